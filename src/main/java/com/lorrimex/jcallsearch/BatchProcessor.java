/*
 * The File > Batch Process dialog: reads a text file of callsigns, one a line, looks them all up
 * at once in the licence tables and shows their records, which Export writes to a CSV file.
 */
package com.lorrimex.jcallsearch;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class BatchProcessor extends javax.swing.JDialog {

    /**
     * Creates new form BatchProcessor
     */
    public BatchProcessor(java.awt.Frame parent, boolean modal) {
        // A modal dialog blocks the parent frame until it is disposed.
        super(parent, modal);
        initComponents();
        // The icon is looked up as a resource relative to this class's package.
        java.awt.Image i = new javax.swing.ImageIcon(getClass().getResource("jcallsearch.png")).getImage();
        setIconImage(i);
        // Centring runs after initComponents, so pack() has already given the dialog its size.
        setLocationRelativeTo(parent);
        // Colours are stored in the preferences as packed RGB ints, defaulting to pale yellow
        // (255, 255, 204) for the background and black for the text.
        Integer color = Utility.prefs.getInt("BackColor", new Color(255, 255, 204).getRGB());
        MainPanel.setBackground(new Color(color));
        color = Utility.prefs.getInt("ForeColor", new Color(0, 0, 0).getRGB());
        // Only direct children of MainPanel that are labels, here lblRecords, take the text
        // colour; the buttons keep theirs.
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
        btnOpen = new javax.swing.JButton();
        btnExport = new javax.swing.JButton();
        btnDismiss = new javax.swing.JButton();
        lblRecords = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        Table1 = new org.jdesktop.swingx.JXTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Batch Process");
        // pack() below takes this preferred size, so the dialog opens at 900 by 600.
        setPreferredSize(new java.awt.Dimension(900, 600));

        btnOpen.setText("Open File");
        btnOpen.addActionListener(evt -> OpenFile());
        MainPanel.add(btnOpen);

        btnExport.setText("Export");
        btnExport.addActionListener(evt -> Export());
        MainPanel.add(btnExport);

        btnDismiss.setText("Dismiss");
        btnDismiss.addActionListener(evt -> dispose());
        MainPanel.add(btnDismiss);

        lblRecords.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        lblRecords.setText("Total Records: 0");
        MainPanel.add(lblRecords);

        getContentPane().add(MainPanel, java.awt.BorderLayout.PAGE_START);

        // Automatic resizing is off, so the many record columns keep their widths and the scroll
        // pane scrolls sideways; packAll() in OpenFile sizes them to their contents.
        Table1.setAutoResizeMode(org.jdesktop.swingx.JXTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(Table1);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks for the file of callsigns and shows the records of those that are licensed; a
     * cancelled choice or a file with no callsigns is answered with a message.
     */
    private void OpenFile() {
        // An empty name means the chooser was cancelled.
        String filename = Utility.FetchFileName(this);
        if (filename.isEmpty()) {
            JOptionPane.showMessageDialog(this, "No file was chosen");
            return;
        }
        List<String> calls = new ArrayList<>();
        // Blank lines are skipped, and each callsign is trimmed and upper-cased, so " k1abc " is
        // searched as K1ABC; duplicate lines are kept, each adding a placeholder.
        for (String line : Utility.readTextFile(new File(filename))) {
            if (!line.trim().isEmpty()) {
                calls.add(line.trim().toUpperCase());
            }
        }
        // With no callsigns the IN list would be empty, "in ()", which is not valid SQL, so the
        // method stops here.
        if (calls.isEmpty()) {
            JOptionPane.showMessageDialog(this, "The file " + filename + " holds no callsigns");
            return;
        }
        // One "?" is made per callsign, so three callsigns give "in (?,?,?)", and the callsigns
        // are passed as bound values. The three tables are joined on unique_system_identifier, so
        // a callsign needs a matching row in each one to appear.
        String sql = "select " + Utility.FieldList2 + " from fcc_en, fcc_am, fcc_hd"
                + " where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier"
                + " and [fcc_en].unique_system_identifier=[fcc_am].unique_system_identifier"
                + " and [fcc_en].call_sign in (" + String.join(",", Collections.nCopies(calls.size(), "?")) + ")"
                + " order by [fcc_en].call_sign";
        try {
            // If the query fails, the error is reported and the table keeps its previous model.
            Table1.setModel(Utility.buildTableModel(Utility.FCC.ExecuteQuery(sql, calls)));
        } catch (SQLException | NullPointerException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
        // This runs even after a failure, so the columns and the count describe whatever model the
        // table now holds.
        Table1.packAll();
        // The count is of returned records, not of callsigns in the file: a callsign with several
        // records counts more than once, and an unlicensed one counts zero.
        lblRecords.setText("Total Records: " + Table1.getRowCount());
    }

    /**
     * Writes the table to a CSV file the user picks.
     */
    private void Export() {
        // The same chooser as in OpenFile is used; an empty name means it was cancelled, and then
        // nothing is written and no message is shown.
        String filename = Utility.FetchFileName(this);
        if (!filename.isEmpty()) {
            // The table is written as it now stands, so Export before any Open File writes an
            // empty table.
            TableExporter.exportToCSV(Table1, filename);
            JOptionPane.showMessageDialog(this, "File has been saved to: " + filename);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel MainPanel;
    /**
     * A SwingX JXTable, which gives the packAll() used after each load.
     */
    private org.jdesktop.swingx.JXTable Table1;
    private javax.swing.JButton btnDismiss;
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnOpen;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Rewritten after every Open File with the number of rows returned.
     */
    private javax.swing.JLabel lblRecords;
    // End of variables declaration//GEN-END:variables
}
