/*
 * Main window of a callsign lookup program for US amateur and GMRS licences and Canadian amateur
 * licences. It works with two shared database connections in Utility: FCC holds the licence, DMR
 * and Canadian tables, and ZIP holds postal coordinates. A typed search goes through
 * FetchCallsign, which chooses the US or Canadian path by the first letter and runs Lookup or
 * LookupCDN. It then fills one result tab through DisplayRecord or DisplayRecordCDN, or lists
 * several callsigns in cboResults. On first open, CheckFolders prepares the data folder and may
 * call DataUpdate to download the source files and rebuild the database.
 */
package com.lorrimex.jcallsearch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;

public class MainForm extends javax.swing.JFrame {
    
    private static final Logger logger = Logger.getLogger(MainForm.class.getName());
    /**
     * The results tab that is currently removed from resultsPanel. SetUSATab and SetCDNTab swap it
     * with the visible tab, so only one of the two result panels shows at a time.
     */
    Component hiddenTab;
    /**
     * Title that belongs to hiddenTab, used again when the tab is inserted back into resultsPanel.
     */
    String tabTitle;
    /**
     * Set to 1 while the USA tab is showing and 0 while the Canadian tab is showing. Both swap
     * methods test it, so asking for the tab that is already shown does nothing.
     */
    Integer tabShowing;
    /**
     * The unique_system_identifier of the last US record that DisplayRecord filled in; the licence
     * link menu item appends it to the lookup address.
     */
    String ULS;
    /**
     * Callsign of the last record shown from either country. DisplayRecord and DisplayRecordCDN
     * both set it, and the QRZ menu item uses it.
     */
    String CurrentCallsign;
    /**
     * Only DisplayRecord sets CurrentCity, CurrentAddress and CurrentState. The map menu item
     * therefore builds its address from the last US record shown, even while a Canadian record is
     * on screen.
     */
    String CurrentCity;
    String CurrentAddress;
    String CurrentState;
    public JFrame frmCallsignLookup;
    private JPanel CDNresultsPanel;
    private JPanel USAResultsPanel;
    private JMenuItem aboutMenuItem;
    private JMenuItem backColorMenuItem;
    private JMenuItem batchMenuItem;
    private JButton btnSearch;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    /**
     * Shown only when a US search matches more than one callsign. The item listener added in the
     * constructor searches again for the entry the user picks.
     */
    private JComboBox<String> cboResults;
    private JMenuItem cdnCitySearch;
    private JMenuItem cdnNameSearch;
    private JMenuItem cdnPostalSearch;
    private JMenu cdnSearchMenu;
    private JMenuItem contentsMenuItem;
    private JMenuItem districtEditorMenuItem;
    /**
     * The edCDN* and edUS* text fields are the output fields of the two result panels.
     * ClearResults blanks every one of them by walking each panel's child components, so any new
     * field added to a panel is cleared too.
     */
    private JTextField edCDN12wpm;
    private JTextField edCDN5wpm;
    private JTextField edCDNAddress;
    private JTextField edCDNAdvanced;
    private JTextField edCDNAzimuth;
    private JTextField edCDNBasic;
    private JTextField edCDNCallsign;
    private JTextField edCDNCity;
    private JTextField edCDNClubAddress;
    private JTextField edCDNClubCity;
    private JTextField edCDNClubName;
    private JTextField edCDNClubPostal;
    private JTextField edCDNClubProvince;
    private JTextField edCDNDMR;
    private JTextField edCDNDistance;
    private JTextField edCDNFirstName;
    private JTextField edCDNGridsquare;
    private JTextField edCDNLastName;
    private JTextField edCDNLatitude;
    private JTextField edCDNLongitude;
    private JTextField edCDNPostal;
    private JTextField edCDNProvince;
    private JTextField edCDNSolarNoon;
    private JTextField edCDNSunrise;
    private JTextField edCDNSunset;
    private JTextField edUSAddress;
    private JTextField edUSAzimuth;
    private JTextField edUSCallsign;
    private JTextField edUSCity;
    private JTextField edUSCounty;
    private JTextField edUSDMR;
    private JTextField edUSDistance;
    private JTextField edUSExpireDate;
    private JTextField edUSGridsquare;
    private JTextField edUSIssueDate;
    private JTextField edUSLatitude;
    private JTextField edUSLicenseClass;
    private JTextField edUSLongitude;
    private JTextField edUSName;
    private JTextField edUSOtherCall;
    private JTextField edUSPreviousCall;
    private JTextField edUSSolarNoon;
    private JTextField edUSState;
    private JTextField edUSSunrise;
    private JTextField edUSSunset;
    private JTextField edUSZipCode;
    private JMenuItem editZipcodeMenuItem;
    private JMenuItem exitMenuItem;
    private JMenuItem fccLinkMenuItem;
    private JMenu fileMenu;
    private JMenuItem foreColorMenuItem;
    private JMenuItem googleMapsMenuItem;
    private JMenu helpMenu;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private static JLabel lblCDNDate;
    private JLabel lblCDNDistance;
    /**
     * The date, time, data-date and solar labels are static so the timer listener in the static
     * main method can write to them without a MainForm reference. Each new form's initComponents
     * assigns them again.
     */
    private static JLabel lblDate;
    private JLabel lblDistance;
    private static JLabel lblFCCDate;
    private JLabel lblOtherCall;
    private static JLabel lblSolarNoon;
    private static JLabel lblSunrise;
    private static JLabel lblSunset;
    private static JLabel lblTime;
    private JLabel lblVersion;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JMenu optionsMenu;
    private JMenuItem qrzMenuItem;
    /**
     * Service selector: when rbAMAT is selected, Lookup and DisplayRecord build amateur queries;
     * otherwise they build GMRS queries.
     */
    private JRadioButton rbAMAT;
    private JRadioButton rbGMRS;
    /**
     * Holds at most one of the two result panels at a time, once the constructor has removed the
     * Canadian tab.
     */
    private JTabbedPane resultsPanel;
    private JMenu searchMenu;
    private JPanel selectionPanel;
    private JMenuItem setupMenuItem;
    private JPanel solarPanel;
    private JPanel statusPanel;
    private JTextField txtSearch;
    private JMenuItem updateDataMenuItem;
    private JMenuItem usCitySearch;
    private JMenuItem usCountySearch;
    private JMenuItem usDateSearch;
    private JMenuItem usNameSearch;
    private JMenu usSearchMenu;
    private JMenuItem usZipCodeSearch;
    private JPanel workPanel;

    /**
     * Creates new form MainForm
     */
    public MainForm() {

        // The package preferences node goes into the shared Utility.prefs before Utility.init()
        // runs. The colour and window-position reads below also go through that same field.
        Utility.prefs = Preferences.userNodeForPackage(MainForm.class);
        Utility.init();
        
        // code to set colors
        Integer bgcolor = Utility.prefs.getInt("BackColor", (new Color(255,255,204)).getRGB());
        // Colours are stored as packed ARGB ints from Color.getRGB(). The defaults are the pale
        // yellow (255,255,204) that initComponents also paints, and black. new Color(int) later
        // rebuilds each colour from the int, ignoring the alpha byte.
        Integer fgcolor = Utility.prefs.getInt("ForeColor", (new Color(0, 0, 0)).getRGB());
        
        // Force the window decoration of the frame to match the look and feel
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        // Builds every component. Fields read later in this constructor, such as resultsPanel,
        // lblVersion and cboResults, are null until this call returns.
        initComponents();
        // A relative resource name, so the icon is looked up beside this class in its package
        // folder; a missing file leaves the default frame icon.
        URL iconURL = getClass().getResource("jcallsearch.png");

        // iconURL is null when not found
        if (iconURL != null) {
            ImageIcon icon = new ImageIcon(iconURL);
            this.setIconImage(icon.getImage());
        }
        
        frmCallsignLookup = new JFrame();
        
        // code to toggle CDN/USA tabs
        hiddenTab = resultsPanel.getComponent(0);
        // initComponents adds the Canadian tab first and the USA tab second, so index 0 is the
        // Canadian panel. It is saved with its title and removed, which leaves the USA tab as the
        // only visible one; tabShowing is then set to 1 to match.
        tabTitle = resultsPanel.getTitleAt(0);
        resultsPanel.removeTabAt(0);
        tabShowing = 1;
        
        // code to set the verions number
        lblVersion.setText(Utility.appVersion);
        
        // code to set the form position              
        int x = Utility.prefs.getInt(this.getName() + "_Left", this.getX());
        // The position keys are the frame's component name plus _Left or _Top, the same keys
        // formComponentMoved writes. With nothing saved, the current location is passed back as
        // the default, so the frame stays where it is.
        int y = Utility.prefs.getInt(this.getName() + "_Top", this.getY());
        this.setLocation(x, y);
        // calculate the sunrise, sunset and solar times 
		HamCalc.LatLong home = new HamCalc.LatLong();
		home.latitude = Utility.HomeLat;
		home.longitude = Utility.HomeLon;
		// Sun times for the home location (Utility.HomeLat and HomeLon) fill the Solar Data panel
		// once, at startup. Nothing else in this class updates those three labels while the window
		// is open.
		HamCalc.SunriseSunset ss = HamCalc.calcSun(home);
                lblSunrise.setText(ss.Sunrise);
                lblSunset.setText(ss.Sunset);
                lblSolarNoon.setText(ss.SolarNoon);
        
        // show the dates of the data files
        UpdateDBDates();
        
        // set colors
        SwingUtilities.invokeLater(() -> {
            // The constructor itself runs on the event thread, called from main's invokeLater.
            // invokeLater therefore defers the colour changes until construction has finished, and
            // the background is applied before the foreground, in queue order.
            SetBackgroundColor(new Color(bgcolor));
        });
        SwingUtilities.invokeLater(() -> {
            SetForegroundColor(new Color(fgcolor));
        });
        
        // listener for result selection changes
        cboResults.addItemListener(
        (ItemEvent event) -> {
              // A selection change in JComboBox fires a DESELECTED event for the old item and a
              // SELECTED event for the new one. Filtering on SELECTED runs exactly one search per
              // choice.
              if (event.getStateChange() == ItemEvent.SELECTED) {
                    String selected =  event.getItem().toString();
                 // The chosen entry is a complete callsign from the earlier wildcard list, so this
                 // search is an exact lookup. Lookup also empties cboResults and ClearResults
                 // hides it, so the list disappears once a choice is made.
                 ResultSelected(selected);
              }
              });
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        statusPanel = new javax.swing.JPanel();
        lblDate = new javax.swing.JLabel();
        lblTime = new javax.swing.JLabel();
        lblFCCDate = new javax.swing.JLabel();
        lblCDNDate = new javax.swing.JLabel();
        lblVersion = new javax.swing.JLabel();
        solarPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        lblSunrise = new javax.swing.JLabel();
        lblSolarNoon = new javax.swing.JLabel();
        lblSunset = new javax.swing.JLabel();
        workPanel = new javax.swing.JPanel();
        selectionPanel = new javax.swing.JPanel();
        rbAMAT = new javax.swing.JRadioButton();
        rbGMRS = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        txtSearch = new javax.swing.JTextField();
        btnSearch = new javax.swing.JButton();
        cboResults = new javax.swing.JComboBox<>();
        resultsPanel = new javax.swing.JTabbedPane();
        CDNresultsPanel = new javax.swing.JPanel();
        jLabel25 = new javax.swing.JLabel();
        edCDNCallsign = new javax.swing.JTextField();
        edCDNFirstName = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        edCDNLastName = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        edCDNAddress = new javax.swing.JTextField();
        edCDNCity = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        edCDNProvince = new javax.swing.JTextField();
        edCDNPostal = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        edCDNBasic = new javax.swing.JTextField();
        edCDN5wpm = new javax.swing.JTextField();
        edCDN12wpm = new javax.swing.JTextField();
        edCDNAdvanced = new javax.swing.JTextField();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        jLabel36 = new javax.swing.JLabel();
        edCDNClubName = new javax.swing.JTextField();
        edCDNClubAddress = new javax.swing.JTextField();
        jLabel37 = new javax.swing.JLabel();
        jLabel38 = new javax.swing.JLabel();
        edCDNClubCity = new javax.swing.JTextField();
        edCDNClubProvince = new javax.swing.JTextField();
        edCDNClubPostal = new javax.swing.JTextField();
        jLabel39 = new javax.swing.JLabel();
        jLabel40 = new javax.swing.JLabel();
        jLabel41 = new javax.swing.JLabel();
        jLabel42 = new javax.swing.JLabel();
        jLabel43 = new javax.swing.JLabel();
        edCDNGridsquare = new javax.swing.JTextField();
        edCDNLongitude = new javax.swing.JTextField();
        edCDNLatitude = new javax.swing.JTextField();
        jLabel44 = new javax.swing.JLabel();
        jLabel45 = new javax.swing.JLabel();
        jLabel46 = new javax.swing.JLabel();
        edCDNSunset = new javax.swing.JTextField();
        edCDNSolarNoon = new javax.swing.JTextField();
        edCDNSunrise = new javax.swing.JTextField();
        jLabel47 = new javax.swing.JLabel();
        lblCDNDistance = new javax.swing.JLabel();
        jLabel48 = new javax.swing.JLabel();
        edCDNDMR = new javax.swing.JTextField();
        edCDNDistance = new javax.swing.JTextField();
        edCDNAzimuth = new javax.swing.JTextField();
        USAResultsPanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        edUSCallsign = new javax.swing.JTextField();
        edUSPreviousCall = new javax.swing.JTextField();
        edUSLicenseClass = new javax.swing.JTextField();
        edUSExpireDate = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        edUSName = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        edUSIssueDate = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        edUSAddress = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        edUSCity = new javax.swing.JTextField();
        edUSCounty = new javax.swing.JTextField();
        edUSState = new javax.swing.JTextField();
        edUSZipCode = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        edUSOtherCall = new javax.swing.JTextField();
        lblOtherCall = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        edUSLatitude = new javax.swing.JTextField();
        edUSLongitude = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        edUSGridsquare = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        edUSSunrise = new javax.swing.JTextField();
        edUSSolarNoon = new javax.swing.JTextField();
        edUSSunset = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        edUSAzimuth = new javax.swing.JTextField();
        edUSDistance = new javax.swing.JTextField();
        lblDistance = new javax.swing.JLabel();
        edUSDMR = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        updateDataMenuItem = new javax.swing.JMenuItem();
        editZipcodeMenuItem = new javax.swing.JMenuItem();
        batchMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        optionsMenu = new javax.swing.JMenu();
        setupMenuItem = new javax.swing.JMenuItem();
        backColorMenuItem = new javax.swing.JMenuItem();
        foreColorMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        districtEditorMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        fccLinkMenuItem = new javax.swing.JMenuItem();
        qrzMenuItem = new javax.swing.JMenuItem();
        googleMapsMenuItem = new javax.swing.JMenuItem();
        searchMenu = new javax.swing.JMenu();
        usSearchMenu = new javax.swing.JMenu();
        usZipCodeSearch = new javax.swing.JMenuItem();
        usNameSearch = new javax.swing.JMenuItem();
        usCitySearch = new javax.swing.JMenuItem();
        usCountySearch = new javax.swing.JMenuItem();
        usDateSearch = new javax.swing.JMenuItem();
        cdnSearchMenu = new javax.swing.JMenu();
        cdnNameSearch = new javax.swing.JMenuItem();
        cdnCitySearch = new javax.swing.JMenuItem();
        cdnPostalSearch = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        contentsMenuItem = new javax.swing.JMenuItem();
        aboutMenuItem = new javax.swing.JMenuItem();

        // EXIT_ON_CLOSE ends the process after the window listeners have run, so formWindowClosing
        // closes both database connections before the JVM exits.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Call Search - Amateur and GMRS");
        setBackground(new java.awt.Color(255, 255, 204));
        // The frame cannot be resized, and both result panels use absolute pixel positions, so the
        // layout stays at the size pack() computes.
        setResizable(false);
        // Every move event, including each step of a drag, writes the new position to preferences;
        // the constructor reads it back on the next start.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                formComponentMoved(evt);
            }
        });
        // windowOpened runs CheckFolders and opens the databases once the frame is shown;
        // windowClosing closes the two connections again.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        mainPanel.setBackground(new java.awt.Color(255, 255, 204));
        mainPanel.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        mainPanel.setLayout(new java.awt.BorderLayout());

        statusPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        statusPanel.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        // The status, solar, work, selection and both result panels are non-opaque. mainPanel's
        // background therefore shows through them, which lets SetBackgroundColor recolour only
        // mainPanel and resultsPanel.
        statusPanel.setOpaque(false);
        // A line-axis BoxLayout places the five status labels left to right in the order they are
        // added.
        statusPanel.setLayout(new javax.swing.BoxLayout(statusPanel, javax.swing.BoxLayout.LINE_AXIS));

        lblDate.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        // The timer in main overwrites this text and lblTime once a second.
        lblDate.setText("Wednesday May 13, 2026");
        lblDate.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        statusPanel.add(lblDate);

        lblTime.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        lblTime.setText("12:36:23 UTC");
        lblTime.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        statusPanel.add(lblTime);

        lblFCCDate.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        // UpdateDBDates, called from the constructor, replaces this text and lblCDNDate with the
        // modification dates of the downloaded data files.
        lblFCCDate.setText("FCC: 05/13/2026");
        lblFCCDate.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        statusPanel.add(lblFCCDate);

        lblCDNDate.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        lblCDNDate.setText("CDN : 05/13/2026");
        lblCDNDate.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        statusPanel.add(lblCDNDate);

        lblVersion.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        lblVersion.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The constructor overwrites this text with its own version string after initComponents
        // returns.
        lblVersion.setText("Version 2.1.5");
        lblVersion.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        lblVersion.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // The 32767-pixel maximum width lets BoxLayout stretch this last label over the rest of
        // the status bar, while its height is capped at 30 pixels.
        lblVersion.setMaximumSize(new java.awt.Dimension(32767, 30));
        statusPanel.add(lblVersion);

        mainPanel.add(statusPanel, java.awt.BorderLayout.PAGE_END);

        solarPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Solar Data", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("sansserif", 1, 14))); // NOI18N
        solarPanel.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        solarPanel.setOpaque(false);
        java.awt.GridBagLayout solarPanelLayout = new java.awt.GridBagLayout();
        // Columns 1 and 3 and row 1 are 5-pixel spacers. The captions therefore sit in columns 0,
        // 2 and 4 of row 0, and the values in the same columns of row 2.
        solarPanelLayout.columnWidths = new int[] {0, 5, 0, 5, 0};
        solarPanelLayout.rowHeights = new int[] {0, 5, 0};
        solarPanel.setLayout(solarPanelLayout);

        jLabel1.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel1.setText("Sunrise");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The WEST anchor here and the EAST anchor on Sunset push the two outer columns to the
        // panel edges, with Solar Noon in between.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        solarPanel.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel2.setText("Solar Noon");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        solarPanel.add(jLabel2, gridBagConstraints);

        jLabel3.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel3.setText("Sunset");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        solarPanel.add(jLabel3, gridBagConstraints);

        lblSunrise.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        lblSunrise.setText("05/13/2026 05:27");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        solarPanel.add(lblSunrise, gridBagConstraints);

        lblSolarNoon.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        lblSolarNoon.setText("05/13/2026 12:19");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        solarPanel.add(lblSolarNoon, gridBagConstraints);

        lblSunset.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        lblSunset.setText("05/13/2026 19:12");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        solarPanel.add(lblSunset, gridBagConstraints);

        mainPanel.add(solarPanel, java.awt.BorderLayout.PAGE_START);

        workPanel.setOpaque(false);
        workPanel.setLayout(new java.awt.BorderLayout());

        selectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Search", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("sansserif", 1, 14))); // NOI18N
        selectionPanel.setFont(new java.awt.Font("sansserif", 0, 14)); // NOI18N
        selectionPanel.setOpaque(false);
        selectionPanel.setLayout(new java.awt.GridBagLayout());

        // Both service buttons share buttonGroup1, so exactly one can be selected. rbAMAT starts
        // selected, which makes amateur queries the default.
        buttonGroup1.add(rbAMAT);
        rbAMAT.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        rbAMAT.setSelected(true);
        rbAMAT.setText("Amatuer");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        selectionPanel.add(rbAMAT, gridBagConstraints);

        buttonGroup1.add(rbGMRS);
        rbGMRS.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        rbGMRS.setText("GRMS");
        rbGMRS.setAlignmentY(0.0F);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 3, 2, 3);
        selectionPanel.add(rbGMRS, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        // The caption offers * and ? as wildcards; FetchCallsign converts them to the SQL LIKE
        // characters % and _ before any query runs.
        jLabel4.setText("Callsign  Wildcard characters * = all, ? = single character (US Only)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 3, 2, 3);
        selectionPanel.add(jLabel4, gridBagConstraints);

        txtSearch.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        txtSearch.setPreferredSize(new java.awt.Dimension(150, 22));
        // Pressing Enter in this field runs the same search as the button; see
        // txtSearchKeyReleased.
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 3, 2, 3);
        selectionPanel.add(txtSearch, gridBagConstraints);

        btnSearch.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        btnSearch.setText("Search");
        btnSearch.addActionListener(this::btnSearchActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 3, 2, 3);
        selectionPanel.add(btnSearch, gridBagConstraints);

        cboResults.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        // Hidden until a search matches more than one callsign; ClearResults hides it again at the
        // start of every US lookup.
        cboResults.setVisible(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        selectionPanel.add(cboResults, gridBagConstraints);

        workPanel.add(selectionPanel, java.awt.BorderLayout.PAGE_START);

        resultsPanel.setBackground(new java.awt.Color(255, 255, 204));
        resultsPanel.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N

        CDNresultsPanel.setOpaque(false);
        // AbsoluteLayout puts each field at fixed pixel coordinates given as
        // AbsoluteConstraints(x, y, width, height). A width or height of -1 keeps the component's
        // preferred size in that dimension.
        CDNresultsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel25.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel25.setText("Callsign");
        CDNresultsPanel.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 10, -1, -1));

        edCDNCallsign.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNCallsign, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 30, 70, -1));

        edCDNFirstName.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNFirstName, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 30, 130, -1));

        jLabel26.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel26.setText("First Name");
        CDNresultsPanel.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 10, -1, -1));

        edCDNLastName.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNLastName, new org.netbeans.lib.awtextra.AbsoluteConstraints(215, 30, 120, -1));

        jLabel27.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel27.setText("Last Name");
        CDNresultsPanel.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 10, -1, -1));

        jLabel28.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel28.setText("Address Line");
        CDNresultsPanel.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 70, -1, -1));

        edCDNAddress.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNAddress, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 90, 215, -1));

        edCDNCity.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNCity, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 90, 210, -1));

        jLabel29.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel29.setText("City");
        CDNresultsPanel.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 70, 80, -1));

        jLabel30.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel30.setText("Province");
        CDNresultsPanel.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 70, -1, -1));

        edCDNProvince.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNProvince, new org.netbeans.lib.awtextra.AbsoluteConstraints(444, 90, 70, -1));

        edCDNPostal.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNPostal, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 90, 98, -1));

        jLabel31.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel31.setText("Postal Code");
        CDNresultsPanel.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 70, -1, -1));

        edCDNBasic.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNBasic, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 30, 60, -1));

        edCDN5wpm.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDN5wpm, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 30, 50, -1));

        edCDN12wpm.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDN12wpm, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 30, 60, -1));

        edCDNAdvanced.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNAdvanced, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 30, 67, -1));

        jLabel32.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel32.setText("Basic");
        CDNresultsPanel.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 10, -1, -1));

        jLabel33.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel33.setText("5 WPM");
        CDNresultsPanel.add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 10, -1, -1));

        jLabel34.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel34.setText("12 WPM");
        CDNresultsPanel.add(jLabel34, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 10, -1, -1));

        jLabel35.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel35.setText("Advanced");
        CDNresultsPanel.add(jLabel35, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 10, -1, -1));

        jLabel36.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel36.setText("Club Name");
        CDNresultsPanel.add(jLabel36, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 130, -1, -1));

        edCDNClubName.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNClubName, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 150, 344, -1));

        edCDNClubAddress.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNClubAddress, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 150, 260, -1));

        jLabel37.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel37.setText("Club Address");
        CDNresultsPanel.add(jLabel37, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 130, -1, -1));

        jLabel38.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel38.setText("Club City");
        CDNresultsPanel.add(jLabel38, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 180, 60, -1));

        edCDNClubCity.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNClubCity, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 200, 260, -1));

        edCDNClubProvince.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNClubProvince, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 200, 200, -1));

        edCDNClubPostal.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNClubPostal, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 200, 120, -1));

        jLabel39.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel39.setText("Club Province");
        CDNresultsPanel.add(jLabel39, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 180, 120, -1));

        jLabel40.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel40.setText("Club Postal Code");
        CDNresultsPanel.add(jLabel40, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 180, 130, -1));

        jLabel41.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel41.setText("Latitude");
        CDNresultsPanel.add(jLabel41, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, -1, -1));

        jLabel42.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel42.setText("Longitude");
        CDNresultsPanel.add(jLabel42, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 240, -1, -1));

        jLabel43.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel43.setText("Grid Square");
        CDNresultsPanel.add(jLabel43, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 240, -1, -1));

        edCDNGridsquare.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNGridsquare, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 260, 110, -1));

        edCDNLongitude.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNLongitude, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 260, 247, -1));

        edCDNLatitude.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNLatitude, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 250, -1));

        jLabel44.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel44.setText("Sunrise");
        CDNresultsPanel.add(jLabel44, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, -1, -1));

        jLabel45.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel45.setText("Solar Noon");
        CDNresultsPanel.add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 300, -1, -1));

        jLabel46.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel46.setText("Sunset");
        CDNresultsPanel.add(jLabel46, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 300, -1, -1));

        edCDNSunset.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNSunset, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 320, 200, -1));

        edCDNSolarNoon.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNSolarNoon, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 320, 200, -1));

        edCDNSunrise.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNSunrise, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, 200, -1));

        jLabel47.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel47.setText("Azimuth");
        CDNresultsPanel.add(jLabel47, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, -1, -1));

        lblCDNDistance.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        lblCDNDistance.setText("Distance (SM)");
        CDNresultsPanel.add(lblCDNDistance, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 360, -1, -1));

        jLabel48.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel48.setText("DMR ID (s)");
        CDNresultsPanel.add(jLabel48, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 360, -1, -1));

        edCDNDMR.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNDMR, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 380, 310, -1));

        edCDNDistance.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNDistance, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 380, 183, -1));

        edCDNAzimuth.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        CDNresultsPanel.add(edCDNAzimuth, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 380, 170, -1));

        // The Canadian tab is added first, at index 0. The constructor relies on this order when
        // it removes index 0 to start with only the USA tab.
        resultsPanel.addTab("CDN Results", CDNresultsPanel);

        USAResultsPanel.setOpaque(false);
        USAResultsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel5.setText("Callsign");
        USAResultsPanel.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 12, -1, -1));

        edUSCallsign.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSCallsign, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 32, 109, -1));

        edUSPreviousCall.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSPreviousCall, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 32, 287, -1));

        edUSLicenseClass.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSLicenseClass, new org.netbeans.lib.awtextra.AbsoluteConstraints(422, 32, 132, -1));

        edUSExpireDate.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSExpireDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 32, 128, -1));

        jLabel6.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel6.setText("Previous Callsign");
        USAResultsPanel.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 12, -1, -1));

        jLabel7.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel7.setText("License Class");
        USAResultsPanel.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(422, 12, -1, -1));

        jLabel8.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel8.setText("Expiration Date");
        USAResultsPanel.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 12, -1, -1));

        jLabel9.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel9.setText("Entity Name");
        USAResultsPanel.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 76, -1, -1));

        edUSName.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSName, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 96, 402, -1));

        jLabel10.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel10.setText("Issue Date");
        USAResultsPanel.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(422, 76, -1, -1));

        edUSIssueDate.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSIssueDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(422, 96, 132, -1));

        jLabel11.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel11.setText("Mailing Address");
        USAResultsPanel.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 140, -1, -1));

        edUSAddress.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSAddress, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 160, 330, -1));

        jLabel12.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel12.setText("City");
        USAResultsPanel.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 140, -1, -1));

        edUSCity.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSCity, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 160, 100, -1));

        edUSCounty.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSCounty, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 160, 100, -1));

        edUSState.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSState, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 160, 50, -1));

        edUSZipCode.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSZipCode, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 160, 80, -1));

        jLabel13.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel13.setText("County");
        USAResultsPanel.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 140, -1, -1));

        jLabel14.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel14.setText("State");
        USAResultsPanel.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 140, -1, -1));

        jLabel15.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel15.setText("Zipcode");
        USAResultsPanel.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 140, -1, -1));

        edUSOtherCall.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSOtherCall, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 96, 128, -1));

        lblOtherCall.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        // Default caption. DisplayRecord switches it to GMRS Callsign or Amateur Callsign when it
        // finds the licensee's record in the other service.
        lblOtherCall.setText("GMRS Callsign");
        USAResultsPanel.add(lblOtherCall, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 76, -1, -1));

        jLabel17.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel17.setText("Latitude");
        USAResultsPanel.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 200, -1, -1));

        edUSLatitude.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSLatitude, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 220, 250, -1));

        edUSLongitude.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSLongitude, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 220, 247, -1));

        jLabel18.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel18.setText("Longitude");
        USAResultsPanel.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 200, -1, -1));

        edUSGridsquare.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSGridsquare, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 220, 165, -1));

        jLabel19.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel19.setText("Grid Square");
        USAResultsPanel.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 200, -1, -1));

        jLabel20.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel20.setText("Sunrise");
        USAResultsPanel.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 260, -1, -1));

        jLabel21.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel21.setText("Solar Noon");
        USAResultsPanel.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 260, -1, -1));

        jLabel22.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel22.setText("Sunset");
        USAResultsPanel.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 260, -1, -1));

        edUSSunrise.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSSunrise, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 280, 200, -1));

        edUSSolarNoon.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSSolarNoon, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 280, 200, -1));

        edUSSunset.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSSunset, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 280, 200, -1));

        jLabel23.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel23.setText("Azimuth");
        USAResultsPanel.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 330, -1, -1));

        edUSAzimuth.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSAzimuth, new org.netbeans.lib.awtextra.AbsoluteConstraints(14, 350, 60, -1));

        edUSDistance.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSDistance, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 350, 183, -1));

        lblDistance.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        // DisplayRecord renames this caption to KM, NM or SM to match the unit selected by
        // Utility.DisType.
        lblDistance.setText("Distance (SM)");
        USAResultsPanel.add(lblDistance, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 330, -1, -1));

        edUSDMR.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        USAResultsPanel.add(edUSDMR, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 350, 430, -1));

        jLabel24.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel24.setText("DMR ID (s)");
        USAResultsPanel.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 330, -1, -1));

        resultsPanel.addTab("USA Results", USAResultsPanel);

        workPanel.add(resultsPanel, java.awt.BorderLayout.CENTER);

        mainPanel.add(workPanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        menuBar.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N

        fileMenu.setMnemonic('f');
        fileMenu.setText("File");

        updateDataMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/ksysguard.png"))); // NOI18N
        updateDataMenuItem.setMnemonic('o');
        updateDataMenuItem.setText("Update Data");
        updateDataMenuItem.addActionListener(this::updateDataMenuItemActionPerformed);
        fileMenu.add(updateDataMenuItem);

        editZipcodeMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/edit-select-all.png"))); // NOI18N
        editZipcodeMenuItem.setMnemonic('s');
        editZipcodeMenuItem.setText("Edit Zipcode Table");
        editZipcodeMenuItem.setEnabled(false);
        fileMenu.add(editZipcodeMenuItem);

        batchMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/config-language.png"))); // NOI18N
        batchMenuItem.setMnemonic('a');
        batchMenuItem.setText("Batch Process");
        batchMenuItem.addActionListener(this::batchMenuItemActionPerformed);
        fileMenu.add(batchMenuItem);
        fileMenu.add(jSeparator3);

        exitMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/application-exit.png"))); // NOI18N
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(this::exitMenuItemActionPerformed);
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        optionsMenu.setMnemonic('e');
        optionsMenu.setText("Options");

        setupMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/document-page-setup.png"))); // NOI18N
        setupMenuItem.setMnemonic('t');
        setupMenuItem.setText("Setup");
        setupMenuItem.addActionListener(this::setupMenuItemActionPerformed);
        optionsMenu.add(setupMenuItem);

        backColorMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/gnome-graphics.png"))); // NOI18N
        backColorMenuItem.setMnemonic('y');
        backColorMenuItem.setText("Background Color");
        backColorMenuItem.addActionListener(this::backColorMenuItemActionPerformed);
        optionsMenu.add(backColorMenuItem);

        foreColorMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/gnome-settings-theme.png"))); // NOI18N
        foreColorMenuItem.setMnemonic('p');
        foreColorMenuItem.setText("Foreground Color (labels)");
        foreColorMenuItem.addActionListener(this::foreColorMenuItemActionPerformed);
        optionsMenu.add(foreColorMenuItem);
        optionsMenu.add(jSeparator1);

        districtEditorMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/package_settings.png"))); // NOI18N
        districtEditorMenuItem.setMnemonic('d');
        districtEditorMenuItem.setText("District Editor");
        districtEditorMenuItem.addActionListener(this::districtEditorMenuItemActionPerformed);
        optionsMenu.add(districtEditorMenuItem);
        optionsMenu.add(jSeparator2);

        fccLinkMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/ieframe_100_16x16-32.png"))); // NOI18N
        fccLinkMenuItem.setText("FCC ULS Link");
        fccLinkMenuItem.addActionListener(this::fccLinkMenuItemActionPerformed);
        optionsMenu.add(fccLinkMenuItem);

        qrzMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/ieframe_31064_16x16-32.png"))); // NOI18N
        qrzMenuItem.setText("Lookup QRZ");
        qrzMenuItem.addActionListener(this::qrzMenuItemActionPerformed);
        optionsMenu.add(qrzMenuItem);

        googleMapsMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/google_maps.png"))); // NOI18N
        googleMapsMenuItem.setText("Google Maps");
        googleMapsMenuItem.addActionListener(this::googleMapsMenuItemActionPerformed);
        optionsMenu.add(googleMapsMenuItem);

        menuBar.add(optionsMenu);

        searchMenu.setText("Search");

        usSearchMenu.setText("United States");

        usZipCodeSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/emblem-colors-blue.png"))); // NOI18N
        usZipCodeSearch.setText("Zip Code");
        usZipCodeSearch.addActionListener(this::usZipCodeSearchActionPerformed);
        usSearchMenu.add(usZipCodeSearch);

        usNameSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/emblem-colors-brown.png"))); // NOI18N
        usNameSearch.setText("Last Name");
        usNameSearch.addActionListener(this::usNameSearchActionPerformed);
        usSearchMenu.add(usNameSearch);

        usCitySearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/emblem-colors-green.png"))); // NOI18N
        usCitySearch.setText("City");
        usCitySearch.addActionListener(this::usCitySearchActionPerformed);
        usSearchMenu.add(usCitySearch);

        usCountySearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/emblem-colors-grey.png"))); // NOI18N
        usCountySearch.setText("County");
        usCountySearch.addActionListener(this::usCountySearchActionPerformed);
        usSearchMenu.add(usCountySearch);

        usDateSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/emblem-colors-orange.png"))); // NOI18N
        usDateSearch.setText("Dates");
        usDateSearch.addActionListener(this::usDateSearchActionPerformed);
        usSearchMenu.add(usDateSearch);

        searchMenu.add(usSearchMenu);

        cdnSearchMenu.setText("Canada");

        cdnNameSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/emblem-colors-red.png"))); // NOI18N
        cdnNameSearch.setText("Last Name");
        cdnNameSearch.addActionListener(this::cdnNameSearchActionPerformed);
        cdnSearchMenu.add(cdnNameSearch);

        cdnCitySearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/emblem-colors-violet.png"))); // NOI18N
        cdnCitySearch.setText("City");
        cdnCitySearch.addActionListener(this::cdnCitySearchActionPerformed);
        cdnSearchMenu.add(cdnCitySearch);

        cdnPostalSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/emblem-colors-white.png"))); // NOI18N
        cdnPostalSearch.setText("Postal Code");
        cdnPostalSearch.addActionListener(this::cdnPostalSearchActionPerformed);
        cdnSearchMenu.add(cdnPostalSearch);

        searchMenu.add(cdnSearchMenu);

        menuBar.add(searchMenu);

        helpMenu.setMnemonic('h');
        helpMenu.setText("Help");

        contentsMenuItem.setMnemonic('c');
        contentsMenuItem.setText("Contents");
        contentsMenuItem.setEnabled(false);
        contentsMenuItem.addActionListener(this::contentsMenuItemActionPerformed);
        helpMenu.add(contentsMenuItem);

        aboutMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorrimex/jcallsearch/gtk-about.png"))); // NOI18N
        aboutMenuItem.setMnemonic('a');
        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(this::aboutMenuItemActionPerformed);
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // pack() sizes the frame to the preferred sizes of its laid-out contents. Because the
        // frame is not resizable, that becomes its final size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * dispose() releases the frame's native resources, then System.exit(0) ends the JVM with a
     * success status.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        dispose();
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void contentsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_contentsMenuItemActionPerformed
    }//GEN-LAST:event_contentsMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        // AboutBox is created with this frame as owner and the modal flag set, and is centred over
        // the frame before it is shown.
        AboutBox dlg = new AboutBox(this, true);
		dlg.setLocationRelativeTo(this);
		dlg.setVisible(true);
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Closes both shared connections. With EXIT_ON_CLOSE this runs just before the process
        // ends.
        Utility.FCC.close();
        Utility.ZIP.close();
    }//GEN-LAST:event_formWindowClosing

    private void formComponentMoved(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentMoved
        int x = this.getX();
        int y = this.getY();

        // The keys match the ones the constructor reads, so the window reopens at the last
        // position stored here.
        Utility.prefs.putInt(this.getName() + "_Left", x);
        Utility.prefs.putInt(this.getName() + "_Top", y);
    }//GEN-LAST:event_formComponentMoved

    private void setupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setupMenuItemActionPerformed
        // The setup form is created on a later turn of the event queue and centred over this
        // window.
        SwingUtilities.invokeLater(() -> {
            SetupForm form = new SetupForm();
            form.setLocationRelativeTo(this);
            form.setVisible(true);
        });
    }//GEN-LAST:event_setupMenuItemActionPerformed

    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        // The query is uppercased first because FetchCallsign chooses the country from the
        // uppercase first letter; a lowercase w1aw would otherwise be rejected as neither US nor
        // Canadian.
        FetchCallsign(txtSearch.getText().toUpperCase(), true);
    }//GEN-LAST:event_btnSearchActionPerformed

    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        // Reacting on key release runs the search once the Enter key comes up; every other key
        // just edits the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            FetchCallsign(txtSearch.getText().toUpperCase(), true);
        }
    }//GEN-LAST:event_txtSearchKeyReleased

    private void fccLinkMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fccLinkMenuItemActionPerformed
        try {
            // ULS comes from the last DisplayRecord call and selects that licence on the lookup
            // page.
            String url = Utility.ULSLink + ULS;
            LaunchURL(url);
        } catch (IOException e) {
            ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
        }
    }//GEN-LAST:event_fccLinkMenuItemActionPerformed

    private void qrzMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_qrzMenuItemActionPerformed
        try {
            // CurrentCallsign is set by both display methods, so this opens whichever record, US
            // or Canadian, was shown last.
            String url = Utility.QRZLink + CurrentCallsign;
            LaunchURL(url);
        } catch (IOException e) {
            ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
        }
    }//GEN-LAST:event_qrzMenuItemActionPerformed

    private void googleMapsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_googleMapsMenuItemActionPerformed

        try {

            // Builds a plus-joined address. For address 12 Oak St #4, city Springfield and state
            // IL, removing # and turning spaces into + gives 12+Oak+St+4+Springfield+IL. The space
            // added after the address and after the city becomes the + separator.
            String AddLink = (CurrentAddress.replace("#", "") + " ").replace(" ", "+");
            AddLink = AddLink + (CurrentCity + " ").replace(" ", "+");
            AddLink = AddLink + CurrentState;

            String bwidth = "1920";
            String bheight = "1080";
            // The tokens are filled by plain text replacement. myaddress appears twice, as the map
            // centre and the marker position. size=_widthx_height becomes size=1920x_height after
            // _width is replaced, and then size=1920x1080.
            String url = "http://maps.googleapis.com/maps/api/staticmap?center=myaddress&zoom=16&size=_widthx_height&maptype=roadmap&markers=color:blue%7Clabel:S%7Cmyaddress&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY"
                    .replace("myaddress", AddLink).replace("_width", bwidth).replace("_height", bheight);

            LaunchURL(url);
        } catch (IOException e) {
            ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
        }
    }//GEN-LAST:event_googleMapsMenuItemActionPerformed

    private void backColorMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backColorMenuItemActionPerformed
        // The chooser is built with this frame as owner and the modal flag set. The finally block
        // reads its return status after setVisible returns, even if showing it throws.
        X11ColorChooser chooser = new X11ColorChooser(this, true);
        try {
            chooser.setVisible(true);
        } finally {
            int status = chooser.getReturnStatus();
            if (status == X11ColorChooser.RET_OK) {
                // The colour comes from the static X11ColorChooser.selectedColor. It is saved
                // under BackColor, which the constructor loads on the next start, and is applied
                // now through the event queue.
                Color selectedColor = X11ColorChooser.selectedColor;
                Utility.prefs.putInt("BackColor", selectedColor.getRGB());
                SwingUtilities.invokeLater(() -> {
                    SetBackgroundColor(selectedColor);
                });
                chooser.dispose();
            }
        }
    }//GEN-LAST:event_backColorMenuItemActionPerformed

    private void foreColorMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_foreColorMenuItemActionPerformed
        X11ColorChooser chooser = new X11ColorChooser(this, true);
        try {
            chooser.setVisible(true);
        } finally {
            int status = chooser.getReturnStatus();
            if (status == X11ColorChooser.RET_OK) {
                Color selectedColor = X11ColorChooser.selectedColor;

                // ForeColor is the key the constructor reads at startup. SetForegroundColor
                // recolours labels, border titles and the radio buttons, but not text fields.
                Utility.prefs.putInt("ForeColor", selectedColor.getRGB());
                
                SwingUtilities.invokeLater(() -> {
            SetForegroundColor(selectedColor);
        });
                chooser.dispose();
            }
        }

    }//GEN-LAST:event_foreColorMenuItemActionPerformed

    /**
     * The menu searches pass their text straight to ResultsTable, so the prompt asks for the SQL
     * LIKE wildcards % and _ rather than the * and ? accepted by the main search box. The fourth
     * argument names the kind of search ResultsTable runs.
     */
    private void usZipCodeSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_usZipCodeSearchActionPerformed
        String title = "US Zipcode Search";
        String Message = "Enter a US zipcode with wildcards as necessary. % = multiple characters, _ = single character.  Use wildcards with care!!!";
        ResultsTable dlg = new ResultsTable(this, title, Message, "USZip", true);
        try {

            dlg.setVisible(true);
        } finally {

            // dispose() sits in finally, so the dialog's resources are released whether setVisible
            // returns normally or throws.
            dlg.dispose();
        }
    }//GEN-LAST:event_usZipCodeSearchActionPerformed

    private void usNameSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_usNameSearchActionPerformed
        String title = "USA Last Name Search Result";
        String Message = "Enter a Last Name with wildcards as necessary. % = multiple characters, _ = single character.  Use wildcards with care!!!";
        // Same pattern as the zip code search, with the search kind USName.
        ResultsTable dlg = new ResultsTable(this, title, Message, "USName", true);
        try {

            dlg.setVisible(true);
        } finally {

            dlg.dispose();
        }

    }//GEN-LAST:event_usNameSearchActionPerformed

    private void usCitySearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_usCitySearchActionPerformed
        String title = "US City Search Result";
        String Message = "Enter a US City name with wildcards as necessary. % = multiple characters, _ = single character.  Use wildcards with care!!!";
        // Same pattern, with the search kind USCity.
        ResultsTable dlg = new ResultsTable(this, title, Message, "USCity", true);
        try {

            dlg.setVisible(true);
        } finally {

            dlg.dispose();
        }
    }//GEN-LAST:event_usCitySearchActionPerformed

    private void usCountySearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_usCountySearchActionPerformed
        // CountySearch is created without this frame as owner and is only centred on it, unlike
        // the ResultsTable searches, which receive the frame.
        CountySearch dlg = new CountySearch();
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);

    }//GEN-LAST:event_usCountySearchActionPerformed

    private void cdnNameSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cdnNameSearchActionPerformed
        String title = "Canada Last Name Search Result";
        String Message = "Enter a Last Name with wildcards as necessary. % = multiple characters, _ = single character.  Use wildcards with care!!!";
        // Canadian last-name search through ResultsTable, with the search kind CDNName.
        ResultsTable dlg = new ResultsTable(this, title, Message, "CDNName", true);
        try {

            dlg.setVisible(true);
        } finally {

            dlg.dispose();
        }
    }//GEN-LAST:event_cdnNameSearchActionPerformed

    private void cdnCitySearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cdnCitySearchActionPerformed
        String title = "Canada City Name Search Result";
        String Message = "Enter a Canada City Name with wildcards as necessary. % = multiple characters, _ = single character.  Use wildcards with care!!!";
        // Canadian city search, with the search kind CDNCity.
        ResultsTable dlg = new ResultsTable(this, title, Message, "CDNCity", true);
        try {

            dlg.setVisible(true);
        } finally {

            dlg.dispose();
        }
    }//GEN-LAST:event_cdnCitySearchActionPerformed

    private void cdnPostalSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cdnPostalSearchActionPerformed
        String title = "Canada Postgal Code Search Result";
        String Message = "Enter a Canada Postal Code with wildcards as necessary. % = multiple characters, _ = single character.  Use wildcards with care!!!";
        // Canadian postal code search, with the search kind CDNPostal.
        ResultsTable dlg = new ResultsTable(this, title, Message, "CDNPostal", true);
        try {

            dlg.setVisible(true);
        } finally {

            dlg.dispose();
        }
    }//GEN-LAST:event_cdnPostalSearchActionPerformed

    private void usDateSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_usDateSearchActionPerformed
        // Same ownerless pattern as the county search, centred on this frame.
        DateSearch dlg = new DateSearch();
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }//GEN-LAST:event_usDateSearchActionPerformed

    private void updateDataMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateDataMenuItemActionPerformed
        try {
            // An IOException from the download, unzip or backup steps inside DataUpdate is logged
            // at ERROR level, and the window stays open.
            DataUpdate();
        } catch (IOException ex) {
            System.getLogger(MainForm.class.getName()).log(System.Logger.Level.ERROR, (String) null, ex);
        }
    }//GEN-LAST:event_updateDataMenuItemActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // CheckFolders runs first so the folders exist and any missing postal or licence database
        // file is fetched or built before the two connections open. GetStateList runs last, after
        // both connections are made.
        CheckFolders();
        Utility.FCC.connect(Utility.fccdata);
        Utility.ZIP.connect(Utility.postaldata);
        Utility.GetStateList(Utility.StateList);
    }//GEN-LAST:event_formWindowOpened

    private void batchMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_batchMenuItemActionPerformed
        // The batch processing dialog is created with this frame as owner and the modal flag set.
        BatchProcessor dlg = new BatchProcessor(this, true);
        dlg.setVisible(true);
    }//GEN-LAST:event_batchMenuItemActionPerformed

    private void districtEditorMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_districtEditorMenuItemActionPerformed
        // Opens the District Editor with this frame as owner.
        DEEditor dlg = new DEEditor(this);
        dlg.setVisible(true);
    }//GEN-LAST:event_districtEditorMenuItemActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // The look and feel is set before any component exists, so the form created below is built
        // with it.
        setLookAndFeel("Nimbus");
        // clock in the status bar, updated every second
        ActionListener taskPerformer = new ActionListener() {

            // Runs on the event thread at each timer tick and rewrites the static date and time
            // labels. Utility.isUTC is read on every tick, so the display follows that flag's
            // current value.
            public void actionPerformed(ActionEvent evt) {

                if (Utility.isUTC) {
                    ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
                    // EEEE gives the full weekday name and MMM the short month name in the default
                    // locale. HH:mm:ss is a 24-hour time, so 2:05:09 pm shows as 14:05:09.
                    DateTimeFormatter dformatter = DateTimeFormatter.ofPattern("EEEE, MMM dd yyyy");
                    DateTimeFormatter tformatter = DateTimeFormatter.ofPattern("HH:mm:ss");
                    String CurrentDate = now.format(dformatter);
                    String CurrentTime = now.format(tformatter);
                    MainForm.lblDate.setText(" " + CurrentDate + " ");
                    // The spaces pad the text inside the bevelled border, and the UTC or LCL
                    // suffix tells the user which clock is shown.
                    MainForm.lblTime.setText(" " + CurrentTime + " UTC ");
                } else {
                    LocalDateTime now = LocalDateTime.now();
                    DateTimeFormatter dformatter = DateTimeFormatter.ofPattern("EEEE, MMM dd yyyy");
                    DateTimeFormatter tformatter = DateTimeFormatter.ofPattern("HH:mm:ss");
                    String CurrentDate = now.format(dformatter);
                    String CurrentTime = now.format(tformatter);
                    MainForm.lblDate.setText(" " + CurrentDate + " ");
                    MainForm.lblTime.setText(" " + CurrentTime + " LCL ");
                }
            }
        };

        // A Swing Timer calls its listener on the event thread every 1000 ms, so the labels are
        // updated on the same thread as the rest of the UI.
        Timer timer = new Timer(1000, taskPerformer);
        timer.setRepeats(true);
        timer.start();

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(() -> {
            // The form is created and shown on the event thread, following Swing's single-thread
            // rule for components.
            new MainForm().setVisible(true);
        });
    }

    /**
     * Shows the USA tab in place of the Canadian one. With the Canadian tab visible (tabShowing
     * 0), the saved USA panel is inserted, the Canadian panel is saved and removed, and the flag
     * becomes 1. If the USA tab is already showing, nothing changes.
     */
    private void SetUSATab() {
        if (tabShowing == 0) {
            // Index 1 is valid because exactly one tab is present before the insert.
            resultsPanel.insertTab(tabTitle, null, hiddenTab, null, 1);
            // After the insert the outgoing panel is at index 0, so it becomes the new hiddenTab
            // before it is removed.
            hiddenTab = resultsPanel.getComponent(0);
            tabTitle = resultsPanel.getTitleAt(0);
            resultsPanel.removeTabAt(0);
            tabShowing = 1;
        }
    }

    /**
     * Mirror of SetUSATab. With the USA tab visible (tabShowing 1), the saved Canadian panel goes
     * in at index 1, the USA panel at index 0 becomes hiddenTab, and tabShowing becomes 0.
     */
    private void SetCDNTab() {
        if (tabShowing == 1) {
            resultsPanel.insertTab(tabTitle, null, hiddenTab, null, 1);
            hiddenTab = resultsPanel.getComponent(0);
            tabTitle = resultsPanel.getTitleAt(0);
            resultsPanel.removeTabAt(0);
            tabShowing = 0;
        }
    }

    /**
     * Central search used by the button, the Enter key and the result list. It translates
     * wildcards, chooses the country from the first letter, and uses the match count to show one
     * record, list several callsigns in cboResults, or report none. Display decides whether a
     * single match is drawn.
     */
    private void FetchCallsign(String strcallsign, Boolean Display) {

        // * becomes % and ? becomes _, so W1A* turns into W1A% and K?ABC into K_ABC; a plain
        // callsign passes through unchanged.
        String callsign = strcallsign.replace("*", "%").replace("?", "_");

        // Callsigns starting with A, K, N or W go to the US tables, and those starting with V to
        // the Canadian table. The test is case sensitive, which is why every caller uppercases the
        // text first.
        if (callsign.startsWith("A") || callsign.startsWith("K") || callsign.startsWith("N") || callsign.startsWith("W")) {
            SetUSATab();
            //=====================US Callsigns

            try {

                // Lookup runs once to count the rows and again to produce the result set that is
                // read, so rows are never taken from the set handed to ResultSetCount. Each Lookup
                // call also empties cboResults and blanks both result panels.
                ResultSet rs = Lookup(callsign);

                Integer cnt = Utility.FCC.ResultSetCount(rs);
                rs = Lookup(callsign);

                // For exactly one row, both service branches end in DisplayRecord, which checks
                // rbAMAT itself for the amateur-only fields.
                if(cnt == 1) {
                        // A wildcard query holds only the callsign, so its one match is looked up in full.
                        if ((callsign.contains("%") || callsign.contains("_")) && rs.next()) {
                            rs = Lookup(rs.getString("call_sign"));
                        }
                        if (Display) {
                            if (rbAMAT.isSelected()) {
                                DisplayRecord(rs, cnt);
                            } else {
                                DisplayGMRSRecord(rs, cnt);
                            }
                        }
                    } else if (cnt > 1) {
                        // multiple matches go to the results combo box
                        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
                       
                        // Each match adds its call_sign to a new model. Picking an entry later
                        // calls ResultSelected, which searches for that exact callsign.
                        while (rs.next()) {
                            model.addElement(rs.getString("call_sign"));
                        }
                        // No entry starts selected, so picking the first one is a change too.
                        model.setSelectedItem(null);
                        cboResults.setModel(model);
                        cboResults.setVisible(true);

                    } else {
                        // The message shows the translated query, so a search for W1A* is reported
                        // as W1A%.
                        JOptionPane.showMessageDialog(this, "No record found for " + callsign);
                    }
            } catch (SQLException e) {
                ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
            }
        } else if (callsign.startsWith("V")) {
            //======================CDN Callsigns
            SetCDNTab();
            try {
                // LookupCDN compares with =, so % and _ from translated wildcards match only
                // literally here. This agrees with the (US Only) note on the search caption.
                ResultSet rs = LookupCDN(callsign);
                Integer cnt = Utility.FCC.ResultSetCount(rs);
                rs = LookupCDN(callsign);
                // Only a single Canadian match is drawn; zero or several matches leave the
                // Canadian tab as it was.
                if (cnt == 1) {
                    if (Display) {
                        DisplayRecordCDN(rs);
                    }
                }
            } catch (Exception e) {
                // Any exception on the Canadian path, not only SQLException, is reported through
                // ExceptionHandler, and the window stays usable.
                ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
            }
        } else {
            // Any other first letter is rejected: the search box is emptied and a message says
            // only US and Canadian records exist.
            txtSearch.setText("");
            JOptionPane.showMessageDialog(this, "Records for callsigns outside of the US and Canada are not available");
        }
    }

    /**
     * Builds and runs the US query for the current service. Wildcard input returns only the
     * call_sign of active licences, while an exact callsign returns full joined rows. When an
     * exact callsign finds nothing, it is retried as a previous callsign through FCC_AM. Each call
     * first empties cboResults and blanks both result panels.
     */
    private ResultSet Lookup(String callsign) {
        String sql;
        String usi = "";
        ResultSet rs = null;
        cboResults.removeAllItems();
        ClearResults();
        // Either LIKE wildcard switches to a query that returns only callsigns, which
        // FetchCallsign puts into the results list.
        if (callsign.contains("%") || callsign.contains("_")) {
            //wildcard lookup

            if (rbAMAT.isSelected()) {
                // Joining FCC_EN to FCC_HD on unique_system_identifier keeps only licences with
                // status A. Quotes in the callsign are doubled so the text stays inside the SQL
                // string literal, so O'X becomes O''X.
                sql = Utility.sql_template2 + callsign.replace("'", "''") + "'";
            } else {
                sql = Utility.sql_template21 + callsign.replace("'", "''") + "'";
            }

            rs = Utility.FCC.ExecuteQuery(sql);
        } else {
            //Normal lookup
            if (rbAMAT.isSelected()) {
                // The amateur query joins three tables because operator_class and
                // previous_callsign live in FCC_AM. The GMRS query joins only FCC_EN and FCC_HD,
                // since DataUpdate loads no AM file for GMRS.
                sql = Utility.sql_template + callsign.replace("'", "''") + "'";
            } else {
                sql = Utility.sql_template1 + callsign.replace("'", "''") + "'";
            }

            rs = Utility.FCC.ExecuteQuery(sql);

            int cnt = Utility.FCC.ResultSetCount(rs);

            // The query runs a second time so the set returned to the caller is a different one
            // from the set that was counted.
            rs = Utility.FCC.ExecuteQuery(sql);

            // No active licence holds this callsign, so it is searched as a previous_callsign in
            // FCC_AM. A single hit is followed to the current licence through its
            // unique_system_identifier.
            if (cnt == 0) {
                // not found, try it as a previous callsign
                String sql1 = "select * from FCC_AM where previous_callsign='" + callsign.replace("'", "''") + "'";
                rs = Utility.FCC.ExecuteQuery(sql1);
                cnt = Utility.FCC.ResultSetCount(rs);

                rs = Utility.FCC.ExecuteQuery(sql1);

                if (cnt == 1) {
                    try {
                        rs.next();
                        usi = rs.getString("unique_system_identifier");
                    } catch (SQLException e) {
                        ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
                    }
                    // This looks up the current active record by system identifier instead of by
                    // callsign, so searching for a former call shows the licensee's present
                    // record.
                    sql = Utility.usi_template1 + usi.replace("'", "''") + "'";

                    rs = Utility.FCC.ExecuteQuery(sql);
                    if (Utility.FCC.ResultSetCount(rs) != 0) {
                        return Utility.FCC.ExecuteQuery(sql);
                    }
                } else {
                    // Zero or several previous-callsign hits end with the panels cleared; the
                    // caller reports that nothing was found.
                    ClearResults();
                }
            }
        }

        return rs;
    }

    /**
     * Exact match, with quotes escaped, on the callsign column of the canada table, which sits in
     * the same FCC connection as the US tables.
     */
    private ResultSet LookupCDN(String callsign) {
        String sql;

        sql = "Select * from canada where callsign='" + callsign.replace("'", "''") + "'";
        return Utility.FCC.ExecuteQuery(sql);
    }

    /**
     * Blanks every text field in both result panels and hides cboResults. Labels, including the
     * renamed distance and other-call captions, keep their current text.
     */
    private void ClearResults() {
        //Clear Canada Display
        for (Component c : CDNresultsPanel.getComponents()) {
            if (c instanceof JTextField) {
                ((JTextField) c).setText("");
            }
        }

        //Clear US Display
        for (Component c : USAResultsPanel.getComponents()) {
            if (c instanceof JTextField) {
                ((JTextField) c).setText("");
            }
        }
        cboResults.setVisible(false);

    }

    /**
     * Fills the USA tab from the first row of rs and records it in ULS and the Current* fields. It
     * then adds DMR IDs from dmruser, and location, distance, bearing and sun times from the ZIP
     * connection and HamCalc. Last, it finds the holder's callsign in the other service through
     * the shared frn. The cnt parameter is reused as the count for that final query.
     */
    private void DisplayRecord(ResultSet rs, Integer cnt) {

        // Empties the search box so the next entry starts fresh.
        txtSearch.setText("");
        String name;
        try {

            if (rs.next()) {

                String frn = rs.getString("frn");
                edUSCallsign.setText(rs.getString("call_sign"));
                CurrentCallsign = rs.getString("call_sign");

                ULS = rs.getString("unique_system_identifier");

                // Previous callsign and operator class come from FCC_AM columns, which only the
                // amateur query joins.
                if (rbAMAT.isSelected()) { //Amateur Records
                    edUSPreviousCall.setText(rs.getString("previous_callsign"));
                    edUSLicenseClass.setText(ConvertClass(rs.getString("operator_class")));
                }

                edUSExpireDate.setText(rs.getString("expired_date"));
                edUSIssueDate.setText(rs.getString("grant_date"));

                // An empty last_name marks an entity record such as a club, so entity_name is
                // shown. Otherwise the name is first name, middle initial and last name, joined by
                // single spaces.
                if ("".equals(rs.getString("last_name"))) {
                    edUSName.setText(rs.getString("entity_name"));
                } else {
                    name = rs.getString("first_name") + " " + rs.getString("mi") + " " + rs.getString("last_name");
                    edUSName.setText(name);
                }

                // With no street address, the PO box is shown instead; a po_box of 123 gives PO
                // Box 123.
                if ("".equals(rs.getString("street_address"))) {
                    String pob = "PO Box " + rs.getString("po_box");
                    edUSAddress.setText(pob);
                } else {
                    edUSAddress.setText(rs.getString("street_address"));
                }

                // The text shown after the PO box substitution is the address the map menu item
                // uses.
                CurrentAddress = edUSAddress.getText();
                edUSCity.setText(rs.getString("city"));
                CurrentCity = edUSCity.getText();
                edUSState.setText(rs.getString("state"));
                CurrentState = edUSState.getText();
                String zipcode = rs.getString("zip_code");
                edUSZipCode.setText(zipcode);

                // Every DMR ID registered to the callsign is listed, each followed by a space,
                // giving for example 3101234 3105678 with a trailing space. No IDs leaves the
                // field empty.
                String sql = "select * from dmruser where callsign='" + CurrentCallsign.replace("'", "''") + "'";
                ResultSet dmr = Utility.FCC.ExecuteQuery(sql);
                String dmrids = "";
                while (dmr.next()) {
                    dmrids = dmrids + dmr.getString("radio_id") + " ";
                }
                edUSDMR.setText(dmrids);

                HamCalc.LatLong ll = new HamCalc.LatLong();
                HamCalc.LatLong home = new HamCalc.LatLong();
                home.latitude = Utility.HomeLat;
                home.longitude = Utility.HomeLon;

                // Only the first five characters of zip_code are used, so 12345-6789 or 123456789
                // is looked up as 12345.
                sql = "select latitude,longitude,county from zipcodes where zip='" + zipcode.substring(0, 5).replace("'", "''") + "'";
                ResultSet dt = Utility.ZIP.ExecuteQuery(sql);

                // Without a matching zipcodes row, the county, coordinates, grid square, bearing,
                // distance and sun-time fields stay blank from ClearResults.
                if (dt.next()) {

                    ll.county = dt.getString("county");
                    ll.latitude = dt.getDouble("latitude");
                    ll.longitude = dt.getDouble("longitude");
                    edUSCounty.setText(ll.county);
                    // Six decimals with grouping separators, so a latitude of 47.6062 shows as
                    // 47.606200.
                    edUSLatitude.setText(String.format("%1$,.6f", ll.latitude));
                    edUSLongitude.setText(String.format("%1$,.6f", ll.longitude));
                    edUSGridsquare.setText(HamCalc.LatLongToLocator(ll));
                    // The multipliers below are the kilometre-to-nautical-mile and
                    // kilometre-to-statute-mile ratios, so Distance is treated as kilometres. 100
                    // km shows as 100.0 in KM mode, 54.0 in NM mode or 62.1 in SM mode. Any
                    // DisType other than 1 or 2 uses statute miles.
                    Double mydistance = HamCalc.Distance(home, ll);
                    Double mybearing = HamCalc.Azimuth(home, ll);
                    // One decimal with grouping separators, so a bearing of 45.678 shows as 45.7.
                    edUSAzimuth.setText(String.format("%1$,.1f", mybearing));

                    if (Utility.DisType == 2) {
                        lblDistance.setText("Distance (KM)");
                        edUSDistance.setText(String.format("%1$,.1f", mydistance));
                    } else if (Utility.DisType == 1) {
                        lblDistance.setText("Distance (NM)");
                        edUSDistance.setText(String.format("%1$,.1f", mydistance * Utility.KMNM));
                    } else {
                        lblDistance.setText("Distance (SM)");
                        edUSDistance.setText(String.format("%1$,.1f", mydistance * Utility.KMSM));
                    }
                    // Sun times here are for the licensee's location, not the home location used
                    // in the top Solar Data panel.
                    HamCalc.SunriseSunset ss = HamCalc.calcSun(ll);
                    edUSSunrise.setText(ss.Sunrise);
                    edUSSolarNoon.setText(ss.SolarNoon);
                    edUSSunset.setText(ss.Sunset);

                }

                // fetch the licensee's callsign in the other service
                if (rbAMAT.isSelected()) {
                    // The frn links a licensee's records across services. An amateur search looks
                    // for a GMRS record with the same frn, and a GMRS search looks for an active
                    // amateur licence.
                    sql = "select call_sign from FCC_EN where service = 'GMRS' and frn='" + frn.replace("'", "''") + "'";
                } else {
                    sql = "select * from FCC_EN, FCC_HD where service = 'AMAT' and FCC_EN.frn='" + frn.replace("'", "''") + "' and FCC_EN.unique_system_identifier = FCC_HD.unique_system_identifier and FCC_HD.license_status='A'";
                }
                dt = Utility.FCC.ExecuteQuery(sql);

                cnt = Utility.FCC.ResultSetCount(dt);

                dt = Utility.FCC.ExecuteQuery(sql);
                // The other callsign is shown only when exactly one record matches. ClearResults
                // has already blanked the field, so it stays empty otherwise.
                if ((cnt == 1) && (dt.next())) {
                    if (rbAMAT.isSelected()) {
                        lblOtherCall.setText("GMRS Callsign");
                    } else {
                        lblOtherCall.setText("Amateur Callsign");
                    }

                    edUSOtherCall.setText(dt.getString("call_sign"));
                }
            }
        } catch (SQLException e) {
            // A database error stops filling at that point, and the fields already set stay as
            // they are.
            ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
        }

    }

    private void DisplayGMRSRecord(ResultSet rs, Integer cnt) {
        // GMRS records use the same filler; DisplayRecord checks rbAMAT to skip the amateur-only
        // fields.
        DisplayRecord(rs, cnt);
    }

    /**
     * Fills the Canadian tab from the first row of rs, including the four qualification columns
     * and any club details. It then locates the station by postal code to get the grid square,
     * bearing, distance and sun times. Of the shared Current* fields, it sets only
     * CurrentCallsign.
     */
    private void DisplayRecordCDN(ResultSet rs) {

        try {
            if (rs.next()) {

                txtSearch.setText("");
                edCDNCallsign.setText(rs.getString("callsign"));
                // The callsign is read back from the field, so the QRZ menu item and the DMR query
                // below use the same text the user sees.
                CurrentCallsign = edCDNCallsign.getText();
                edCDNFirstName.setText(rs.getString("first_name"));
                edCDNLastName.setText(rs.getString("surname"));
                edCDNAddress.setText(rs.getString("address_line"));

                String city = rs.getString("city");
                edCDNCity.setText(city);

                String prov = rs.getString("prov");
                edCDNProvince.setText(prov);
                edCDNPostal.setText(rs.getString("postal_code"));
                // qual_a to qual_d fill the Basic, 5 WPM, 12 WPM and Advanced fields. qual_e is
                // stored in the table but not displayed.
                edCDNBasic.setText(rs.getString("qual_a"));
                edCDN5wpm.setText(rs.getString("qual_b"));
                edCDN12wpm.setText(rs.getString("qual_c"));
                edCDNAdvanced.setText(rs.getString("qual_d"));
                if (!"".equals(rs.getString("club_name1")) || !"".equals(rs.getString("club_name2"))) {

                    edCDNClubName.setText(rs.getString("club_name1") + " " + rs.getString("club_name2"));
                    edCDNClubAddress.setText(rs.getString("club_address"));
                    edCDNClubCity.setText(rs.getString("club_city"));
                    edCDNClubProvince.setText(rs.getString("club_prov"));
                    edCDNClubPostal.setText(rs.getString("club_postal"));

                }
                // the club postal code takes precedence for the location
                String postal = rs.getString("postal_code").trim();
                String club_postal = rs.getString("club_postal").trim();
                // For example, a holder at K1A 0B1 with a club at H2X 1Y4 is located by the club
                // code H2X 1Y4.
                if (!club_postal.equals("")) {
                    postal = rs.getString("club_postal");
                }

                String sql = "select * from dmruser where callsign='" + CurrentCallsign.replace("'", "''") + "'";
                ResultSet dmr = Utility.FCC.ExecuteQuery(sql);
                // Same space-separated DMR ID list as on the US tab.
                String dmrids = "";
                while (dmr.next()) {
                    dmrids = dmrids + dmr.getString("radio_id") + " ";
                }
                edCDNDMR.setText(dmrids);

                // With no postal code at all, the location fields stay blank.
                if (!"".equals(postal)) {
                    HamCalc.LatLong home = new HamCalc.LatLong();
                    HamCalc.LatLong ll = new HamCalc.LatLong();
                    home.latitude = Utility.getHomeLat();
                    home.longitude = Utility.HomeLon;

                    // Canadian rows in zipcodes are matched on the first three characters of the
                    // postal code, so K1A 0B1 is looked up as K1A.
                    sql = "select latitude,longitude,county from zipcodes where zip='" + postal.substring(0, 3).replace("'", "''") + "'";
                    ResultSet dt = Utility.ZIP.ExecuteQuery(sql);

                    if (dt.next()) {

                        ll.county = dt.getString("county");
                        ll.latitude = dt.getDouble("latitude");
                        ll.longitude = dt.getDouble("longitude");
                        edCDNLatitude.setText(String.format("%1$,.6f", ll.latitude));
                        edCDNLongitude.setText(String.format("%1$,.6f", ll.longitude));

                        edCDNGridsquare.setText(HamCalc.LatLongToLocator(ll));

                        Double mydistance = HamCalc.Distance(home, ll);
                        Double mybearing = HamCalc.Azimuth(home, ll);

                        edCDNAzimuth.setText(String.format("%1$,.1f", mybearing));

                        // Same unit choice and factors as on the US tab, but applied to
                        // lblCDNDistance.
                        if (Utility.DisType == 2) {
                            lblCDNDistance.setText("Distance (KM)");
                            edCDNDistance.setText(String.format("%1$,.1f", mydistance));
                        } else if (Utility.DisType == 1) {
                            lblCDNDistance.setText("Distance (NM)");
                            edCDNDistance.setText(String.format("%1$,.1f", mydistance * Utility.KMNM));
                        } else {
                            lblCDNDistance.setText("Distance (SM)");
                            edCDNDistance.setText(String.format("%1$,.1f", mydistance * Utility.KMSM));
                        }
                        HamCalc.SunriseSunset ss = HamCalc.calcSun(ll);
                        edCDNSunrise.setText(ss.Sunrise);
                        edCDNSolarNoon.setText(ss.SolarNoon);
                        edCDNSunset.setText(ss.Sunset);

                    }
                }
            }
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
        }

    }

    /**
     * Maps the one-letter operator_class to a class name: A Advanced, E Extra, G General, N
     * Novice, P Technician Plus, T Technician. Any other value, including an empty string, becomes
     * Club. op must not be null, because a switch on a null String throws NullPointerException.
     */
    private String ConvertClass(String op) {
        String type;

        switch (op) {
            case "A":
                type = "Advanced";
                break;
            case "E":
                type = "Extra";
                break;
            case "G":
                type = "General";
                break;
            case "N":
                type = "Novice";
                break;
            case "P":
                type = "Technician Plus";
                break;
            case "T":
                type = "Technician";
                break;
            default:
                type = "Club";
                break;
        }
        return type;
    }

    // Opens a URL in the default browser
    private void LaunchURL(String URL) throws IOException {

        // Without desktop support the method returns and nothing opens. A URISyntaxException from
        // a malformed address and an IOException from the browser launch are both caught and
        // reported here, so neither reaches the caller.
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().browse(new URI(URL));
            } catch (IOException | URISyntaxException e) {
                ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
            }

        }
    }

    /**
     * Only these two are coloured. The other panels are non-opaque and show mainPanel's
     * background, and resultsPanel paints the tab area.
     */
    private void SetBackgroundColor(Color color) {
        mainPanel.setBackground(color);
        resultsPanel.setBackground(color);
    }

    /**
     * Recolours each JLabel placed directly in the status, solar, selection and both result
     * panels, plus the Solar Data and Search border titles and the two radio buttons. Text fields
     * and menus keep their colours.
     */
    private void SetForegroundColor(Color color) {
        //Status Panel
        for (Component c : statusPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }

        for (Component c : solarPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }
        for (Component c : selectionPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }

        //Solar Panel
        for (Component c : solarPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }
        for (Component c : solarPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }

        //Canada Panel
        for (Component c : CDNresultsPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }

        //USA Panel
        for (Component c : USAResultsPanel.getComponents()) {
            if (c instanceof JLabel) {
                c.setForeground(color);
            }
        }
        
        // The casts hold because initComponents gave both panels titled borders. repaint is called
        // because changing a border's title colour does not redraw the panel by itself.
        TitledBorder border = (TitledBorder) solarPanel.getBorder();
        border.setTitleColor(color);
        solarPanel.repaint();
        
        border = (TitledBorder) selectionPanel.getBorder();
        border.setTitleColor(color);
        selectionPanel.repaint();
        
        // Radio buttons are not JLabels, so the loops above skip them and they are coloured here.
        rbAMAT.setForeground(color);
        rbAMAT.repaint();
        
        rbGMRS.setForeground(color);
        rbGMRS.repaint();
    }
    
    /**
     * Rebuilds the licence database. It downloads and unpacks the Canadian, US amateur, GMRS and
     * DMR source files into the work folder and moves the old FCCdata.db aside. It then creates a
     * fresh schema and runs one DataProcess import per file. The FCC connection is closed first so
     * the file can be moved, and the method ends by refreshing the status-bar dates and reporting
     * the elapsed time.
     */
    private void DataUpdate() throws IOException
    {
        // method for updating and populating the database
                       
        String source;
        String target;
        String msg;
        
        LocalTime StartTime = LocalTime.now();
        // close the database connection
        Utility.FCC.close();
        
        // Each download goes through a FileDownloader dialog into the work folder. Each archive is
        // then unpacked into its own subfolder (CADN, AMAT or GMRS), where the import paths below
        // expect the files.
        source = "http://apc-cap.ic.gc.ca/datafiles/amateur_delim.zip";
        target = Utility.WorkFolder;
    
	   // Download the data file
           FileDownloader dlg = new FileDownloader(this,source, target, true);
           UnzipUtility.unzip(target + "amateur_delim.zip", target  + "CADN");
           dlg.dispose();
   
        source = "https://data.fcc.gov/download/pub/uls/complete/l_amat.zip";
        dlg = new FileDownloader(this,source, target, true);
        UnzipUtility.unzip(target + "l_amat.zip", target  + "AMAT");
        dlg.dispose();
        
        source = "https://data.fcc.gov/download/pub/uls/complete/l_gmrs.zip";
        dlg = new FileDownloader(this,source, target, true);
        UnzipUtility.unzip(target + "l_gmrs.zip", target  + "GMRS");
        dlg.dispose();
        
        // Download DMR IDs
        source = "https://radioid.net:443/static/user.csv";
        // The DMR ID list is a plain CSV, so it is saved straight into the DMRID subfolder without
        // unzipping.
        target = Utility.WorkFolder + "DMRID" + Utility.FS;
        dlg = new FileDownloader(this,source, target, true);
        dlg.dispose();
        
        // Back up the old database
        Path sourcePath = Paths.get(Utility.WorkFolder + "FCCdata.db");
        // An existing database is moved to FCCdata.db.bak, and REPLACE_EXISTING overwrites any
        // earlier backup. With no database yet, this step is skipped.
        if (Files.exists(sourcePath)){
            Path targetPath = Paths.get(Utility.WorkFolder + "FCCdata.db.bak");
            Files.move(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
        }
        
        // Create the schema
        final String[] sqlStatements = Statements.SQL_FCCDATA.split(";");
        
        // The schema text is split on semicolons into single statements. String.split drops the
        // trailing empty piece after the last semicolon, so each element holds one CREATE
        // statement, and they run in order once the fresh FCCdata.db is connected.
        Utility.FCC.connect(Utility.WorkFolder + "FCCdata.db");
        // The postal database is reopened from the same work folder; this method does not rebuild
        // it.
        Utility.ZIP.connect(Utility.WorkFolder + "postal.db");
        // Populate the database
        
        for(String sql : sqlStatements) {
            // Statements run in text order, so each table exists before the indexes created on it.
            Utility.FCC.ExecuteNonQuery(sql);
        }
    
        
        // These paths match the subfolders the archives were unpacked into. An AM.dat file is read
        // only for the amateur service.
        String cdnFilename = Utility.WorkFolder + "CADN" + Utility.FS + "amateur_delim.txt";
        String dmrFilename = Utility.WorkFolder + "DMRID" + Utility.FS + "user.csv";
        
        String amat_AMFilename = Utility.WorkFolder + "AMAT" + Utility.FS + "AM.dat";
        String amat_ENFilename = Utility.WorkFolder + "AMAT" + Utility.FS + "EN.dat";
        String amat_HDFilename = Utility.WorkFolder + "AMAT" + Utility.FS + "HD.dat";
        String amat_HSFilename = Utility.WorkFolder + "AMAT" + Utility.FS + "HS.dat";
        
        String gmrs_ENFilename = Utility.WorkFolder + "GMRS" + Utility.FS + "EN.dat";
        String gmrs_HDFilename = Utility.WorkFolder + "GMRS" + Utility.FS + "HD.dat";
        String gmrs_HSFilename = Utility.WorkFolder + "GMRS" + Utility.FS + "HS.dat";
        
        // One DataProcess dialog per source file, each created with the modal flag set and a
        // TDataType naming the layout to import. They are opened one after another in this order.
        DataProcess dlgAMAT_EN = new DataProcess(this, amat_ENFilename, Utility.TDataType.AMT_EN, true);
        dlgAMAT_EN.setVisible(true);    
        DataProcess dlgCDN = new DataProcess(this, cdnFilename, Utility.TDataType.CDN, true);
        dlgCDN.setVisible(true);
        DataProcess dlgDMR = new DataProcess(this, dmrFilename, Utility.TDataType.DMR, true);
        dlgDMR.setVisible(true);
        DataProcess dlgAMAT_AM = new DataProcess(this, amat_AMFilename, Utility.TDataType.AMT_AM, true);
        dlgAMAT_AM.setVisible(true);
        DataProcess dlgAMAT_HD = new DataProcess(this, amat_HDFilename, Utility.TDataType.AMT_HD, true);
        dlgAMAT_HD.setVisible(true);
        DataProcess dlgGMRS_HD = new DataProcess(this, gmrs_HDFilename, Utility.TDataType.GMRS_HD, true);
        dlgGMRS_HD.setVisible(true);
        DataProcess dlgAMAT_HS = new DataProcess(this, amat_HSFilename, Utility.TDataType.AMT_HS, true);
        dlgAMAT_HS.setVisible(true);
        DataProcess dlgGMRS_HS = new DataProcess(this, gmrs_HSFilename, Utility.TDataType.GMRS_HS, true);
        dlgGMRS_HS.setVisible(true);
        DataProcess dlgGMRS_EN = new DataProcess(this, gmrs_ENFilename, Utility.TDataType.GMRS_EN, true);
        dlgGMRS_EN.setVisible(true);
        
        // Refreshes the FCC and CDN dates in the status bar from the newly unpacked files.
        UpdateDBDates();
        LocalTime stopTime = LocalTime.now();
        // Whole minutes between start and stop, rounded down, so 10:00:40 to 10:31:10 gives 30.
        long totalMinutes = ChronoUnit.MINUTES.between(StartTime, stopTime);
        msg = "Data Update is complete\n" + "Start Time : " + StartTime.toString();
        msg = msg + "\nStop Time: " + stopTime.toString();
        msg= msg + "\nDuration (min): " + String.valueOf(totalMinutes);
        JOptionPane.showMessageDialog(MainForm.this, msg);
    }

 /**
  * Installs the installed look and feel whose display name equals laf. If none has that name, the
  * current one stays, and errors while switching are reported rather than thrown.
  */
 private static void setLookAndFeel(String laf) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (laf.equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ReflectiveOperationException | UnsupportedLookAndFeelException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
    }
    // check to see if the data direcroty exists.  If not create it
    private void CheckFolders() {

        // Does the root folder exist
        Utility.CreateFolder(Utility.WorkFolder);
        
        //Now the subfolders
        Utility.CreateFolder(Utility.WorkFolder + "AMAT");
        // Subfolders for each data source, plus Districts and Documents. DataUpdate and
        // UpdateDBDates build paths from the AMAT, CADN, DMRID and GMRS names.
        Utility.CreateFolder(Utility.WorkFolder + "CADN");
        Utility.CreateFolder(Utility.WorkFolder + "Districts");
        Utility.CreateFolder(Utility.WorkFolder + "DMRID");
        Utility.CreateFolder(Utility.WorkFolder + "Documents");
        Utility.CreateFolder(Utility.WorkFolder + "GMRS");
        
        // Does the postal database file exist
        java.nio.file.Path path = java.nio.file.Paths.get(Utility.WorkFolder + "postal.db");

        // download and install the zipcodes database
        if (!java.nio.file.Files.isRegularFile(path)) {
            // A missing postal.db is downloaded as a finished file into the work folder; nothing
            // in this class builds it locally.
            String source = "https://files.example/files/postal.db";
            String target = Utility.WorkFolder;
    
	   // Download the data file
        FileDownloader dlg = new FileDownloader(this,source, target, true);
        dlg.dispose();

        }
       
        // A missing FCCdata.db leads to a warning message and a full DataUpdate. This runs from
        // windowOpened, so the main window is already visible while it works.
        path = java.nio.file.Paths.get(Utility.WorkFolder + "FCCdata.db");
        if (!java.nio.file.Files.isRegularFile(path)) {
            // We need to download and build the database
            String msg = "Unable to locate the database file.  We will create the file and populate it.  This will take about 30 mintues";
            JOptionPane.showMessageDialog(MainForm.this, msg);    
            try {
                DataUpdate();
            } catch (IOException e) {
                ExceptionHandler.printStackTrace( e.getMessage(), e.getStackTrace());
            }

        }
        
    }
    /**
     * Shows the modification dates of AM.dat and amateur_delim.txt in MM/dd/yyyy form in the
     * status bar. File.lastModified returns 0 for a missing file, so before the first update the
     * labels show the epoch start instead of failing.
     */
    private void UpdateDBDates()
    {
        
        File file = new File(Utility.WorkFolder + "AMAT" + Utility.FS + "AM.dat");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date fccDate = new Date(file.lastModified());
        
        lblFCCDate.setText("FCC: " + sdf.format(fccDate));
        
        file = new File(Utility.WorkFolder + "CADN" + Utility.FS + "amateur_delim.txt");
        
        // DateFormat.format accepts the long millisecond value directly as a Number, with the same
        // result as formatting a Date.
        lblCDNDate.setText("CDN: " + sdf.format(file.lastModified()));
        
    }
 private void ResultSelected(String selected)
 {
    // Runs the search again for the callsign chosen in cboResults, uppercased like any typed
    // query.
    FetchCallsign(selected.toUpperCase(), true);
 }
}
