/*
 * Shows a dialog that runs one data import in the background and reports its progress. The
 * constructor stores the file name and data type, builds the layout and applies the stored colour
 * preferences. When the window opens, Execute starts a DataUpdateTask and registers the dialog as
 * its property listener. The task calls back into UpdateLabel and SetCommitVisible to fill in the
 * labels, and its "progress" events arrive through propertyChange to move the bar. The file name,
 * data type, value labels and progress bar are static fields, so every instance shares them.
 */
package com.lorrimex.jcallsearch;

import java.beans.PropertyChangeEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataProcess extends javax.swing.JDialog implements java.beans.PropertyChangeListener {

    private final static Logger logger = Logger.getLogger(DataProcess.class.getName());
    /**
     * Static, so constructing another dialog replaces the file name that Execute hands to the
     * task.
     */
    private static String fileName;
    /**
     * Static like fileName; Execute switches on it to decide whether a task is started.
     */
    private static Utility.TDataType DataType;  // Type of data to be updated
    private static Integer progress;
    private static Integer numrecords;
    private static Boolean commit = false;
    private static String RecType;
    /**
     * Reset to 0 each time Execute starts a task.
     */
    private static Integer ctr = 0;
    private javax.swing.JPanel MainPanel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    /**
     * These labels and the bar are static but are created again by initComponents on each
     * construction, so they always refer to the most recently built dialog's components.
     */
    private static javax.swing.JLabel lblCommit;
    private static javax.swing.JLabel lblFilename;
    private static javax.swing.JLabel lblRecordType;
    private static javax.swing.JLabel lblRecords;
    private static javax.swing.JProgressBar pb1;

    /**
     * Creates new form DataProcess
     */
    public DataProcess(java.awt.Frame parent, String filename, Utility.TDataType datatype, boolean modal) {
        // When modal is true, setVisible(true) blocks the caller until the dialog is disposed,
        // which DataUpdateTask.done does once the import ends without cancellation.
        super(parent, modal);
        // Assigns the shared static field through this, so the value is visible to all instances.
        this.fileName = filename;
        this.DataType = datatype;
        setLocationRelativeTo(parent);
        // Must come before the label and colour calls below, since it creates MainPanel and the
        // labels they touch.
        initComponents();

        // Set JDialog logo
        final java.awt.Image i = new javax.swing.ImageIcon(getClass().getResource("jcallsearch.png")).getImage();
        this.setIconImage(i);

        lblFilename.setText(filename);
        // Colours are kept in the preferences as packed RGB ints; when a key is absent the
        // background defaults to light yellow (255,255,204) and the text to black.
        Integer color = Utility.prefs.getInt("BackColor", new java.awt.Color(255, 255, 204).getRGB());
        SetBackgroundColor(new java.awt.Color(color));
        color = Utility.prefs.getInt("ForeColor", new java.awt.Color(0, 0, 0).getRGB());
        SetForegroundColor(new java.awt.Color(color));

    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        MainPanel = new javax.swing.JPanel();
        pb1 = new javax.swing.JProgressBar();
        lblRecords = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblCommit = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        lblFilename = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        lblRecordType = new javax.swing.JLabel();

        // Closing the window disposes only this dialog and leaves the rest of the application
        // running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Data Processor");
        setMinimumSize(new java.awt.Dimension(560, 160));
        setPreferredSize(new java.awt.Dimension(560, 180));
        setResizable(false);
        // The import starts from windowOpened rather than from the constructor, so the task only
        // runs once the dialog is on screen.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Grid rows: 0 holds the file name, 1 the record type, 2 the record count with the hidden
        // commit label beside it, and 3 the progress bar spanning four columns.
        MainPanel.setLayout(new java.awt.GridBagLayout());

        pb1.setMaximumSize(new java.awt.Dimension(32767, 20));
        pb1.setMinimumSize(new java.awt.Dimension(10, 20));
        pb1.setPreferredSize(new java.awt.Dimension(146, 20));
        // Paints the percentage as text on the bar; with the default 0..100 range the value and
        // the percentage are the same number.
        pb1.setStringPainted(true);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        MainPanel.add(pb1, gridBagConstraints);

        lblRecords.setFont(new java.awt.Font("sansserif", 0, 14)); // NOI18N
        lblRecords.setText("0");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        MainPanel.add(lblRecords, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("sansserif", 0, 14)); // NOI18N
        jLabel2.setText("Number of Records:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        MainPanel.add(jLabel2, gridBagConstraints);

        lblCommit.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        lblCommit.setText("Commit Data");
        // Stays hidden until the task calls SetCommitVisible(true) just before it sends the
        // commit.
        lblCommit.setVisible(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        MainPanel.add(lblCommit, gridBagConstraints);

        jLabel3.setFont(new java.awt.Font("sansserif", 0, 14)); // NOI18N
        jLabel3.setText("File Name:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        MainPanel.add(jLabel3, gridBagConstraints);

        lblFilename.setFont(new java.awt.Font("sansserif", 0, 14)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        MainPanel.add(lblFilename, gridBagConstraints);

        jLabel5.setFont(new java.awt.Font("sansserif", 0, 14)); // NOI18N
        jLabel5.setText("Record Type:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        MainPanel.add(jLabel5, gridBagConstraints);

        lblRecordType.setFont(new java.awt.Font("sansserif", 0, 14)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        MainPanel.add(lblRecordType, gridBagConstraints);

        getContentPane().add(MainPanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        Execute();
    }//GEN-LAST:event_formWindowOpened

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Picks Nimbus if it is installed; otherwise the default look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ReflectiveOperationException |
                javax.swing.UnsupportedLookAndFeelException ex) {
            logger.log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        // The dialog reads its colours from the preferences that MainForm otherwise opens.
        Utility.prefs = java.util.prefs.Preferences.userNodeForPackage(MainForm.class);
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Builds the dialog on the Swing event thread with no file name and no data type.
                DataProcess dialog = new DataProcess(new javax.swing.JFrame(), null, null, true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing this launched dialog ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Every listed data type takes the same steps: reset ctr, build a DataUpdateTask bound to this
     * dialog, register this dialog for its property changes and start it on a SwingWorker
     * background thread. The type and file are passed on, and the task chooses the parser. A type
     * that is not listed starts nothing.
     */
    private void Execute() {
        // With no data type, as from main, there is nothing to start.
        if (DataType == null) {
            return;
        }
        // Call routines to update data
        switch (DataType) {
            case AMT_EN:
            case GMRS_EN:   // Call routine to update EN records
                ctr = 0;
                DataUpdateTask task = new DataUpdateTask(this, DataType, fileName);
                // Registered before execute() so that no progress event fired by the task is
                // missed.
                task.addPropertyChangeListener(this);
                task.execute();
                break;
            case AMT_AM:     // Call routine to update AM records
                ctr = 0;
                task = new DataUpdateTask(this, DataType, fileName);
                task.addPropertyChangeListener(this);
                task.execute();
                break;
            case AMT_HD:    // Call routine to update HD records
            case GMRS_HD:
                ctr = 0;
                task = new DataUpdateTask(this, DataType, fileName);
                task.addPropertyChangeListener(this);
                task.execute();
                break;
            case AMT_HS:    // Call routine to update HS records
            case GMRS_HS:
                ctr = 0;
                task = new DataUpdateTask(this, DataType, fileName);
                task.addPropertyChangeListener(this);
                task.execute();
                break;
            case CDN:       // Call routine to process canadian EN records
                ctr = 0;
                task = new DataUpdateTask(this, DataType, fileName);
                task.addPropertyChangeListener(this);
                task.execute();
                break;
            case ZIP:       // call routine to process ZIP Code data
                ctr = 0;
                task = new DataUpdateTask(this, DataType, fileName);
                task.addPropertyChangeListener(this);
                task.execute();
                break;
            case DMR:       // call routine to process DMR Ham ID data
                ctr = 0;
                task = new DataUpdateTask(this, DataType, fileName);
                task.addPropertyChangeListener(this);
                task.execute();
                break;
        }

    }

    /**
     * Called by the task at the start of each import with the file path, a display name for the
     * record type and the file's line count as text.
     */
    void UpdateLabel(String filename, String type, String recs) {
        lblFilename.setText(filename);
        lblRecordType.setText(type);
        lblRecords.setText(recs);
    }

    // displays "Commit Data" text when process is complete
    void SetCommitVisible(Boolean state) {
        // Called by the task just before it sends the commit statement.
        lblCommit.setVisible(state);
    }

    // close form when completed
    void doDone() {
        // Has the same effect as the task's done(), which also disposes this dialog.
        this.dispose();
    }

    // set the status of the progress bar
    void setProgress(Integer value) {
        // Sets the bar directly, bypassing the property-change path that DataUpdateTask uses.
        pb1.setValue(value);
    }

    // monitor changes to the progress value and update progress bar
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // SwingWorker also fires "state" events to this listener; only "progress" is acted on. Its
        // value lies in 0..100, which matches the bar's default range.
        if (evt.getPropertyName().equals("progress")) {
            int value = (Integer) evt.getNewValue();
            pb1.setValue(value);
        }
    }

    // Set the background of the panel
    private void SetBackgroundColor(java.awt.Color color) {
        MainPanel.setBackground(color);
    }

    // Set the foreground of the data labels
    private void SetForegroundColor(java.awt.Color color) {
        // Only direct children of MainPanel that are labels change colour; the progress bar keeps
        // its own colours.
        for (java.awt.Component c : MainPanel.getComponents()) {
            if (c instanceof javax.swing.JLabel) {
                c.setForeground(color);
            }
        }
    }
}
