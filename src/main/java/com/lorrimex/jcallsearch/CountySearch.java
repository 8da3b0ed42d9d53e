/*
 * A Swing window for finding rows in fcc_en joined to fcc_hd for one US state and a county or
 * district. Choosing a state fills a list in one of two modes. By name, the list holds the
 * distinct counties that Utility.ZIP finds in the zipcodes table. By district, it is filled from
 * files under Utility.DistrictFolder. Search reads the list selection, the state, and the service
 * and status radio buttons at the moment it runs, builds one SQL statement, runs it through
 * Utility.FCC, and shows the rows in a table that Export can write to CSV. Text and background
 * colors come from stored preferences and are applied on the event thread after construction.
 */
package com.lorrimex.jcallsearch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Every widget is a field of this frame, and the search reads the widgets directly rather than
 * keeping its own copy of the user's choices, so what is on screen at click time decides the
 * query.
 */
public class CountySearch extends JFrame {

    /**
     * Used only by main, to log a failure to install the Nimbus look; the event handlers report
     * errors through ExceptionHandler instead.
     */
    private final static Logger logger = Logger.getLogger(CountySearch.class.getName());

    /**
     * Builds the widgets first because every later step touches fields that initComponents
     * creates; the icon is loaded as a resource relative to this class's package.
     */
    public CountySearch() {

        initComponents();
        Image icon = new ImageIcon(this.getClass().getResource("jcallsearch.png")).getImage();
        this.setIconImage(icon);
        // Replaces the placeholder combo items with Utility.StateList; DefaultComboBoxModel
        // selects the first entry, but no county load runs because the item listener is only
        // registered further down.
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>(Utility.StateList.toArray(new String[0]));
        this.cboState.setModel(model);
        // Colors are stored as packed RGB ints; the defaults are the pale yellow that
        // initComponents gives MainPanel and black, so a first run looks like the layout built
        // below.
        Integer bgcolor = Utility.prefs.getInt("BackColor", (new java.awt.Color(255, 255, 204)).getRGB());
        // invokeLater queues the color change behind the current event; when the frame is created
        // from main, that is after setVisible(true) has returned, so the colors land on a frame
        // already shown.
        SwingUtilities.invokeLater(() -> this.SetBackgroundColor(new Color(bgcolor)));
        Integer fgcolor = Utility.prefs.getInt("ForeColor", (new java.awt.Color(0, 0, 0)).getRGB());
        SwingUtilities.invokeLater(() -> this.SetForegroundColor(new Color(fgcolor)));

        // An ItemListener fires once for the item that is deselected and once for the one that is
        // selected; the SELECTED check makes the list reload once, for the new state only.
        this.cboState.addItemListener((ItemEvent e) -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                String selected = e.getItem().toString();
                USStateChange(selected);
            }
        });


    }

    /**
     * Creates, configures and lays out every widget; the constructor and all handlers assume these
     * fields are non-null, so it must run before anything else touches them.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Each group makes one radio pair exclusive: group1 picks the service (Amateur or GMRS),
        // group2 the license status (Active or Non-Active), and group3 how the county list is
        // filled (by name or by district).
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        MainPanel = new JPanel();
        lblRecCount = new JLabel();
        jLabel2 = new JLabel();
        btnExport = new JButton();
        btnSearch = new JButton();
        jPanel1 = new JPanel();
        rbName = new JRadioButton();
        rbDistrict = new JRadioButton();
        jLabel8 = new JLabel();
        jPanel2 = new JPanel();
        rbAMAT = new JRadioButton();
        rbGMRS = new JRadioButton();
        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        cboState = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        lbCounty = new JList<>();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        rbActive = new JRadioButton();
        rbNonActive = new JRadioButton();
        btnDismiss = new JButton();
        jScrollPane4 = new JScrollPane();
        Table1 = new JXTable();
        jLabel1 = new JLabel();
        lblCounty = new JLabel();

        // Disposing releases only this frame and does not end the JVM as EXIT_ON_CLOSE would.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("County Search Dialog");
        setResizable(false);

        // The same pale yellow is the default of the BackColor preference, which
        // SetBackgroundColor applies later over this value.
        MainPanel.setBackground(new Color(255, 255, 204));

        lblRecCount.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        // Placeholder text until the first search writes the row count.
        lblRecCount.setText("0000");

        jLabel2.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        jLabel2.setText("Total Records");

        btnExport.setText("Export");
        btnExport.addActionListener(this::btnExportActionPerformed);

        btnSearch.setText("Search");
        btnSearch.addActionListener(this::btnSearchActionPerformed);

        // SetForegroundColor casts this border to TitledBorder to recolor its title, so it has to
        // stay a TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "US County / Parish", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12))); // NOI18N
        jPanel1.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        // Non-opaque panels let MainPanel's background show through, which is why
        // SetBackgroundColor paints only MainPanel.
        jPanel1.setOpaque(false);

        buttonGroup3.add(rbName);
        rbName.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        // By Name is the starting mode, so the list is filled from the zipcodes query until By
        // District is chosen.
        rbName.setSelected(true);
        rbName.setText("By Name");
        // Both list-mode buttons call CountyDistrictChange, which reads the mode back from rbName,
        // so one method serves both.
        rbName.addActionListener(this::rbNameActionPerformed);

        buttonGroup3.add(rbDistrict);
        rbDistrict.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        rbDistrict.setText("By District");
        rbDistrict.addActionListener(this::rbDistrictActionPerformed);

        jLabel8.setFont(new Font("sansserif", 1, 14)); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(rbName)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel8)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rbDistrict)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(rbDistrict)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rbName)
                        .addComponent(jLabel8)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(163, 66));

        buttonGroup1.add(rbAMAT);
        rbAMAT.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        // Amateur is the default service; Search tests only rbAMAT, so whenever it is not selected
        // the GMRS query is built.
        rbAMAT.setSelected(true);
        rbAMAT.setText("Amateur");
        rbAMAT.addActionListener(this::rbAMATActionPerformed);

        buttonGroup1.add(rbGMRS);
        rbGMRS.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        rbGMRS.setText("GMRS");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(rbAMAT)
                    .addComponent(rbGMRS))
                .addGap(0, 78, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(rbAMAT)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rbGMRS)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        jPanel3.setOpaque(false);

        jLabel4.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        jLabel4.setText("US State");

        cboState.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        // Placeholder items, replaced with the state list in the constructor.
        cboState.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(cboState, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cboState, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // With single selection the user can pick at most one county or district entry at a time.
        lbCounty.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(lbCounty);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder())));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new Dimension(163, 72));

        buttonGroup2.add(rbActive);
        rbActive.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        // Active is the default; when it is not selected, Search inverts the status test in the
        // finished SQL text.
        rbActive.setSelected(true);
        rbActive.setText("Active");

        buttonGroup2.add(rbNonActive);
        rbNonActive.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        rbNonActive.setText("Non-Active");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(rbActive)
                    .addComponent(rbNonActive))
                .addGap(0, 60, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbActive)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rbNonActive)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnDismiss.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        btnDismiss.setText("Dismiss");
        btnDismiss.addActionListener(this::btnDismissActionPerformed);

        // Placeholder model with four empty rows and no columns; each search replaces it with the
        // model built from the query result.
        Table1.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // With auto-resize off, the widths that packAll computes after a search are kept, and the
        // scroll pane shows a horizontal bar when the columns are wider than the view.
        Table1.setAutoResizeMode(JXTable.AUTO_RESIZE_OFF);
        jScrollPane4.setViewportView(Table1);

        jLabel1.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        jLabel1.setText("For county of");

        lblCounty.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        lblCounty.setText(" ");

        GroupLayout MainPanelLayout = new GroupLayout(MainPanel);
        MainPanel.setLayout(MainPanelLayout);
        // Left side: the state and mode panels on top, then a column of service and status panels
        // and the three buttons beside the county list; right side: the count and county labels
        // above the result table.
        MainPanelLayout.setHorizontalGroup(
            MainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(MainPanelLayout.createSequentialGroup()
                .addGroup(MainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(MainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(MainPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(MainPanelLayout.createSequentialGroup()
                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                            .addGroup(MainPanelLayout.createSequentialGroup()
                                .addGroup(MainPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(btnSearch)
                                    .addComponent(btnExport)
                                    .addComponent(btnDismiss)
                                    .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
                        .addGroup(MainPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jScrollPane4)
                            .addGroup(MainPanelLayout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jLabel2)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(lblRecCount)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel1)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(lblCounty)
                                .addPreferredGap(ComponentPlacement.RELATED, 192, Short.MAX_VALUE))))
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The right-hand group is not resizable, so the table scroll pane, with a minimum height
        // of zero and no maximum, is stretched to the height of the left-hand controls.
        MainPanelLayout.setVerticalGroup(
            MainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(MainPanelLayout.createSequentialGroup()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addGroup(MainPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(MainPanelLayout.createSequentialGroup()
                        .addGroup(MainPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addGroup(MainPanelLayout.createParallelGroup(Alignment.LEADING, false)
                            .addGroup(MainPanelLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGap(11, 11, 11)
                                .addComponent(btnSearch)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnExport)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnDismiss))
                            .addGroup(MainPanelLayout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addComponent(jScrollPane1))))
                    .addGroup(MainPanelLayout.createSequentialGroup()
                        .addGroup(MainPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblRecCount)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(lblCounty))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addGap(12, 12, 12))
        );

        getContentPane().add(MainPanel, BorderLayout.CENTER);

        // pack sizes the frame to the layout's preferred size, and setResizable(false) keeps that
        // size fixed.
        pack();
    }// </editor-fold>

    /**
     * Same effect as the window's close box, given DISPOSE_ON_CLOSE.
     */
    private void btnDismissActionPerformed(ActionEvent evt) {

        this.dispose();

    }

    /**
     * Runs on the event dispatch thread, so the window does not repaint until the query and the
     * table build have finished.
     */
    private void btnSearchActionPerformed(ActionEvent evt) {

        this.Search();

    }

    /**
     * Gets a target name from Utility.FetchFileName, passes the table and that name to
     * TableExporter.exportToCSV, then tells the user the path.
     */
    private void btnExportActionPerformed(ActionEvent evt) {

        String Filename = Utility.FetchFileName(this);
        TableExporter.exportToCSV(Table1, Filename);
        JOptionPane.showMessageDialog(this, "File has been saved to: " + Filename);

    }

    private void rbNameActionPerformed(ActionEvent evt) {

        // A SQLException from the zipcodes query is reported instead of thrown out of the handler;
        // because it is raised before setModel, the list keeps its previous contents while the
        // radio button shows the new mode.
        try {
            this.CountyDistrictChange();
        } catch (SQLException ex) {
            ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
        }

    }

    /**
     * Same handling as By Name; the mode itself is read from the buttons inside
     * CountyDistrictChange.
     */
    private void rbDistrictActionPerformed(ActionEvent evt) {

        try {
            this.CountyDistrictChange();
        } catch (SQLException ex) {
            ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
        }

    }

    private void rbAMATActionPerformed(ActionEvent evt) {

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Installs Nimbus if it is among the installed looks; if it is not found, the loop ends
        // without a change and the default look stays.
        try {
            for (LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ReflectiveOperationException | UnsupportedLookAndFeelException ex) {
            // The failure is logged and startup continues with whatever look is active.
            logger.log(Level.SEVERE, null, ex);
        }
        // Creates and shows the frame on the event dispatch thread, where Swing components are
        // meant to be built.
        EventQueue.invokeLater(() -> {
            new CountySearch().setVisible(true);
        });

    }

    private JPanel MainPanel;
    private JXTable Table1;
    private JButton btnDismiss;
    private JButton btnExport;
    private JButton btnSearch;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    /**
     * Its selected item is the state value that every query and district path uses; the item
     * listener reloads lbCounty when it changes.
     */
    private JComboBox<String> cboState;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    /**
     * Holds either county names or district entries, depending on the mode; Search decides how to
     * read the selection from rbName at search time, so mode and contents must agree.
     */
    private JList<String> lbCounty;
    private JLabel lblCounty;
    /**
     * Shows Table1's row count after each search.
     */
    private JLabel lblRecCount;
    private JRadioButton rbAMAT;
    private JRadioButton rbActive;
    private JRadioButton rbDistrict;
    private JRadioButton rbGMRS;
    private JRadioButton rbName;
    private JRadioButton rbNonActive;

    /**
     * Only MainPanel is painted; the titled panels inside it are non-opaque and show this color.
     */
    private void SetBackgroundColor(Color color) {

        this.MainPanel.setBackground(color);
    }

    /**
     * Refills the list after a new state is picked, using whichever mode the By Name / By District
     * group currently has.
     */
    private void USStateChange(String state) {
        // By Name: each distinct county that zipcodes has for the state becomes one list entry,
        // sorted by the query.
        if (this.rbName.isSelected()) {
            String sql = "select distinct county from zipcodes where state=" + sqlLiteral(state) + " order by county";
            ResultSet rs = Utility.ZIP.ExecuteQuery(sql);
            // A fresh model is filled before setModel, so the list switches in one step; if
            // reading fails partway, the rows read so far are still shown.
            DefaultListModel model = new DefaultListModel();
            try {
                while (rs.next()) {
                    model.addElement(rs.getString("county"));
                }
            } catch (SQLException ex) {
                ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
            }
            this.lbCounty.setModel(model);
        } else {
            // By District clears and reuses the installed model; the cast relies on the
            // DefaultListModel that CountyDistrictChange installed when By District was clicked.
            DefaultListModel model = (DefaultListModel) this.lbCounty.getModel();
            model.clear();
            // The folder is DistrictFolder, then FS, then the state value.
            String pathname = Utility.DistrictFolder + Utility.FS + state;
            Path folderPath = Paths.get(pathname);

            // try-with-resources closes the directory stream that Files.list opens; a missing or
            // unreadable folder ends in the catch, and the already-cleared list stays empty. Each
            // district file's name becomes one entry, as in CountyDistrictChange.
            try (Stream<Path> paths = Files.list(folderPath)) {
                paths
                         .filter(Files::isRegularFile) // Filter out directories
                         .forEach(path -> model.addElement(path.getFileName().toString()));
            } catch (IOException ex) {
                ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
            }

        }

    }

    /**
     * Builds one SQL statement from the list selection, state, service and status choices, runs it
     * on Utility.FCC, then loads the result into Table1 and updates the count and county labels.
     */
    private void Search() {
        String sql = "";
        String county = "";
        String state = "";
        // With nothing selected neither branch runs, so county and state both stay empty strings.
        List<String> selecteditems = this.lbCounty.getSelectedValuesList();
        if (selecteditems.size() == 1) {
            state = this.cboState.getSelectedItem().toString();
            if (this.rbName.isSelected()) {

                county = this.lbCounty.getSelectedValue();
                // Both service branches join fcc_en to fcc_hd on unique_system_identifier with
                // license_status 'A' and differ only in the service value; e.g. county O'Brien
                // ends the condition with [fcc_en].county='O''Brien'.
                if (rbAMAT.isSelected()) {
                    sql = Utility.sql4 + " and [fcc_en].state=" + sqlLiteral(state) + "  and [fcc_en].county=" + sqlLiteral(county);
                } else {
                    sql = Utility.sql41 + " and [fcc_en].state=" + sqlLiteral(state) + "  and [fcc_en].county=" + sqlLiteral(county);
                }
            } else {
                // In district mode the selected entry is a file name inside the state's folder,
                // and each line of that file is one county name.
                String region = this.lbCounty.getSelectedValue();
                String FileName = Utility.DistrictFolder + state + Utility.FS + region;
                Path path = Paths.get(FileName);
                try {
                    List<String> countynames = Files.readAllLines(path);
                    // Each county is quoted and escaped for the IN clause; e.g. lines Adams and
                    // O'Brien give 'Adams','O''Brien'.
                    String countylist = sqlLiteralList(countynames);
                    if (rbAMAT.isSelected()) {
                        sql = Utility.sql4 + " and [fcc_en].state=" + sqlLiteral(state) + " and [fcc_en].county in (" + countylist + ")";
                    } else {
                        sql = Utility.sql41 + "and [fcc_en].state=" + sqlLiteral(state) + " and [fcc_en].county in (" + countylist + ")";
                    }
                } catch (IOException ex) {
                    ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
                }
            }
        } else if (selecteditems.size() > 1) {
            state = this.cboState.getSelectedItem().toString();
            List<String> countynames = this.lbCounty.getSelectedValuesList();
            String countylist = sqlLiteralList(countynames);
            if (rbAMAT.isSelected()) {
                sql = Utility.sql4 + " and [fcc_en].state=" + sqlLiteral(state) + " and [fcc_en].county in (" + countylist + ")";
            } else {
                sql = Utility.sql41 + "and [fcc_en].state=" + sqlLiteral(state) + " and [fcc_en].county in (" + countylist + ")";
            }
        }
        // With nothing selected there is no statement to run.
        if (sql.isEmpty()) {
            return;
        }
        // The sort is appended once for all branches, so each branch has to end with its WHERE
        // conditions.
        sql = sql + " order by call_sign;";
        // Non-active search inverts the license status condition
        if (!this.rbActive.isSelected()) {
            // A plain text replacement turns license_status='A' into license_status!='A'; it
            // changes every occurrence of status= anywhere in the statement, so that clause must
            // stay the only one.
            sql = sql.replace("status=", "status!=");
        }
        // The county list comes from ZIP and the result rows come from FCC, two separate query
        // helpers.
        ResultSet rs = Utility.FCC.ExecuteQuery(sql);
        try {
            // If building the model throws, the old model stays in place and the count written
            // below describes that old model.
            this.Table1.setModel(Utility.buildTableModel(rs));
        } catch (SQLException ex) {
            ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
        }
        // packAll sizes each column to its content; with auto-resize off, those widths are kept.
        this.Table1.packAll();
        Integer cnt = this.Table1.getRowCount();
        this.lblRecCount.setText(cnt.toString());
        // County stays empty in district mode or with no selection, so the label then shows a
        // space and the state alone; By Name with Adams in state X shows "Adams X".
        this.lblCounty.setText(county + " " + state);
    }

    /**
     * Rebuilds the list for the current state when a mode button is clicked; a SQLException
     * propagates before setModel, so the list keeps its previous contents.
     */
    private void CountyDistrictChange() throws SQLException {
        DefaultListModel<String> model = new DefaultListModel<>();
        this.lbCounty.removeAll();
        String state = this.cboState.getSelectedItem().toString();
        if (this.rbName.isSelected()) {
            // Same county query that USStateChange runs in By Name mode.
            String sql = "select distinct county from zipcodes where state=" + sqlLiteral(state) + " order by county ";
            ResultSet rs = Utility.ZIP.ExecuteQuery(sql);

            while (rs.next()) {
                model.addElement(rs.getString("county"));
            }
        } else {
            // District mode lists the entry names in the folder formed from DistrictFolder
            // followed by the state; File.list returns null when the path is not a readable
            // directory, and the list is then left empty.
            String pathname = Utility.DistrictFolder + state;
            File folder = new File(pathname);
            String[] filenames = folder.list();
            if (filenames != null) {
                // File.list names every entry, directories included, in no guaranteed order.
                for (String name : filenames) {
                    model.addElement(name);

                }
            }
        }
        this.lbCounty.setModel(model);
        // The renderer is installed only here, so the list uses default rendering until a mode
        // button has been clicked.
        this.lbCounty.setCellRenderer(new CustomListCellRenderer());

    }

    /**
     * Wraps the value in single quotes and doubles each quote inside it, e.g. O'Brien becomes
     * 'O''Brien'; a null value throws NullPointerException from replace.
     */
    private static String sqlLiteral(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Quotes each value with sqlLiteral and joins the results with commas, e.g. [Adams, O'Brien]
     * gives 'Adams','O''Brien'; an empty list gives an empty string.
     */
    private static String sqlLiteralList(List<String> values) {
        return values.stream().map(CountySearch::sqlLiteral).collect(Collectors.joining(","));
    }

    /**
     * Recolors text: jPanel1's border title, labels directly inside MainPanel, radio buttons in
     * jPanel1, jPanel2 and jPanel5, and labels in jPanel3.
     */
    private void SetForegroundColor(Color color) {
        // The cast holds because initComponents gives jPanel1 a TitledBorder; a border is not a
        // component, so changing its title color does not redraw it, and the explicit repaint does
        // that.
        TitledBorder border = (TitledBorder) this.jPanel1.getBorder();
        border.setTitleColor(color);
        this.jPanel1.repaint();
        // getComponents returns only direct children, so widgets nested in the sub-panels are not
        // reached here; the loops below walk each sub-panel separately.
        for (Component c : MainPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);

            }
            if (c instanceof JTextArea) {
                c.setForeground(color);
            }
        }

        // Each button is repainted at once so the new color shows without waiting for another
        // paint.
        for (Component c : this.jPanel1.getComponents()) {
            if (c instanceof JRadioButton) {
                c.setForeground(color);
                c.repaint();
            }
        }

        // jPanel2 holds the service buttons.
        for (Component c : this.jPanel2.getComponents()) {
            if (c instanceof JRadioButton) {
                c.setForeground(color);
                c.repaint();
            }
        }

        // jPanel3 holds the US State label beside the combo box, and only the label is recolored.
        for (Component c : this.jPanel3.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }
        // jPanel5 holds the status buttons.
        for (Component c : this.jPanel5.getComponents()) {
            if (c instanceof JRadioButton) {
                c.setForeground(color);
                c.repaint();
            }
        }

    }

}
