/*
 * Holds the application's shared static state and helpers. This includes SQL fragments for
 * querying FCC license tables, saved preferences (home location, UTC display, distance type),
 * platform-dependent data paths, two SQLite handles, and small file, string and Swing utilities.
 * init reads the preferences through the getters, detects the platform, and then derives
 * WorkFolder and the database and district paths from it. So prefs must be assigned before init
 * runs, and the paths are only valid after it. Each getter also caches what it read in the
 * matching static field, and each setter updates both the field and the stored preference.
 */
package com.lorrimex.jcallsearch;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

public class Utility
{
    
    /**
     * Anchored at both ends with a + quantifier, so it needs at least one character, and every
     * character must be a letter, digit, dot, underscore or hyphen.
     */
    private static final Pattern SAFE_FILENAME_PATTERN = Pattern.compile("^[a-zA-Z0-9._-]+$");
    
    // Create sql templates to query the FCC data
    public static final String sql_template = "select * from [fcc_en],[fcc_am],[fcc_hd] where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_en].unique_system_identifier=[fcc_am].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service='AMAT' and [fcc_en].call_sign='";
    /**
     * Like sql_template, this ends inside an open string literal, so the caller must append the
     * call sign and a closing quote. It joins only fcc_en and fcc_hd, because these GMRS rows are
     * not matched against fcc_am.
     */
    public static final String sql_template1 = "select * from [fcc_en],[fcc_hd] where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service='GMRS' and [fcc_en].call_sign='";
    /**
     * Ends with "like '", so the appended text is a LIKE pattern followed by a closing quote. Only
     * the call_sign column is returned.
     */
    public static final String sql_template2 = "select [fcc_en].[call_sign] from [fcc_en], [fcc_hd] where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service='AMAT' and [fcc_en].call_sign like '";
    public static final String sql_template21 = "select [fcc_en].[call_sign] from [fcc_en], [fcc_hd] where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].service ='GMRS' and [fcc_en].call_sign like '";
    /**
     * Selects by unique_system_identifier instead of call sign, with no service filter, so it can
     * match any active license with amateur rows. The identifier and a closing quote must be
     * appended.
     */
    public static final String usi_template1 = "select * from [fcc_en],[fcc_am],[fcc_hd] where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier and [fcc_en].unique_system_identifier=[fcc_am].unique_system_identifier and [fcc_hd].license_status='A' and [fcc_en].unique_system_identifier='";
    public static final String ULSLink = "http://wireless2.fcc.gov/UlsApp/UlsSearch/license.jsp?licKey=";
    public static final String QRZLink = "http://www.qrz.com/db/";
    public static List<String> StateList = new ArrayList<>();

    /**
     * Multiply kilometres by this to get statute miles: for example, 10 km * 0.621371192 = 6.21
     * miles.
     */
    public static final double KMSM = 0.621371192; 		// constant, Kilometer to Miles 
    /**
     * Multiply kilometres by this to get nautical miles: for example, 10 km * 0.539956803 = 5.40
     * nautical miles.
     */
    public static final double KMNM = 0.539956803;		// constant, Kilometer to NauticalMiles
    
    public static final String GoogleMapLink = "http://maps.googleapis.com/maps/api/staticmap?center=myaddress&zoom=16&size=_widthx_height&maptype=roadmap&markers=color:blue%7Clabel:S%7Cmyaddress&sensor=false&key=YOUR_API_KEY";

    // SQL field lists for extracting FCC data
    public static final String FieldList = "[fcc_en].call_sign,[fcc_en].entity_name,[fcc_en].first_name,[fcc_en].mi,[fcc_en].last_name,[fcc_en].street_address,[fcc_en].po_box,[fcc_en].city,[fcc_en].county,[fcc_en].state,[fcc_en].zip_code,[fcc_am].operator_class,[fcc_am].previous_callsign,[fcc_hd].license_status,[fcc_hd].grant_date,[fcc_hd].expired_date,[fcc_hd].effective_date,[fcc_hd].last_action_date from fcc_en, fcc_am, fcc_hd";
    /**
     * Same 18 columns as FieldList plus history_code, with fcc_hs added to the from clause. The
     * caller supplies the select keyword and the where clause.
     */
    public static final String FieldListA = "[fcc_en].call_sign,[fcc_en].entity_name,[fcc_en].first_name,[fcc_en].mi,[fcc_en].last_name,[fcc_en].street_address,[fcc_en].po_box,[fcc_en].city,[fcc_en].county,[fcc_en].state,[fcc_en].zip_code,[fcc_am].operator_class,[fcc_am].previous_callsign,[fcc_hd].license_status,[fcc_hd].grant_date,[fcc_hd].expired_date,[fcc_hd].effective_date,[fcc_hd].last_action_date, [fcc_hs].history_code from fcc_en, fcc_am, fcc_hd,fcc_hs ";
            
    /**
     * Column list without the fcc_am fields or license_status, ending in a from clause over fcc_en
     * and fcc_hd only.
     */
    public static final String FieldList1 = "[fcc_en].call_sign,[fcc_en].entity_name,[fcc_en].first_name,[fcc_en].mi,[fcc_en].last_name,[fcc_en].street_address,[fcc_en].po_box,[fcc_en].city,[fcc_en].county,[fcc_en].state,[fcc_en].zip_code,[fcc_hd].grant_date,[fcc_hd].expired_date,[fcc_hd].effective_date,[fcc_hd].last_action_date from fcc_en, fcc_hd ";
    public static final String FieldList1A = "[fcc_en].call_sign,[fcc_en].entity_name,[fcc_en].first_name,[fcc_en].mi,[fcc_en].last_name,[fcc_en].street_address,[fcc_en].po_box,[fcc_en].city,[fcc_en].county,[fcc_en].state,[fcc_en].zip_code,[fcc_hd].grant_date,[fcc_hd].expired_date,[fcc_hd].effective_date,[fcc_hd].last_action_date, [fcc_hs].history_code from fcc_en, fcc_hd,fcc_hs ";
    /**
     * Unlike the other field lists, this one has no from clause, so the caller must add the
     * tables.
     */
    public static final String FieldList2 = "[fcc_en].call_sign,[fcc_en].entity_name,[fcc_en].first_name,[fcc_en].mi,[fcc_en].last_name,[fcc_en].street_address,[fcc_en].po_box,[fcc_en].city,[fcc_en].county,[fcc_en].state,[fcc_en].zip_code,[fcc_am].operator_class,[fcc_am].previous_callsign,[fcc_hd].license_status,[fcc_hd].expired_date";
    /**
     * A parenthesized SQL IN list; GetStateList uses it with "not in" to drop these codes from the
     * state choices.
     */
    public static final String Province = "('NL','AB','NS','PE','NB','QC','ON','MB','SK','BC','NU','NT','YT','AA','AP','AS','AE')";

    /**
     * Complete query for all active AMAT licenses, joining fcc_en to fcc_hd on
     * unique_system_identifier.
     */
    public static final String sql4 = "select [fcc_en].call_sign,[fcc_en].entity_name,[fcc_en].first_name,[fcc_en].mi,[fcc_en].last_name,[fcc_en].street_address,[fcc_en].po_box,[fcc_en].city,[fcc_en].county,[fcc_en].state,[fcc_en].zip_code,[fcc_hd].grant_date,[fcc_hd].expired_date,[fcc_hd].effective_date,[fcc_hd].last_action_date from fcc_en, fcc_hd " +
                                      " where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier " +
                                      "and [fcc_hd].license_status='A' " +
                                      "and [fcc_en].service='AMAT'";
                              
    // Create sql templates to query the FCC data
    public static final String sql41 = "Select [fcc_en].call_sign,[fcc_en].entity_name,[fcc_en].first_name,[fcc_en].mi,[fcc_en].last_name," +
                                "[fcc_en].street_address,[fcc_en].po_box,[fcc_en].city,[fcc_en].county,[fcc_en].state,[fcc_en].zip_code," +
                                "[fcc_hd].grant_date,[fcc_hd].expired_date,[fcc_hd].effective_date,[fcc_hd].last_action_date" +
                                " from fcc_en, fcc_hd " +
                                "  where [fcc_en].unique_system_identifier=[fcc_hd].unique_system_identifier " +
                                "and [fcc_hd].license_status='A' and [fcc_en].service='GMRS'";

    /**
     * Set by GetPlatform during init; it stays null when os.name matches none of the checked
     * substrings.
     */
    public static Platform osPlatform;
    /**
     * Must be assigned before init or any getter or setter runs, since each of them reads or
     * writes it directly.
     */
    public static Preferences prefs;

    public static String WorkFolder;
    public static String ErrorLog;
    
    public static  String AppFolder;
    public static Boolean isUTC;
    public static Double HomeLat;
    public static Double HomeLon;
    public static String HomeGrid;
    public static Integer DisType;
        
    public enum Platform
    {
        WIN,
        MAC,
        NIX;
    }
    
    /**
     * "\" on Windows and "/" elsewhere; every path built in init is joined with it.
     */
    public static String FS = System.getProperty("file.separator");
    
    public static String  fccdata;
    public static String  postaldata;
    public static String DistrictFolder;
    
    public static SQLite FCC = new SQLite();
    public static SQLite ZIP = new SQLite();
    
    public enum  TDataType
    {
        AMT_EN,
        AMT_HD,
        AMT_HS,
        AMT_AM,
        CDN,
        ZIP,
        GMRS_EN,
        GMRS_HD,
        GMRS_HS,
        GMRS_AM,
        DMR;
    }

    /**
     * Order matters here: the preference getters come first, then GetPlatform, because WorkFolder
     * depends on osPlatform and the other paths depend on WorkFolder.
     */
    public static void init()
    {
        isUTC = getIsUTC();
        HomeGrid = getHomeGrid();
        HomeLat = getHomeLat();
        HomeLon = getHomeLon();
        DisType = Utility.getDisType();

        Utility.GetPlatform();
        // Establish the paths based on the platform
        if (Utility.osPlatform == Utility.Platform.WIN){
            // WorkFolder ends with a separator, so a file name can be appended directly, as the
            // fccdata and postaldata lines do.
            Utility.WorkFolder = "C:" + Utility.FS + "Users" + Utility.FS + "Public" + Utility.FS + "Documents" + Utility.FS + "jcallsearch" + Utility.FS; 
        } else {
            // Covers MAC, NIX and a null osPlatform alike, because anything other than WIN takes
            // this branch.
            Utility.WorkFolder = System.getProperty("user.home") + Utility.FS + ".jcallsearch" + Utility.FS; 
        }
        Utility.ErrorLog = Utility.WorkFolder + "ErrorLog.log";
        
        Utility.DistrictFolder = Utility.WorkFolder + Utility.FS + "Districts" + Utility.FS;
        Utility.fccdata = Utility.WorkFolder + "FCCdata.db"; 
        Utility.postaldata = Utility.WorkFolder + "postal.db"; 
    }
    
    public static Integer getDisType()
    {
        // Falls back to 0 when no value is saved. The result is cached in DisType and also
        // returned.
        DisType = prefs.getInt("DisType", 0);
        return DisType;
    }

    public static void setDisType(int value)
    {
        DisType = value;
        prefs.putInt("DisType", DisType);
    }

    public static Boolean getIsUTC()
    {
        // Defaults to false when the key is absent.
        isUTC = prefs.getBoolean("isUTC", false);
        return isUTC;
    }

    public static void setIsUTC(Boolean value)
    {
        isUTC = value;
        prefs.putBoolean("isUTC", isUTC);
    }

    public static String getHomeGrid()
    {
        // Falls back to "EM50AA" when no grid is stored.
        HomeGrid = prefs.get("HomeGrid", "EM50AA");
        return HomeGrid;
    }

    public static void setHomeGrid(String value)
    {
        HomeGrid = value;
        prefs.put("HomeGrid", HomeGrid);
    }

    public static Double getHomeLat()
    {
        // Default latitude 30.0 pairs with the longitude default of -90.0 in getHomeLon.
        HomeLat = prefs.getDouble("HomeLat", 30.000000);
        return HomeLat;
    }

    public static void setHomeLat(Double value)
    {
        HomeLat = value;
        prefs.putDouble("HomeLat", value);
    }

    public static Double getHomeLon()
    {
        HomeLon = prefs.getDouble("HomeLon", -90.000000);
        return HomeLon;
    }
    
    public static void setHomeLon(Double value)
    {
        HomeLon = value;
        prefs.putDouble("HomeLon", value);
    }

    /**
     * Matches on lower-cased substrings: "Windows 11" contains "win", "Mac OS X" contains "mac",
     * and "Linux" contains "nux". The win test runs first, so a name containing both win and mac
     * counts as WIN.
     */
    private static void GetPlatform()
    {
      String osName = System.getProperty("os.name").toLowerCase();
      
      if (osName.contains("win")) {
    	  Utility.osPlatform = Utility.Platform.WIN;
      } else if (osName.contains("mac")) {
    	  Utility.osPlatform = Utility.Platform.MAC;
      } else if (osName.contains("nix") || osName.contains("nux") || osName.contains("aix")) {
    	  Utility.osPlatform = Utility.Platform.NIX;
      }
      
    }
    
    /*
        Walks the source directory and copies every folder and file into the destination,
        replacing existing files. Errors on single entries are printed and skipped.
     */
    public static void FolderCopy(String src,String dest) throws IOException {
        Path source = Paths.get(src);
        Path target = Paths.get(dest);

        // Files.walk yields each directory before its entries, and the first entry is source
        // itself. Its relative path is empty and resolves to target, so every parent folder exists
        // before any file is copied into it.
        try (Stream<Path> stream = Files.walk(source)) {
          stream.forEach(path -> {
            try {
              Path destination = target.resolve(source.relativize(path));
              if (Files.isDirectory(path)) {
                Files.createDirectories(destination);
              } else {
                // REPLACE_EXISTING overwrites files already in the destination; without it, an
                // existing file would fail with an exception that is only printed.
                Files.copy(path, destination, StandardCopyOption.REPLACE_EXISTING);
              }
            } catch (IOException e) {
              e.printStackTrace();
            }
          });
        }
    }
    
    /**
     * Returns one entry per line with the line endings removed. If reading fails, the stack trace
     * is printed and whatever was read so far is still split and returned.
     */
    public static List<String> readTextFile(File file) {
        StringBuilder contents = new StringBuilder();
                
        try {
          //use buffering, reading one line at a time
          //FileReader always assumes default encoding is OK!
          BufferedReader input =  new BufferedReader(new FileReader(file));
          try {
            String line = null; //not declared within while loop
            /*
            * readLine is a bit quirky :
            * it returns the content of a line MINUS the newline.
            * it returns null only for the END of the stream.
            * it returns an empty String if two newlines appear in a row.
            */
            while (( line = input.readLine()) != null){
              contents.append(line);
              contents.append(System.getProperty("line.separator"));
            }
          }
          finally {
            // The inner finally closes the reader even when readLine throws; that exception then
            // reaches the outer catch.
            input.close();
          }
        }
        catch (IOException ex){
          ex.printStackTrace();
        }
        
        List<String> res = new ArrayList<>();
        // split drops trailing empty strings, so blank lines at the end of the file vanish, while
        // an empty file yields a list holding one empty string.
        String[] lines = contents.toString().split(System.getProperty("line.separator"));

        for (String item: lines) {
            res.add(item);
        }

        return res;
      }

    /**
     * Build a table model from a ResultSet
     */
   public static DefaultTableModel buildTableModel(ResultSet rs) throws SQLException {
       // Reads the ResultSet to its end, so the caller cannot read its rows again afterwards.
       ResultSetMetaData metaData = rs.getMetaData();
      // Get column names
      int columnCount = metaData.getColumnCount();
      String[] columnNames = new String[columnCount];
      for (int i = 1; i <= columnCount; i++) {
         // JDBC column indexes start at 1 while the array starts at 0, hence the i - 1 shift; the
         // same shift is used for row values below.
         columnNames[i - 1] = metaData.getColumnName(i);
      }

      // Create table model with column names
      DefaultTableModel tableModel = new DefaultTableModel(columnNames, 0);

      // Add rows to table model
      while (rs.next()) {
         Object[] row = new Object[columnCount];
         for (int i = 1; i <= columnCount; i++) {
            // getObject keeps each value's database type rather than converting it to a string.
            row[i - 1] = rs.getObject(i);
         }
         tableModel.addRow(row);
      }
      return tableModel;
   }
   
   /**
    * Eighteen widths, one for each column in FieldList, in the same order.
    */
   private static final int[] colWidths = new int[] {68,204,91,48,121,214,55,133,143,65,120,120,120,120,120,120,120,120};

   public static void resizeColumnWidth(JTable table) {
   }
   
   /**
    * Fills the list with the US state codes from the ZIP database, preceded by an empty entry.
    * 
    * @param sl 
    */
   public static void GetStateList(List<String> sl) {
        try {
            // Clears the list first so that repeated calls do not pile up entries.
            sl.clear();
            // Keeps only non-blank state codes outside the Province list, with duplicates removed
            // by distinct and sorted alphabetically.
            String sql = "select distinct state from zipcodes where state !='' and state not in " + Utility.Province + " order by state";
            ResultSet rs = ZIP.ExecuteQuery(sql);
            // The blank first entry lets a combo box built from this list start with no state
            // selected.
            sl.add("");
            while (rs.next()) {
                sl.add(rs.getString("state"));
            }
        } catch (SQLException ex) {
            // On a query error the list may be left partly filled; the error is logged and not
            // rethrown.
            System.getLogger(Utility.class.getName()).log(System.Logger.Level.ERROR, (String) null, ex);
        }
    }

   /**
    * Open a filechooser dialog.  Return the filename (in full)
    * 
    * @return 
    */   
   public static String FetchFileName(Component parentComponent)
    {
        // Stays empty when the dialog is cancelled, so callers get "" rather than null.
        String Filename  = "";
                                
        JFileChooser fileChooser = new JFileChooser(Utility.WorkFolder);
                                    
        FileNameExtensionFilter csv = new FileNameExtensionFilter("CSV Documents","csv");
        FileNameExtensionFilter txt = new FileNameExtensionFilter("Text Documents", "txt");
        fileChooser.addChoosableFileFilter(csv);
        fileChooser.addChoosableFileFilter(txt);
        fileChooser.setFileFilter(csv);
        // Turning off the accept-all filter leaves only the two extension filters, which is what
        // lets the cast below to FileNameExtensionFilter hold.
        fileChooser.setAcceptAllFileFilterUsed(false);
                          
        // show the open dialog, waits for user to select an answer
        if (fileChooser.showOpenDialog(parentComponent) == JFileChooser.APPROVE_OPTION)
        {          
            File file = fileChooser.getSelectedFile();
            Filename = file.getAbsolutePath();
            // Update the filename to have the correct file name extension 
            FileFilter filter = fileChooser.getFileFilter();
            // Takes the first extension of the active filter: "csv" or "txt".
            String extension = ((FileNameExtensionFilter) filter).getExtensions()[0];
            // Verify the extension
            if (!Filename.toLowerCase().endsWith("." + extension.toLowerCase())){
                Filename += "." + extension;
            }
                                                
        }
                        
        return Filename;
    }
   
   /**
    * Add single quotes around a list of strings.
    * @param items 
    */             
    public static void QuoteStrings(List<String> items)
    {
        String item = "";
        for(int i=0;i < items.size();i++)
        {
            item = items.get(i);
            // Rewrites the list in place: ["abc", "de"] becomes ["'abc'", "'de'"].
            items.set(i, "'" + item + "'");
        }
    }
    
    public static void DeleteFile(String fileName)
    {
        // Kill the file if it exists
        java.nio.file.Path path = Paths.get(fileName);
        try {
            // deleteIfExists returns false rather than throwing when the file is absent, so a
            // missing file is silently ignored here.
            Files.deleteIfExists(path);
        } catch (IOException ex) {
            System.getLogger(Utility.class.getName()).log(System.Logger.Level.ERROR, (String) null, ex);
        }
    }
    
    /**
    * Converts a string to title case
    */
    public static String toTitleCase(String input) {
        // Check for null or empty string
        if (input == null || input.isEmpty()) {
            // Returns null for null input and "" for empty input, unchanged.
            return input;
        }

        StringBuilder titleCase = new StringBuilder(input.length());
        boolean nextTitleCase = true;

        // Lower-cases the whole string first, so "JOHN SMITH" becomes "John Smith". Only space
        // characters start a new word, so "mary-ann" becomes "Mary-ann".
        for (char c : input.toLowerCase().toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }
            titleCase.append(c);
        }

        return titleCase.toString();
    }
        
    /**
     * Deletes a given file by filename
     * 
     * @param filename 
     */
    public static void deleteFile(String filename) 
    {
        java.nio.file.Path path = Paths.get(filename);
          try {
              // Unlike DeleteFile, a missing file here shows a message dialog; I/O errors only
              // print a stack trace.
              Boolean result = Files.deleteIfExists(path);
              if (!result)
              {
                  JOptionPane.showMessageDialog(null, "File: " + filename + " does not exists");
              }
          } catch (IOException e) {
              e.printStackTrace();
          }
  }
    
    /**
     * Parses a zipcode and returns the county name
     * @param v
     * @return
     */
    public static String ParseCounty(String v)
    {
        String county = null;
        String zipcode;
        
        // Shorter input returns null without a lookup. Longer input keeps only the first five
        // characters, so "12345-6789" looks up "12345".
        if (v.length() >= 5)
        {
            zipcode = v.substring(0, 5);
                
            // Escape single quotes so the value cannot break out of the SQL literal
            String sql = "select county from zipcodes where zip='" + zipcode.replace("'", "''") + "'";
            county = ZIP.ExecuteScalar(sql);
        }
        
        return county;
    }
    
    /**
     * Convert a date string of format mm/dd/yyyy to a string of format yyyy-mm-dd 
     * for storage into the database
     */  
    public static String ParseDate(String d)
    {
        // Returned unchanged whenever the input is not exactly 10 characters long.
        String result = "1900-01-01";
        String[] items;
        
        if (d.length() == 10)
        {
            items = d.split("/");
            // Moves the year to the front: "03/15/2021" splits into ["03","15","2021"] and gives
            // "2021-03-15". The input must contain two slashes, or items[2] throws.
            result = items[2] + "-" + items[0] + "-" + items[1];
        }
        
        return result;
    }
    
    /**
     * Joins a list of strinds with a delimiter qoted with qt
     */                                                        
    public static String JoinQuote(String qt, List<String> list)
    {
    	String res = "";
    	
    	for(String item: list)
    	{
    		// Each item is wrapped and followed by a comma. With qt "'" and ["a","b"], res becomes
    		// "'a','b',".
    		res += qt + item + qt + ",";
    	}
        
        // Strips the trailing comma. The list must hold at least one item, because an empty res
        // makes the end index -1 and substring throws.
        return res.substring(0, res.length() - 1);
    }
    
    /**
     * Create a folder if it does not exists
     */                                                        
    public static void CreateFolder(String name)
    {
        // Ensure the working directories exists
        java.nio.file.Path path = Paths.get(name);
        try {
            // createDirectories also creates missing parents and succeeds when the folder already
            // exists.
            Files.createDirectories(path);
        } catch (IOException e) {
            System.err.println("Failed to create directory: " + e.getMessage());
            return;
        }
    }
    
    /**
     * Prints the directory of the running JAR.
     */                                                        
   public static void GetJarFolder()
  {
    	// The code source location is a URL path in which characters such as spaces are
    	// percent-encoded (%20); decoding them gives a readable path.
    	String path =Utility.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        try {
            String decodedPath = URLDecoder.decode(path, "UTF-8");
            System.out.println("JAR Directory: " + decodedPath);
        } catch (UnsupportedEncodingException ex) {
            System.getLogger(Utility.class.getName()).log(System.Logger.Level.ERROR, (String) null, ex);
        }
   }

   /**
    * This is get all strings from a ListBox control
    */
    public static List<String> GetAllListboxElements(JList myList) {
        // Get the ListModel from the JList
        ListModel<String> model = myList.getModel();

        // Create a list to store all elements (Strings)
        List<String> allElements = new ArrayList<>();
        
        // Iterate through all elements and add them to the allElements list
        for (int i = 0; i < model.getSize(); i++) { // Iterate through all elements
            // Assumes every element of the raw JList model is a String.
            allElements.add(model.getElementAt(i)); // Get and add each element to the list
        }
        return allElements; // Return the list of all elements
    }
    
    /**
     * Only allows file names made of letters, digits, dots, underscores and hyphens.
     */                                                        
    public static boolean isSafeFileName(String fileName) {
        // Rejects null and empty names first. Then "log_1.txt" passes, while "a b" or "dir/x" fail
        // because spaces and path separators are outside the pattern.
        return fileName != null &&
               !fileName.isEmpty() &&
               SAFE_FILENAME_PATTERN.matcher(fileName).matches();
    }
    
    public static String QuoteStr(String str){
        // "abc" becomes "'abc'"; quotes inside str are left as they are.
        return "'" + str + "'";
    }
    
    
    public static String dblQuoteStr(String str){
        // "abc" becomes "\"abc\"", the value wrapped in double quotes.
        return "\"" + str + "\"";
    }
    
    /**
     * Enter an error into a log file.
     */
    public static void AppendError(String value){
        // Requires ErrorLog to have been assigned; Paths.get throws on null.
        Path filePath = Paths.get(Utility.ErrorLog);
        try {
            // Create the file if it doesn't exist, or append to it if it does
            Files.writeString(filePath, value + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);          
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static final String appVersion = "Version 2.1.7";
    public static final String ReleaseDate = "October 15, 2026";
}
