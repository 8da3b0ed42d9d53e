/*
 * The District Editor: for a chosen state, groups counties into named districts. Each district is
 * a file under Utility.DistrictFolder/<state>/ holding one county a line, which County search
 * reads. Double-clicking a county adds it to the district or takes it out; Update writes the file.
 */
package com.lorrimex.jcallsearch;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class DEEditor extends javax.swing.JDialog {

    /**
     * Creates new form DEEditor
     */
    public DEEditor(java.awt.Frame parent) {
        // Not modal, so the main window stays usable while districts are edited.
        super(parent, false);
        initComponents();
        java.awt.Image i = new javax.swing.ImageIcon(getClass().getResource("jcallsearch.png")).getImage();
        setIconImage(i);
        setLocationRelativeTo(parent);
        // The choices come from Utility.StateList; the counties and districts are loaded only by
        // StateChange, through the listener on cboState.
        cboState.setModel(new DefaultComboBoxModel<>(Utility.StateList.toArray(new String[0])));
        // Colours are stored in the preferences as packed RGB ints, defaulting to pale yellow and
        // black; only the direct label children of MainPanel take the text colour.
        Integer color = Utility.prefs.getInt("BackColor", new Color(255, 255, 204).getRGB());
        MainPanel.setBackground(new Color(color));
        color = Utility.prefs.getInt("ForeColor", new Color(0, 0, 0).getRGB());
        for (Component c : MainPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(new Color(color));
            }
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        MainPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cboState = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cboDistrict = new javax.swing.JComboBox<>();
        btnNew = new javax.swing.JButton();
        btnUpdate = new javax.swing.JButton();
        btnHelp = new javax.swing.JButton();
        btnDismiss = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lbCounty = new javax.swing.JList<>();
        jScrollPane2 = new javax.swing.JScrollPane();
        lbDistrict = new javax.swing.JList<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("District Editor");

        // Zero rows means any number of rows of four columns, filled left to right in add order:
        // the state and district pickers on the first row, the four buttons on the second, and the
        // captions on the third.
        MainPanel.setLayout(new java.awt.GridLayout(0, 4, 5, 5));
        MainPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));

        jLabel1.setText("State");
        MainPanel.add(jLabel1);
        // Each change of state reloads both the county list and the district names.
        cboState.addActionListener(evt -> StateChange());
        MainPanel.add(cboState);

        jLabel2.setText("District");
        MainPanel.add(jLabel2);
        // Each change of district reloads that district's counties from its file.
        cboDistrict.addActionListener(evt -> DistrictChange());
        MainPanel.add(cboDistrict);

        btnNew.setText("New District");
        btnNew.addActionListener(evt -> NewDistrict());
        MainPanel.add(btnNew);

        btnUpdate.setText("Update");
        btnUpdate.addActionListener(evt -> Update());
        MainPanel.add(btnUpdate);

        btnHelp.setText("Help");
        btnHelp.addActionListener(evt -> new frmHelp(this).setVisible(true));
        MainPanel.add(btnHelp);

        btnDismiss.setText("Dismiss");
        btnDismiss.addActionListener(evt -> dispose());
        MainPanel.add(btnDismiss);

        jLabel3.setText("Counties (double click to add or remove)");
        MainPanel.add(jLabel3);
        // This blank cell pushes jLabel4 to the third column, so it sits over the right-hand list,
        // since the two lists below split the width in half.
        MainPanel.add(new javax.swing.JLabel());
        jLabel4.setText("Counties in the district");
        MainPanel.add(jLabel4);

        getContentPane().add(MainPanel, java.awt.BorderLayout.PAGE_START);

        javax.swing.JPanel listPanel = new javax.swing.JPanel(new java.awt.GridLayout(1, 2, 5, 5));
        // StateChange, DistrictChange and ToggleCounty cast getModel() to DefaultListModel, so
        // both lists must keep a model of that type.
        lbCounty.setModel(new DefaultListModel<>());
        lbCounty.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Only a double click with an item selected toggles. Both lists call ToggleCounty,
                // so a double click on the left adds a county (or removes it if already present),
                // and one on the right removes it.
                if (evt.getClickCount() == 2 && lbCounty.getSelectedValue() != null) {
                    ToggleCounty(lbCounty.getSelectedValue());
                }
            }
        });
        jScrollPane1.setViewportView(lbCounty);
        listPanel.add(jScrollPane1);

        lbDistrict.setModel(new DefaultListModel<>());
        lbDistrict.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2 && lbDistrict.getSelectedValue() != null) {
                    ToggleCounty(lbDistrict.getSelectedValue());
                }
            }
        });
        jScrollPane2.setViewportView(lbDistrict);
        listPanel.add(jScrollPane2);
        getContentPane().add(listPanel, java.awt.BorderLayout.CENTER);

        setSize(700, 500);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lists the state's counties from the licence data and its existing districts.
     */
    private void StateChange() {
        // A missing selection is treated as an empty state.
        String state = cboState.getSelectedItem() == null ? "" : cboState.getSelectedItem().toString();
        DefaultListModel<String> model = (DefaultListModel<String>) lbCounty.getModel();
        model.clear();
        // The state is bound as a value; blank counties are left out, and each county appears
        // once, in name order. A null result leaves the list empty.
        ResultSet rs = Utility.FCC.ExecuteQuery("select distinct county from fcc_en where state=? and county!='' order by county", List.of(state));
        try {
            while (rs != null && rs.next()) {
                model.addElement(rs.getString("county"));
            }
        } catch (SQLException ex) {
            ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
        }
        // No separator is added here, nor before the state at 384, so Utility.DistrictFolder must
        // end with one for these paths to point inside it.
        String[] names = new File(Utility.DistrictFolder + state).list();
        // list() gives null when the state folder does not exist; an empty state would otherwise
        // list DistrictFolder itself, so it also gives no districts.
        if (names == null || state.isEmpty()) {
            names = new String[0];
        }
        // Sorted because File.list() returns names in no set order.
        Arrays.sort(names);
        cboDistrict.setModel(new DefaultComboBoxModel<>(names));
        // Called directly, so the right-hand list always matches the district that the new model
        // shows as selected.
        DistrictChange();
    }

    /**
     * Shows the counties of the chosen district, read from its file.
     */
    private void DistrictChange() {
        // Cleared first, so a district with no file yet shows an empty list and not the previous
        // district's counties.
        DefaultListModel<String> model = (DefaultListModel<String>) lbDistrict.getModel();
        model.clear();
        Object district = cboDistrict.getSelectedItem();
        if (district != null) {
            File file = new File(Utility.DistrictFolder + cboState.getSelectedItem() + Utility.FS + district);
            // A district created with New District has no file until Update, so isFile() is false
            // and the list stays empty.
            if (file.isFile()) {
                for (String line : Utility.readTextFile(file)) {
                    // Blank lines are skipped; other lines are used untrimmed, exactly as Update
                    // wrote them.
                    if (!line.isEmpty()) {
                        model.addElement(line);
                    }
                }
            }
        }
    }

    /**
     * Asks for a new district name and makes it the current, still empty, district.
     */
    private void NewDistrict() {
        // A state is needed because the district file lives in that state's folder.
        if (cboState.getSelectedItem() == null || cboState.getSelectedItem().toString().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Select a state first");
            return;
        }
        String name = JOptionPane.showInputDialog(this, "District name");
        // Null means the input dialog was cancelled.
        if (name == null) {
            return;
        }
        // The name becomes a file name under the state folder, so it is checked before it is used.
        if (!Utility.isSafeFileName(name)) {
            JOptionPane.showMessageDialog(this, "District names may hold only letters, digits, dots, underscores and hyphens");
            return;
        }
        DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) cboDistrict.getModel();
        // An existing name is not added twice; either way, selecting it makes the combo box fire
        // its listener, so DistrictChange shows that district's counties, or none for a new name.
        if (model.getIndexOf(name) < 0) {
            model.addElement(name);
        }
        cboDistrict.setSelectedItem(name);
    }

    /**
     * Adds a county to the district, or takes it out when it is there already.
     */
    private void ToggleCounty(String county) {
        // Without a district there is no file to save the toggled list to.
        if (cboDistrict.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Select or create a district first");
            return;
        }
        DefaultListModel<String> model = (DefaultListModel<String>) lbDistrict.getModel();
        // removeElement returns false when the county is absent, and only then is it appended, so
        // each county appears at most once, in the order it was added.
        if (!model.removeElement(county)) {
            model.addElement(county);
        }
    }

    /**
     * Writes the district's counties to its file, one a line.
     */
    private void Update() {
        // The district list is written exactly as shown; changes made since the last Update exist
        // only in lbDistrict until then.
        Object district = cboDistrict.getSelectedItem();
        if (district == null) {
            JOptionPane.showMessageDialog(this, "Select or create a district first");
            return;
        }
        // The folder is built as in StateChange, so the saved file is found again when this state
        // is next chosen.
        String folder = Utility.DistrictFolder + cboState.getSelectedItem();
        // The folder is created first, so the first district of a state can be saved.
        Utility.CreateFolder(folder);
        try {
            // Files.write with no options creates the file or truncates it, so the file is
            // replaced by the current list, one county per line; an empty list leaves an empty
            // file.
            Files.write(Paths.get(folder, district.toString()), Utility.GetAllListboxElements(lbDistrict));
            JOptionPane.showMessageDialog(this, "District " + district + " has been saved");
        } catch (IOException ex) {
            ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel MainPanel;
    private javax.swing.JButton btnDismiss;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnNew;
    private javax.swing.JButton btnUpdate;
    private javax.swing.JComboBox<String> cboDistrict;
    private javax.swing.JComboBox<String> cboState;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * All counties of the chosen state, from the licence data.
     */
    private javax.swing.JList<String> lbCounty;
    /**
     * The counties of the district being edited, which are saved only by Update.
     */
    private javax.swing.JList<String> lbDistrict;
    // End of variables declaration//GEN-END:variables
}
