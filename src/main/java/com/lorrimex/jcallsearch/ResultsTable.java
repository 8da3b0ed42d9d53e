/*
 * A modal Swing dialog that runs license lookups against a database and shows the returned rows in
 * a sortable JXTable. The constructor receives a search-kind string. MakeButtonVisible uses it to
 * hide or show the radio buttons, and DoSearch uses it to pick one of six Search methods. Each
 * Search method builds SQL from the text field, stores it in the shared sql field and runs it
 * through Utility.FCC.ExecuteQuery. It then turns the ResultSet into a table model with
 * Utility.buildTableModel and fits the columns. Colors come from stored preferences and are
 * applied on the event thread after construction, and Export writes the current table to a CSV
 * file the user picks.
 */
package com.lorrimex.jcallsearch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;

public class ResultsTable extends JDialog {
    private final static Logger logger = Logger.getLogger(ResultsTable.class.getName());
    
    /**
     * Holds SQL text shared across calls. Execute stores a query here, and each Search method
     * overwrites it with the query it builds before running it.
     */
    private String sql = "";
    /**
     * Values bound to the ? marks of the query given to Execute; empty when it has none.
     */
    private List<String> values = List.of();
    /**
     * The search kind passed to the constructor. DoSearch compares it against six fixed names, and
     * MakeButtonVisible checks it for "CDN". A value matching none of the six names makes DoSearch
     * run no query and only refresh the record count.
     */
    private String type;
    private Frame mainFrame;
    
    /**
     * Widgets are built first, because lblMessage and the radio buttons used below exist only
     * after initComponents returns. The modal argument goes to super, but initComponents then
     * calls setModal(true), so the dialog ends up modal either way. setLocationRelativeTo centres
     * the dialog over parent using the size that pack already set.
     */
    public ResultsTable(Frame parent, String title, String msg, String type, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // The icon is looked up as a resource relative to this class's package, next to the class
        // file.
        Image i = new ImageIcon(getClass().getResource("jcallsearch.png")).getImage();
        setIconImage(i);
        
        setTitle(title);
        lblMessage.setText(msg);
        // The stored type is read later on every Search click, so it must be one of the names
        // DoSearch tests for a query to run.
        this.type = type;
        setLocationRelativeTo(parent);
        MakeButtonVisible(type);
        mainFrame = (Frame)this.getOwner();
        //Set Colors
        Integer bgcolor = Utility.prefs.getInt("BackColor", (new Color(255, 255, 204)).getRGB());
        // The background preference is an int produced by Color.getRGB, defaulting to the RGB of
        // (255, 255, 204). The setter is queued with invokeLater so it runs on the event dispatch
        // thread once the constructor has finished.
        SwingUtilities.invokeLater(() -> SetBackgroundColor(new Color(bgcolor)));
        // Foreground defaults to black and is applied the same deferred way, but only to the
        // labels and radio buttons that sit directly on MainPanel.
        Integer fgcolor = Utility.prefs.getInt("ForeColor", (new Color(0, 0, 0)).getRGB());
        SwingUtilities.invokeLater(() -> SetForegroundColor(new Color(fgcolor)));
    }

    /**
     * Creates and lays out every widget: a GridBagLayout MainPanel at the top of the content pane
     * and the scrolling table in the centre. Row 0 holds the message, and row 1 holds the search
     * field plus the Search, Export and Dismiss buttons. Row 2 holds the radio buttons, and row 3
     * holds the sort hint and the record count.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // buttonGroup1 makes Amateur and GMRS mutually exclusive, and buttonGroup2 does the same
        // for Active and Non-Active.
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        MainPanel = new JPanel();
        btnDismiss = new JButton();
        btnExport = new JButton();
        jLabel1 = new JLabel();
        lblRecords = new JLabel();
        jButton1 = new JButton();
        rbNONACTIVE = new JRadioButton();
        rbACTIVE = new JRadioButton();
        rbGMRS = new JRadioButton();
        rbAMAT = new JRadioButton();
        lblMessage = new JLabel();
        edSearch = new JTextField();
        jScrollPane1 = new JScrollPane();
        Table1 = new JXTable();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Table of Results");
        setModal(true);
        // The dialog has a fixed 900x600 size: pack uses this preferred size, and
        // setResizable(false) keeps the user from changing it.
        setPreferredSize(new Dimension(900, 600));
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        MainPanel.setLayout(new GridBagLayout());

        btnDismiss.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        btnDismiss.setText("Dismiss");
        btnDismiss.addActionListener(this::btnDismissActionPerformed);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(btnDismiss, gridBagConstraints);

        btnExport.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        btnExport.setText("Export");
        btnExport.addActionListener(this::btnExportActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(btnExport, gridBagConstraints);

        jLabel1.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        jLabel1.setText("Click on column header name to sort");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(jLabel1, gridBagConstraints);

        lblRecords.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        lblRecords.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(lblRecords, gridBagConstraints);

        jButton1.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jButton1.setText("Search");
        jButton1.addActionListener(this::jButton1ActionPerformed);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(jButton1, gridBagConstraints);

        buttonGroup2.add(rbNONACTIVE);
        rbNONACTIVE.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        rbNONACTIVE.setText("Non-Active");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(rbNONACTIVE, gridBagConstraints);

        buttonGroup2.add(rbACTIVE);
        rbACTIVE.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        // Active starts selected, so a first search filters on license_status='A' unless the user
        // picks Non-Active.
        rbACTIVE.setSelected(true);
        rbACTIVE.setText("Active");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(rbACTIVE, gridBagConstraints);

        buttonGroup1.add(rbGMRS);
        rbGMRS.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        rbGMRS.setText("GMRS");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(rbGMRS, gridBagConstraints);

        buttonGroup1.add(rbAMAT);
        rbAMAT.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        // Amateur starts selected, so a first US search uses the amateur query with its extra
        // operator columns.
        rbAMAT.setSelected(true);
        rbAMAT.setText("Amateur");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        MainPanel.add(rbAMAT, gridBagConstraints);

        lblMessage.setFont(new Font("Segoe UI", 1, 14)); // NOI18N
        lblMessage.setText("Message");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        MainPanel.add(lblMessage, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        MainPanel.add(edSearch, gridBagConstraints);

        getContentPane().add(MainPanel, BorderLayout.PAGE_START);

        jScrollPane1.setViewportView(Table1);
        // This is a placeholder model with four empty rows and no columns. Each search replaces it
        // with a model built from its query result.
        Table1.setModel(new DefaultTableModel(
            new Object[][] {
                new Object[0],
                new Object[0],
                new Object[0],
                new Object[0]
            },
            new String [] {

            }
        ));
        // With AUTO_RESIZE_OFF, columns keep the widths packAll gives them, and the scroll pane
        // scrolls sideways when they are wider than the view.
        Table1.setAutoResizeMode(JXTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(Table1);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        pack();
    }

    private void btnDismissActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void btnExportActionPerformed(ActionEvent evt) {
        Export();
    }

    private void formWindowActivated(WindowEvent evt) {
        
    }

    private void formWindowOpened(WindowEvent evt) {
        // A dialog opened through Execute shows that query's rows at once.
        if (!sql.isEmpty()) PopulateTable(sql);
    }

    /**
     * The Search button's only action is DoSearch, which reads the current text and radio
     * selections at click time.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        DoSearch();
    }

    /**
     * Standalone launcher. It switches to the Nimbus look and feel when it is installed and logs
     * any exception from setting it. It then builds and shows the dialog on the event thread and
     * exits the JVM when the dialog window is closed.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ReflectiveOperationException | UnsupportedLookAndFeelException ex) {
            logger.log(Level.SEVERE, null, ex);
        }
        // The dialog reads its colours from the preferences that MainForm otherwise opens.
        Utility.prefs = java.util.prefs.Preferences.userNodeForPackage(MainForm.class);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ResultsTable dialog = new ResultsTable(new JFrame(), null, null, "", true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
              
               dialog.setVisible(true);
            }
        });
    }

    /**
     * Stores the query text and shows the dialog. Because the dialog is modal, setVisible(true)
     * blocks the caller until the dialog is hidden or disposed.
     */
    public void Execute(String sql)
    {
        this.sql = sql;
        setVisible(true);
    }

    /**
     * Like Execute(sql), with values bound in order to the ? marks of the query.
     */
    public void Execute(String sql, List<String> values)
    {
        this.values = values;
        Execute(sql);
    }
    
    /**
     * Asks Utility.FetchFileName for a target path, has TableExporter write Table1 to it as CSV,
     * then tells the user the path. Whatever model Table1 holds at that moment is what gets
     * written.
     */
    private void Export()
    {
        String Filename = Utility.FetchFileName(this);
        TableExporter.exportToCSV(Table1, Filename);
        JOptionPane.showMessageDialog(this, "File has been saved to: " + Filename);
    }
    
    private void SetBackgroundColor(Color color)
    {
        MainPanel.setBackground(color);
    }
    
    /**
     * Only direct children of MainPanel are recoloured, first labels and then radio buttons. The
     * buttons, the text field and the table keep their look-and-feel colors.
     */
    private void SetForegroundColor(Color color)
    {
        for (Component c : MainPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }
        for (Component c : MainPanel.getComponents()) {
            if (c instanceof JRadioButton) {
                c.setForeground(color);
                c.repaint();
            }
        }
    }
    
    /**
     * Runs the given SQL, swaps in a model built from the rows, installs a row sorter, fits the
     * columns and writes the row count. The wait cursor set at the start of the try is reset only
     * at its end. A SQLException goes to ExceptionHandler with its message and stack trace.
     */
    private void PopulateTable(String sql)
    {        
        ResultSet rs = values.isEmpty() ? Utility.FCC.ExecuteQuery(sql) : Utility.FCC.ExecuteQuery(sql, values);
        try
        {    
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            DefaultTableModel model = Utility.buildTableModel(rs);
            Table1.setModel(model);
            // A new sorter is created each time because a TableRowSorter is tied to the model it
            // was constructed with, and the model was just replaced.
            TableRowSorter<TableModel> sorter = new TableRowSorter<>(Table1.getModel());
            Table1.setRowSorter(sorter);
            Table1.packAll();
            // With a sorter installed, getRowCount reports view rows. With no filter set, that
            // equals the number of rows the query returned.
            Integer count = Table1.getRowCount();
            lblRecords.setText("Total Records: " + count.toString());
            setCursor(Cursor.getDefaultCursor());
        } 
        catch (SQLException e)
        {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
    }
    
    /**
     * Dispatches on type to one search method, each of which leaves its result in Table1, then
     * writes the table's row count to lblRecords. For example, type "CDNPostal" runs SearchCDNZIP.
     * The query runs on the event thread inside the wait cursor, so the dialog does not respond
     * until the query returns.
     */
    private void DoSearch()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (type.equals("USName"))
            SearchUSName();
        else if(type.equals("USZip"))
            SearchUSZip();
        else if(type.equals("USCity"))
            SearchUSCity();
        else if(type.equals("CDNCity"))
            SearchCDNCity();
        else if(type.equals("CDNPostal"))
            SearchCDNZIP();
        else if(type.equals("CDNName"))
            SearchCDNName();
        setCursor(Cursor.getDefaultCursor());
        Integer cnt = Table1.getRowCount();
        lblRecords.setText("Total Records: " + cnt.toString());
    }

    /**
     * Picks the amateur or GMRS base query from the service radio button and inverts the status
     * test when Non-Active is chosen. It then appends an exact or LIKE match on last_name, ordered
     * by call_sign.
     */
    private void SearchUSName()
    {
        // The amateur query joins fcc_en, fcc_am and fcc_hd on unique_system_identifier and adds
        // the operator_class, previous_callsign and license_status columns.
        String sql1  = "select " + Utility.FieldList
                        + " where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_en].unique_system_identifier=[fcc_am].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service = 'AMAT'";
        // The GMRS query joins only fcc_en and fcc_hd, so its rows have no operator_class,
        // previous_callsign or license_status columns.
        String sql11 = "select " + Utility.FieldList1
                    + " where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service = 'GMRS'";
        
        // quotes are doubled so the input stays inside the SQL literal
        String strSearch = edSearch.getText().replace("'", "''");
        if (!strSearch.isEmpty())
        {
            if (rbAMAT.isSelected())
                sql = sql1;
            else
                sql = sql11;

            // "status=" appears once in either base query, so this turns license_status='A' into
            // license_status!='A', which matches every status but A. It runs before the user text
            // is appended, so search text containing "status=" is never rewritten.
            if (rbNONACTIVE.isSelected())
                sql = sql.replace("status=", "status!=");

            // A % or _ in the input switches the test from = to LIKE. For example, "SM%" matches
            // every last name starting with SM, while input without either character must match
            // exactly.
            if (strSearch.contains("%") || strSearch.contains("_"))
                sql += " and [fcc_en].last_name like '" + strSearch + "' order by [fcc_en].call_sign";
            else
                sql += " and [fcc_en].last_name = '" + strSearch + "' order by [fcc_en].call_sign";
        }

        // Runs whatever sql now holds and rebuilds the table model from the returned rows.
        ResultSet rs = Utility.FCC.ExecuteQuery(sql);
        try 
        {
            Table1.setModel(Utility.buildTableModel(rs));
        } catch (SQLException e)
        {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }  
        // packAll sizes each column to its header and cells. This matters because auto-resize is
        // off, so columns would otherwise keep default widths.
        Table1.packAll();
    }
    
    /**
     * Follows the same steps as SearchUSName but matches zip_code. The query and table update
     * happen only inside the if block, so when it is skipped the table keeps its previous rows.
     */
    private void SearchUSZip()
    {        
        String sql1  = "select " + Utility.FieldList
                        + " where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_en].unique_system_identifier=[fcc_am].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service = 'AMAT'";
    
        
        String sql11 = "select " + Utility.FieldList1
                    + " where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service = 'GMRS'";
        String strSearch = edSearch.getText().replace("'", "''");
        if (!strSearch.isEmpty())
        {
            if (rbAMAT.isSelected())
                sql = sql1;
            else
                sql = sql11;
            if (rbNONACTIVE.isSelected())
                sql = sql.replace("status=", "status!=");
            // For example, "98%" uses LIKE and returns every record whose zip_code starts with 98,
            // while "98101" must match zip_code exactly.
            if (strSearch.contains("%") || strSearch.contains("_"))
                sql += " and [fcc_en].zip_code like '" + strSearch + "' order by [fcc_en].call_sign";
            else
                sql += " and [fcc_en].zip_code = '" + strSearch + "' order by [fcc_en].call_sign";

            ResultSet rs = Utility.FCC.ExecuteQuery(sql);
            try
            {
                Table1.setModel(Utility.buildTableModel(rs));
            }
            catch (SQLException ex){
                ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
            }
            Table1.packAll();
        }
    }

    /**
     * Follows the same steps as SearchUSZip but matches city. The query and table update are
     * likewise kept inside the if block.
     */
    private void SearchUSCity()
    {      
        String sql1  = "select " + Utility.FieldList
                        + " where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_en].unique_system_identifier=[fcc_am].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service = 'AMAT'";
        String sql11 = "select " + Utility.FieldList1
                    + " where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service = 'GMRS'";
        String strSearch = edSearch.getText().replace("'", "''");
        if (!strSearch.isEmpty())
        {
            if (rbAMAT.isSelected())
                sql = sql1;
            else
                sql = sql11;

            if (rbNONACTIVE.isSelected())
                sql = sql.replace("status=", "status!=");
            // "Spring%" would match every city starting with Spring, while "Springfield" must
            // match exactly.
            if (strSearch.contains("%") || strSearch.contains("_"))
                sql += " and [fcc_en].city like '" + strSearch + "' order by [fcc_en].call_sign";
            else
                sql += " and [fcc_en].city = '" + strSearch + "' order by [fcc_en].call_sign";   
            
            ResultSet rs = Utility.FCC.ExecuteQuery(sql);
            try 
            {
                Table1.setModel(Utility.buildTableModel(rs));
            } catch (SQLException e)
            {
                ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
            }
            Table1.packAll();
        }
    }
    
    /**
     * Queries the canada table, which uses its own column names such as city and callsign. It
     * ignores the radio buttons, which are hidden for CDN kinds.
     */
    private void SearchCDNCity() //get Canadian stuff
    {
        String name = edSearch.getText().replace("'", "''");
        if (name.contains("%") || name.contains("_"))
            sql =  "select * from canada where city like '" + name + "' order by callsign";
        else
            sql =  "select * from canada where city ='" + name + "' order by callsign";
        
        ResultSet rs = Utility.FCC.ExecuteQuery(sql);
        try {
            Table1.setModel(Utility.buildTableModel(rs));
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
        Table1.packAll();
    }
    
    private void SearchCDNZIP() //get Canadian stuff
    {
        // The input is upper-cased before the quotes are doubled, so lowercase input is compared
        // against postal_code in capitals.
        String name = edSearch.getText().toUpperCase().replace("'", "''");
        if (name.contains("%") || name.contains("_"))
            sql =  "select * from canada where postal_code like '" + name + "' order by callsign";
        else
            sql =  "select * from canada where postal_code ='" + name + "' order by callsign";
    
        ResultSet rs = Utility.FCC.ExecuteQuery(sql);
        try {
            Table1.setModel(Utility.buildTableModel(rs));
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
        Table1.packAll();
    }
    
    /**
     * Tests the same term against both surname and club_name1 using the same operator, so one
     * entry can match either column.
     */
    private void SearchCDNName() //get Canadian stuff
    {
        String name = edSearch.getText().replace("'", "''");
        if (name.contains("%") || name.contains("_"))
            sql =  "select * from canada where surname like '" + name + "' or club_name1 like '" + name + "' order by callsign";
        else
            sql =  "select * from canada where surname ='" + name + "' or club_name1 ='" + name + "' order by callsign";
        
        ResultSet rs = Utility.FCC.ExecuteQuery(sql);
        try {
            Table1.setModel(Utility.buildTableModel(rs));
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
        Table1.packAll();
    }
    
    /**
     * Any type containing "CDN" hides all four radio buttons, because the canada queries take no
     * service or status choice; every other type shows them. The constructor calls it after
     * initComponents, once the buttons exist.
     */
    private void MakeButtonVisible(String typ)
    {
        Boolean Action;
        if (typ.contains("CDN"))
            Action = Boolean.FALSE;
        else
            Action = Boolean.TRUE;
        rbACTIVE.setVisible(Action);
        rbAMAT.setVisible(Action);
        rbGMRS.setVisible(Action);
        rbNONACTIVE.setVisible(Action);
    }

    // Variables declaration - do not modify
    private JXTable Table1;
    private javax.swing.JPanel MainPanel;
    private javax.swing.JButton btnDismiss;
    private javax.swing.JButton btnExport;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    /**
     * The search term read by every Search method at click time. Single quotes in it are doubled
     * before it is placed in SQL.
     */
    private javax.swing.JTextField edSearch;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblMessage;
    /**
     * Starts as "0" and is replaced with "Total Records: n" after each search or PopulateTable
     * call.
     */
    private javax.swing.JLabel lblRecords;
    private javax.swing.JRadioButton rbACTIVE;
    private javax.swing.JRadioButton rbAMAT;
    private javax.swing.JRadioButton rbGMRS;
    private javax.swing.JRadioButton rbNONACTIVE;
    // End of variables declaration
}
