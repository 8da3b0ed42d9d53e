/*
 * The Help > About dialog: the program's name, version and release date, and a close button.
 */
package com.lorrimex.jcallsearch;

public class AboutBox extends javax.swing.JDialog {

    /**
     * Creates new form AboutBox
     */
    public AboutBox(java.awt.Frame parent, boolean modal) {
        // The modal flag passed here decides whether the parent frame is blocked until this dialog
        // is disposed.
        super(parent, modal);
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblName = new javax.swing.JLabel();
        lblVersion = new javax.swing.JLabel();
        lblDate = new javax.swing.JLabel();
        btnClose = new javax.swing.JButton();

        // Closing the window frees the dialog just as the Close button does, so each menu use
        // builds a fresh dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About jcallsearch");
        setResizable(false);
        // Four rows of one column with 5 pixel gaps, filled in the order of the add calls below,
        // so that order is the on-screen order.
        getContentPane().setLayout(new java.awt.GridLayout(4, 1, 5, 5));

        lblName.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        lblName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblName.setText("jcallsearch");
        getContentPane().add(lblName);

        lblVersion.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The version and release date are read from Utility once, when the dialog is built; a
        // later change to those values does not reach a dialog already open.
        lblVersion.setText(Utility.appVersion);
        getContentPane().add(lblVersion);

        lblDate.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblDate.setText("Released " + Utility.ReleaseDate);
        getContentPane().add(lblDate);

        btnClose.setText("Close");
        btnClose.addActionListener(evt -> dispose());
        getContentPane().add(btnClose);

        // A fixed size is used instead of pack(), and the dialog cannot be resized, so 300 by 180
        // must leave room for all four rows.
        setSize(300, 180);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnClose;
    private javax.swing.JLabel lblDate;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblVersion;
    // End of variables declaration//GEN-END:variables
}
