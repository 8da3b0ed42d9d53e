/*
 * Runs one file import on a SwingWorker background thread, turning each line of a delimited text
 * file into an SQL insert. doInBackground picks a parser by data type. Each parser reads the whole
 * file into memory, fills the dialog's labels, sends "Begin Transaction", runs one insert per
 * accepted line, shows the commit label and normally ends by sending "Commit". Progress goes out
 * through SwingWorker.setProgress, which the owning DataProcess receives as "progress" property
 * changes, and done() closes that dialog when the work ends without cancellation. sqlEscape and
 * sqlNumber are the shared helpers for building literal values.
 */
package com.lorrimex.jcallsearch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * Void result and Void chunks: nothing is returned or published, so only the progress property and
 * the dialog's labels carry information back.
 */
public class DataUpdateTask extends SwingWorker<Void, Void> {
    /**
     * Receives the label and commit callbacks and is disposed in done().
     */
    private DataProcess gui;    // dialog that shows the progress
    private Utility.TDataType DataType;  // type of record to be updated
    private String filename;
    
    
    public DataUpdateTask(DataProcess gui, Utility.TDataType type, String f) {
        this.gui = gui;
        this.DataType = type;
        this.filename = f;
    }
    
    @Override
    protected void done() {
        if (!isCancelled()) {
            gui.dispose();
        }
    }
    
    @Override
    protected Void doInBackground() throws InterruptedException {
        // An IOException from a parser is reported through ExceptionHandler and the method still
        // returns null, so done() still closes the dialog. ProcessHD catches its own read error.
        switch (DataType) {
            case AMT_EN:
            case GMRS_EN:   // Call routine to update EN records
                try {
                    ProcessEN(DataType);
                } catch (IOException ex) {
                    ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
                }
                break;
            case AMT_AM:     // Call routine to update AM records
                try {
                    ProcessAM();
                } catch (IOException ex) {
                    ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
                }
                break;
            case AMT_HD:    // Call routine to update HD records
            case GMRS_HD:
                ProcessHD(DataType);
                break;
            case AMT_HS:    // Call routine to update HS records
            case GMRS_HS:
                try {
                    ProcessHS(DataType);
                } catch (IOException ex) {
                    ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
                }
                break;
            case CDN:       // Call routine to process canadian EN records
                try {
                    ProcessCDN();
                } catch (IOException | InterruptedException ex) {
                    ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
                }
                break;
            case ZIP:       // call routine to process ZIP Code data
                try {
                    ProcessZIP();
                } catch (IOException ex) {
                    ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
                }
                break;
            case DMR:       // call routine to process DMR Ham ID data
                try {
                    ProcessDMR();
                } catch (IOException ex) {
                    ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
                }
                break;
        }
        
        return null;
    }
    
    // doubles single quotes so a value can be placed inside an SQL string literal
    private static String sqlEscape(Object value) {
        // String.valueOf turns a null value into the text "null". Example: O'Brien becomes
        // O''Brien.
        return String.valueOf(value).replace("'", "''");
    }

    // returns a numeric value as is, anything else as a quoted SQL string literal
    private static String sqlNumber(String value) {
        // Accepts optional surrounding spaces, an optional sign, digits with an optional fraction
        // or a fraction starting with a dot, and an optional exponent. "42", "-3.5", ".5" and
        // "1e3" pass through unquoted, while "12a" becomes '12a', "" becomes '' and null becomes
        // 'null'.
        if (value != null && value.matches("\\s*[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?\\s*")) {
            return value;
        }
        return "'" + sqlEscape(value) + "'";
    }

    // updates the EN data records
    private void ProcessEN(Utility.TDataType d) throws IOException {
        String[] items = null;
        Integer x = 0;
                
        // read the EN file and process
        List<String> lines = Files.readAllLines(Paths.get(filename));
        Integer records = lines.size();
        String sql = "";
        Boolean amateur = true;
        String type;
        
        if (d == Utility.TDataType.AMT_EN) {
            type = "Amateur EN Records";
            amateur = true;
        } else {
            type = "GMRS EN Records";
            amateur = false;
        }
        
        // This is SwingWorker.setProgress, not the dialog's. It fires a "progress" change that
        // DataProcess.propertyChange applies to the bar, and values outside 0..100 throw
        // IllegalArgumentException.
        setProgress(0);
        gui.UpdateLabel(filename, type, records.toString());
        
        // Write EN Records to database
        // put the inserts in a transaction
        Utility.FCC.ExecuteNonQuery("Begin Transaction");
        try {
                    for (String Line : lines) {
                    // Without a limit, split drops trailing empty strings, so a line whose last
                    // fields are blank yields fewer items and can fail the length test below.
                    items = Line.split("\\|"); // note this is a regex

                    // Index 22 is the highest one read here, hence the test for more than 22
                    // items.
                    if (items.length > 22) {    // only insert records that have all the fields
                        sql = "insert into FCC_EN values(";
                        if (amateur)
                        {
                            sql += "'" + sqlEscape(items[1]) + "',";
                        } else  // GMRS records
                        {
                            // The GMRS key gets a 99 prefix: 12345 in items[1] is stored as
                            // '9912345'.
                            sql += "'99" + sqlEscape(items[1]) + "',";
                        }
                        // The insert lists no columns, so values are placed by position and their
                        // order must match FCC_EN's column order; items[19] goes in before
                        // items[16].
                        sql += "'" + sqlEscape(items[4]) + "',";
                        sql += "'" + items[6].replace("'", "''") + "',";
                        sql += "'" + Utility.toTitleCase(items[7].replace("'", "''")) + "',";
                        sql += "'" + Utility.toTitleCase(items[8].replace("'", "''")) + "',";
                        sql += "'" + sqlEscape(items[9]) + "',";
                        sql += "'" + Utility.toTitleCase(items[10].replace("'", "''")) + "',";
                        sql += "'" + Utility.toTitleCase(items[15].replace("'", "''")) + "',";
                        sql += "'" + sqlEscape(items[19]) + "',";
                        sql += "'" + Utility.toTitleCase(items[16].replace("'", "''")) + "',";
                        sql += "'" + sqlEscape(items[17]) + "',";

                        // limit the zip code to 5 characters
                        if (items[18].length() > 5) {             // zip code
                            // Example: 123456789 is stored as 12345.
                            sql += "'" + sqlEscape(items[18].substring(0, 5)) + "',";
                        } else {
                            sql += "'" + sqlEscape(items[18]) + "',";
                        }

                        // get the county for the zip code
                        String county = Utility.ParseCounty(items[18]);
                        if (county != null) {
                            sql += "'" + county.replace("'", "''") + "',";
                        } else {
                            sql += "'',";
                        }

                        sql += "'" + sqlEscape(items[22]) + "',";
                        if (d == Utility.TDataType.AMT_EN)  // Amateur or GMRS Records
                        {
                            sql += "'AMAT')";      // record type
                        } else {
                            sql += "'GMRS')";
                        }

                        Utility.FCC.ExecuteNonQuery(sql);

                        x += 1;     // increment counter
                        if (x % 2000 == 0) // update every 2000 records
                        {
                            // Example: after 2000 of 50000 lines, 200000 / 50000 gives 4. records
                            // counts every line, including skipped short ones, while x counts only
                            // inserts.
                            int value = (x * 100) / records;    // current record / total records
                            setProgress(value);
                        }
                    }
                }
        } catch (Exception ex) {
            //  used for debug purposes
            System.out.print(sql + "\n");
            // Prints the last statement built and the fields of the failing line. The loop has
            // ended, but the commit below is still sent for rows already inserted.
            for (String l : items) {
                System.out.print(l + "\n");
            }
            ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
        }
        
        // Shows the commit label before "Commit" is sent, so it stays visible while the commit
        // runs.
        gui.SetCommitVisible(Boolean.TRUE);
        Utility.FCC.ExecuteNonQuery("Commit");              // do the commit
    }
    
    /**
     * Each line supplies three values: items[1] unquoted when it looks numeric, and items[5] and
     * items[15] as strings.
     */
    private void ProcessAM() throws IOException {        
        Integer x = 0;
        
        // read the AM file and process
        List<String> lines = Files.readAllLines(Paths.get(filename));
        Integer records = lines.size();
        setProgress(0);
        gui.UpdateLabel(filename, "Amateur AM Records", records.toString());
        Utility.FCC.ExecuteNonQuery("Begin Transaction");
        for (String Line : lines) {
            // With no length check, each line needs at least 15 separators so that index 15
            // exists; the -1 limit keeps blank trailing fields counted.
            String[] items = Line.split("\\|", -1); // -1 forces strings split off the end to be included
            String sql = "insert into FCC_AM values(";
            sql += sqlNumber(items[1]) + ",'" + sqlEscape(items[5]) + "','" + sqlEscape(items[15]) + "')";
            Utility.FCC.ExecuteNonQuery(sql);
            x += 1;     // increment counter
            if (x % 2000 == 0) // update every 2000 records
            {
                // Example: at x = 4000 of 10000 lines the bar shows 40.
                int value = (x * 100) / records;
                setProgress(value);
            }
        }
        gui.SetCommitVisible(Boolean.TRUE);
        Utility.FCC.ExecuteNonQuery("Commit");
    }
    
    private void ProcessHD(Utility.TDataType d) {
        String[] items = null;
        Integer x = 0;
        
        // read the HD file and process
        List<String> lines = new ArrayList<>();
        // A read failure is reported and leaves the list empty, so an empty transaction is begun
        // and committed and the label shows 0 records.
        try {
            lines = Files.readAllLines(Paths.get(filename));
        } catch (IOException ex) {
            ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
        }
        Integer records = lines.size();
        String sql = "";
        Boolean amateur = false;
        String type;
        if (d == Utility.TDataType.AMT_HD) {
            type = "Amateur HD Records";
            amateur = true;
        } else {
            type = "GMRS HD Records";
            amateur = false;
        }
        setProgress(0);
        gui.UpdateLabel(filename, type, records.toString());
        Utility.FCC.ExecuteNonQuery("Begin Transaction");
        try {
                    for (String Line : lines) {
                    items = Line.split("\\|", -1);    // -1 keeps blank trailing fields

                    if (items.length > 43) {
                        // only insert records that have all the fields
                        sql = "insert into FCC_HD values(";
                        if (amateur)
                        {
                            sql += "'" + sqlEscape(items[1]) + "',";
                        } else  // GMRS records
                        {
                            sql += "'99" + sqlEscape(items[1]) + "',";
                        }
                        sql += "'" + sqlEscape(items[5]) + "',";
                        // Dates come from fields 7, 8, 9, 42 and 43; each is converted by
                        // Utility.ParseDate before escaping.
                        sql += "'" + sqlEscape(Utility.ParseDate(items[7])) + "',";

                        sql += "'" + sqlEscape(Utility.ParseDate(items[8])) + "',";

                        sql += "'" + sqlEscape(Utility.ParseDate(items[9])) + "',";

                        sql += "'" + sqlEscape(Utility.ParseDate(items[42])) + "',";

                        sql += "'" + sqlEscape(Utility.ParseDate(items[43])) + "')";

                        Utility.FCC.ExecuteNonQuery(sql);

                        x += 1;     // increment counter

                        if (x % 2000 == 0) // update every 2000 records
                        {
                            int value = (x * 100) / records;
                            setProgress(value);
                        }
                    } else {
                        // Skipped lines still count toward x, so progress here reflects lines read
                        // rather than rows inserted.
                        x += 1; // skip records with missing fields
                    }
                }
            
            // Here the commit sits inside the try. If any line throws, the catch prints the
            // statement and the fields, reports the error and commits the rows already inserted.
            gui.SetCommitVisible(true);
            Utility.FCC.ExecuteNonQuery("Commit");
        } catch (Exception e) {
            System.out.print(sql + "\n");
            for (String l : items) {
                System.out.print(l + "\n");
            }
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
            Utility.FCC.ExecuteNonQuery("Commit");
        }
    }
    
    private void ProcessHS(Utility.TDataType d) throws IOException {
        Integer x = 0;
        String[] items;
        
        // read the HS file and process
        List<String> lines = Files.readAllLines(Paths.get(filename));
        Integer records = lines.size();
        String type;
        if (d == Utility.TDataType.AMT_HS) {
            type = "Amateur HS Records";
        } else {
            type = "GMRS HS Records";
        }
        setProgress(0);
        gui.UpdateLabel(filename, type, records.toString());
        
        Utility.FCC.ExecuteNonQuery("Begin Transaction");
        // No length check: each line must have at least six fields, and each field used is trimmed
        // before escaping.
        for (String Line : lines) {
            items = Line.split("\\|");         // split the fields;

            String sql = "insert into FCC_HS values(";
            sql += "'" + sqlEscape(items[1].trim()) + "',";
            sql += "'" + sqlEscape(items[3].trim()) + "',";
            sql += "'" + sqlEscape(Utility.ParseDate(items[4].trim())) + "',";
            sql += "'" + sqlEscape(items[5].trim()) + "')";
            
            Utility.FCC.ExecuteNonQuery(sql);
            
            x += 1;     // increment counter
            
            if (x % 2000 == 0) // update every 2000 records
            {
                int value = (x * 100) / records;
                setProgress(value);
            }
        }
        gui.SetCommitVisible(true);
        Utility.FCC.ExecuteNonQuery("Commit");
    }
    
    private void ProcessCDN() throws IOException, InterruptedException {
        Integer x = 0;
        List<String> lines = Files.readAllLines(Paths.get(filename));
        Integer records = lines.size();
        // The bar starts at 50 percent, and the first real update can lower it: at x = 1000 with
        // 5000 lines it shows 20.
        setProgress(50);
        
        gui.UpdateLabel(filename, "Canadian Records", records.toString());
        Utility.FCC.ExecuteNonQuery("Begin Transaction");
        for (String Line : lines) {
            if (x > 0)     // The first line is a header record
            {
                // Fields are separated by semicolons, and -1 keeps trailing empties. Only the
                // first 18 fields are inserted; any beyond are ignored.
                String[] items = Line.split(";", -1); // -1 forces strings split off the end to be included
                String sql = "insert into canada values(";
                for (Integer y = 0; y < 18; y++) {
                    sql += "'" + items[y].replace("'", "''") + "',";
                }
                // Example: ...'a','b', loses its final comma and becomes ...'a','b').
                int len = sql.length() - 1;  // the sql statement has an extra comma added at the end, remove it
                String sql1 = sql.substring(0, len) + ")";
                Utility.FCC.ExecuteNonQuery(sql1);
                // x counts the header too, so at x = 1000 there have been 999 inserts.
                if (x % 1000 == 0) {
                    int value = (x * 100) / records;
                    setProgress(value);
                }
            }
            x += 1;     // increment counter
        }
        gui.SetCommitVisible(true);
        Utility.FCC.ExecuteNonQuery("Commit");
    }
    
    private void ProcessZIP() throws IOException {
        // Counts inserted rows only; this local has no link to DataProcess.ctr.
        Integer ctr = 0;
        
        // read the ZIP file and process
        List<String> infile = Files.readAllLines(Paths.get(filename));
        Integer records = infile.size();
        setProgress(0);
        
        // Uses the same label text as ProcessCDN.
        gui.UpdateLabel(filename, "Canadian Records", records.toString());
        // The transaction and the inserts go through Utility.ZIP, not Utility.FCC as in the other
        // parsers.
        Utility.ZIP.ExecuteNonQuery("Begin Transaction");
        for (String line : infile) {
            
            // Every double quote is removed before the line is split on commas.
            String[] items = line.replace("\"", "").split(",", -1);

            // Blank and short lines lack the county field and are skipped: field 7 on US lines,
            // field 6 on the others.
            if (items.length > 7 || (items.length == 7 && !"US".equals(items[6]))) {
                String zip = items[0];
                
                String lat = items[3];
                // An empty latitude or longitude becomes 0.0, which sqlNumber then passes through
                // unquoted.
                if (lat.isEmpty()) {
                    lat = "0.0";  // use zero if no value in the data
                }
                String lon = items[4];
                if (lon.isEmpty()) {
                    lon = "0.0";
                }
                
                String city = items[1].replace("'", "''");
                String state = items[2].replace("'", "''");
                String county;
                // When items[6] is exactly "US", the county comes from items[7]; otherwise it
                // comes from items[6].
                if ("US".equals(items[6])) {
                    county = items[7].replace("'", "''");
                } else
                {
                    county = items[6].replace("'", "''");
                }
                
                // This insert names its columns, so the order of values only has to match that
                // list.
                String sql = "insert into zipcodes (zip,city,state,latitude,longitude,county) values(";
                sql += "'" + sqlEscape(zip) + "',";
                sql += "'" + city + "',";
                sql += "'" + state + "',";
                sql += sqlNumber(lat) + "," + sqlNumber(lon) + ",";
                sql += "'" + county + "')";
                
                Utility.ZIP.ExecuteNonQuery(sql);
                ctr += 1;
                
                if (ctr % 1000 == 0) {
                    int value = (ctr * 100) / records;
                    setProgress(value);
                }
            }
        }
        gui.SetCommitVisible(true);
        Utility.ZIP.ExecuteNonQuery("Commit");
    }
    
    private void ProcessDMR() throws IOException, InterruptedException {
        // read the DMR CSV file and process
        List<String> lines = Files.readAllLines(Paths.get(filename));
        String[] rows = lines.toArray(String[]::new);
        Integer records = lines.size();
        setProgress(50);
        gui.UpdateLabel(filename, "DRM Records", records.toString());
        
        Utility.FCC.ExecuteNonQuery("Begin Transaction");
        // Starts at index 1 to skip the header. A file with only a header, or an empty file,
        // inserts nothing but still begins and commits a transaction.
        for (Integer x = 1; x < records; x++)     // skip the header record in the file
        {
            // Comma split with -1 so that blank trailing fields still occupy indexes; each line
            // must have at least seven fields, and data[0] is sent as a number when it looks like
            // one.
            String[] data = rows[x].split(",", -1);
            
            String sql = "insert into dmruser values (";
            sql += sqlNumber(data[0]) + ",";
            sql += "'" + sqlEscape(data[1]) + "',";
            sql += "'" + data[2].replace("'", "''") + "',";
            sql += "'" + data[3].replace("'", "''") + "',";
            sql += "'" + data[4].replace("'", "''") + "',";
            sql += "'" + data[5].replace("'", "''") + "',";
            sql += "'" + sqlEscape(data[6]) + "')";
            
            Utility.FCC.ExecuteNonQuery(sql);
            
            // x is the line index: at x = 1000 in a 4000-line file the bar shows 25.
            if ((x % 1000) == 0) {
                int value = (x * 100) / records;
                setProgress(value);
            }
        }
        gui.SetCommitVisible(true);
        Utility.FCC.ExecuteNonQuery("Commit");
    }
}
