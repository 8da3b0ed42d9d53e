/*
 * The US Dates search window: picks a licence date (grant, expired or last action), a from and a
 * to date typed as mm/dd/yyyy, and the service. Search adds the date range to Utility.sql4
 * (amateur) or Utility.sql41 (GMRS), the two dates bound as values, and shows the rows in a
 * ResultsTable.
 */
package com.lorrimex.jcallsearch;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class DateSearch extends javax.swing.JFrame {

    /**
     * Date columns of fcc_hd, in the order of the choices in cboDate.
     */
    private static final String[] DATE_COLUMNS = {"grant_date", "expired_date", "last_action_date"};

    /**
     * Creates new form DateSearch
     */
    public DateSearch() {
        initComponents();
        java.awt.Image i = new javax.swing.ImageIcon(getClass().getResource("jcallsearch.png")).getImage();
        this.setIconImage(i);
        Integer color = Utility.prefs.getInt("BackColor", new Color(255, 255, 204).getRGB());
        MainPanel.setBackground(new Color(color));
        color = Utility.prefs.getInt("ForeColor", new Color(0, 0, 0).getRGB());
        for (Component c : MainPanel.getComponents()) {
            if (c instanceof JLabel || c instanceof JRadioButton) {
                c.setForeground(new Color(color));
            }
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        MainPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cboDate = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        edFrom = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        edTo = new javax.swing.JTextField();
        rbAMAT = new javax.swing.JRadioButton();
        rbGMRS = new javax.swing.JRadioButton();
        btnSearch = new javax.swing.JButton();
        btnDismiss = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("US Date Search");
        setResizable(false);

        MainPanel.setLayout(new java.awt.GridLayout(5, 2, 5, 5));
        MainPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));

        jLabel1.setText("Date");
        MainPanel.add(jLabel1);
        cboDate.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Grant Date", "Expired Date", "Last Action Date" }));
        MainPanel.add(cboDate);

        jLabel2.setText("From (mm/dd/yyyy)");
        MainPanel.add(jLabel2);
        MainPanel.add(edFrom);

        jLabel3.setText("To (mm/dd/yyyy)");
        MainPanel.add(jLabel3);
        MainPanel.add(edTo);

        buttonGroup1.add(rbAMAT);
        rbAMAT.setSelected(true);
        rbAMAT.setText("Amateur");
        rbAMAT.setOpaque(false);
        MainPanel.add(rbAMAT);

        buttonGroup1.add(rbGMRS);
        rbGMRS.setText("GMRS");
        rbGMRS.setOpaque(false);
        MainPanel.add(rbGMRS);

        btnSearch.setText("Search");
        btnSearch.addActionListener(this::btnSearchActionPerformed);
        MainPanel.add(btnSearch);

        btnDismiss.setText("Dismiss");
        btnDismiss.addActionListener(evt -> dispose());
        MainPanel.add(btnDismiss);

        getContentPane().add(MainPanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        Search();
    }//GEN-LAST:event_btnSearchActionPerformed

    /**
     * Checks both dates, builds the query and shows its rows; a date that is not mm/dd/yyyy is
     * answered with a message and nothing is run.
     */
    private void Search() {
        String from = edFrom.getText().trim();
        String to = edTo.getText().trim();
        String pattern = "\\d{2}/\\d{2}/\\d{4}";
        if (!from.matches(pattern) || !to.matches(pattern)) {
            JOptionPane.showMessageDialog(this, "Enter both dates as mm/dd/yyyy");
            return;
        }
        String column = "[fcc_hd]." + DATE_COLUMNS[cboDate.getSelectedIndex()];
        String sql = (rbAMAT.isSelected() ? Utility.sql4 : Utility.sql41)
                + " and " + column + " between ? and ? order by [fcc_en].call_sign";
        String title = cboDate.getSelectedItem() + " from " + from + " to " + to;
        ResultsTable dlg = new ResultsTable(this, title, title, "USDate", true);
        dlg.Execute(sql, java.util.List.of(Utility.ParseDate(from), Utility.ParseDate(to)));
        dlg.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel MainPanel;
    private javax.swing.JButton btnDismiss;
    private javax.swing.JButton btnSearch;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox<String> cboDate;
    private javax.swing.JTextField edFrom;
    private javax.swing.JTextField edTo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JRadioButton rbAMAT;
    private javax.swing.JRadioButton rbGMRS;
    // End of variables declaration//GEN-END:variables
}
