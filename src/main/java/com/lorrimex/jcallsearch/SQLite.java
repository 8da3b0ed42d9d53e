/*
 * Keeps one JDBC connection to a SQLite file and one reusable Statement made from it, with helpers
 * that run SQL text, count or read results, check the schema catalog and bulk-load a
 * pipe-delimited member list. connect remembers the file name, so the Execute methods can reopen
 * the same file whenever isConnected is false, including after close. Most errors go to
 * ExceptionHandler or Utility.AppendError rather than being thrown, so callers see null, false or
 * zero results instead. tableExists and importCSVFile use the connection directly, so connect must
 * have succeeded before they are called.
 */
package com.lorrimex.jcallsearch;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class SQLite {

    /**
     * Set only after both the connection and its Statement exist; the Execute methods read it to
     * decide whether to reconnect before running SQL.
     */
    public boolean isConnected = false;
    private Connection db;
    private Statement dbStatement;
    /**
     * File name from the last connect call, reused whenever a later call has to reconnect.
     */
    private String datafile;
    private final String sJdbc = "jdbc:sqlite";

    /**
     * Open a Sqlite database
     *
     * @param dataFileSqLite name of Sqlite file to be opened.
     */
    public void connect(String dataFileSqLite) {
        datafile = dataFileSqLite;
        try {
            // For a file named calls.db the URL becomes jdbc:sqlite:calls.db.
            String url = sJdbc + ":" + dataFileSqLite;
            db = DriverManager.getConnection(url);
            dbStatement = db.createStatement();
            isConnected = true;
        } catch (SQLException e) {
            // On failure isConnected stays false, and db and dbStatement keep whatever they held
            // before.
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Close the database file
     */
    public void close() {

        try {
            // Closing only when connected makes repeated calls harmless; afterwards the next
            // Execute call reopens datafile.
            if (isConnected) {
                db.close();
                isConnected = false;
            }
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Execute a Sqlite command that does not return data
     *
     * @param sql SQL for command
     */
    public void ExecuteNonQuery(String sql) {
        if (!isConnected) {
            connect(datafile);
        }
        try {
            // A failing statement is passed to Utility.AppendError as its SQL text and is not
            // rethrown, so the caller gets no signal.
            dbStatement.execute(sql);
        } catch (SQLException e) {
            Utility.AppendError(sql);
        }
    }

    /**
     * Execute a Sqlite select query
     *
     * @param sql SQL for command
     */
    public ResultSet ExecuteQuery(String sql) {
        ResultSet rs;
        if (!isConnected) {
            connect(datafile);
        }
        try {
            // Every query runs on the one shared dbStatement, and under JDBC rules running another
            // statement on it closes any result set returned earlier.
            rs = dbStatement.executeQuery(sql);
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
            // Null marks a failed query, so callers must check for it before reading rows.
            return null;
        }
        return rs;
    }

    /**
     * Execute a Sqlite select query whose values are bound as parameters
     *
     * @param sql SQL for command, with a ? for each value
     * @param values values bound in order
     */
    public ResultSet ExecuteQuery(String sql, List<String> values) {
        if (!isConnected) {
            connect(datafile);
        }
        try {
            PreparedStatement ps = db.prepareStatement(sql);
            for (int i = 0; i < values.size(); i++) {
                ps.setString(i + 1, values.get(i));
            }
            return ps.executeQuery();
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
            return null;
        }
    }

    /**
     * Return the number of records in the resultset
     *
     * @param value Resultset from a prior query
     * @return Integer resultset rowcount
     */
    public Integer ResultSetCount(ResultSet value) {
        // Counts by walking the cursor to the end, which uses up the result set: three rows return
        // 3 and leave the cursor past the last row.
        Integer count = 0;
        try {
            while (value.next()) {
                count++;
            }
        } catch (SQLException e) {
            // On a read error the count reached so far is returned.
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
        return count;
    }

    /**
     * Return the value of some field in a database record
     *
     * @param sql SQL for command
     * @return String field value
     */
    public String ExecuteScalar(String sql) {

        ResultSet rs;
        if (!isConnected) {
            connect(datafile);
        }
        rs = ExecuteQuery(sql);
        if (rs != null) {
            try {
                // Only the first column of the first row is read and any further rows are ignored;
                // a NULL value, no rows, a failed query or a read error all give null.
                if (rs.next()) {
                    Object value = rs.getObject(1);
                    return value == null ? null : value.toString();
                } else {
                    return null;
                }
            } catch (SQLException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same counting as ResultSetCount but returns a primitive int, and it also leaves the cursor
     * at the end.
     */
    public int getRowCount(ResultSet rs) {

        int rowCount = 0;
        try {
            while (rs.next()) {
                rowCount++;
            }
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
        }
        return rowCount;
    }

    /**
     * Check if a database table has been created for use
     */
    public boolean tableExists(String tableName) throws SQLException {
        Boolean result = false;
        // count(*) always yields one row, so the result is true when at least one table carries
        // the bound name.
        String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
        // Uses db directly without the reconnect step, and any SQLException reaches the caller.
        try (PreparedStatement pstmt = db.prepareStatement(sql)) {
            pstmt.setString(1, tableName);
            try (ResultSet rs = pstmt.executeQuery()) {
                result = rs.next() && rs.getInt(1) > 0;
            }
        }
        return result;
    }

    /**
     * Check if an index has been created for use
     */
    public boolean indexExists(String name) {
        // Doubling single quotes keeps the name inside the SQL literal, so o'x is matched as
        // 'o''x'.
        String sql = "SELECT name FROM sqlite_master WHERE type='index' and name ='" + name.replace("'", "''") + "'";
        ResultSet rs;
        rs = ExecuteQuery(sql);
        try {
            // Any returned row means an index with this name exists.
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
            return false;
        }
    }

    public void importCSVFile(String filename, JProgressBar pb) {
        try {
            // The delete runs before the explicit begin, so it commits on its own even if the
            // import fails later.
            String sql = "delete from members";
            dbStatement.execute(sql);
            // All inserts go into one transaction, so SQLite commits them together rather than
            // once per row.
            dbStatement.execute("begin");
            List<String> data = Utility.readTextFile(new File(filename));

            int ctr = 0;
            pb.setMaximum(data.size());
            pb.setValue(ctr);
            pb.setVisible(true);
            String callsign;
            String name;
            String status;
            String state;
            String country;
            String expire;
            String tenten;
            String qth;
            String values;

            try (PreparedStatement insert = db.prepareStatement("insert into members values(?,?,?,?,?,?)")) {
            for (String line : data) {
                // Double quotes are dropped and single quotes become spaces. split discards only
                // trailing empty strings, so the added suffix keeps empty fields before it: A|B||
                // alone splits to [A, B], but with the suffix it gives [A, B, "", "", "", "", *].
                values = line.replaceAll("\"", "").replaceAll("'", " ") + "|||*|";
                String[] items = values.split("\\|");
                // Blank and short lines lack the fields read below and are skipped.
                if (items.length < 19) {
                    continue;
                }

                // Fields are taken by zero-based position (0, 1, 3, 7, 9, 12 and 18); the other
                // positions are ignored.
                callsign = items[1];
                tenten = items[0];
                name = items[3];
                expire = items[12];
                status = items[18];
                state = items[7];
                country = items[9];
                qth = "";
                // State wins over country; with both empty the stored value is a single space.
                if (!state.isEmpty()) {
                    qth = state;
                } else {
                    qth = country;
                }
                if (qth.isEmpty()) {
                    qth = " ";
                }

                ctr++;
                pb.setValue(ctr);
                // A failed row is logged and the loop goes on, so the remaining rows are still
                // inserted.
                try {
                    setNumeric(insert, 1, tenten);
                    insert.setString(2, callsign);
                    insert.setString(3, name);
                    insert.setString(4, expire);
                    setNumeric(insert, 5, status);
                    insert.setString(6, qth);
                    insert.executeUpdate();
                } catch (SQLException e) {
                    ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
                }
            }
            }
            // Reached only if no SQLException escaped; otherwise the outer catch logs it, rolls the
            // import back and skips the commit and the progress-bar reset.
            dbStatement.execute("commit");
            JOptionPane.showMessageDialog(null, "Data Import Is Complete");
            pb.setValue(0);
            pb.setVisible(false);
        } catch (SQLException e) {
            ExceptionHandler.printStackTrace(e.getMessage(), e.getStackTrace());
            try {
                dbStatement.execute("rollback");
            } catch (SQLException ex) {
                // no transaction was begun
            }
        }
    }

    /**
     * Binds the trimmed text as a long, else as a double, else as the untrimmed string: " 42 "
     * binds 42L, "3.5" binds 3.5, and "abc" binds "abc".
     */
    private static void setNumeric(PreparedStatement ps, int index, String value) throws SQLException {
        String v = value.trim();
        try {
            ps.setLong(index, Long.parseLong(v));
        } catch (NumberFormatException e) {
            try {
                ps.setDouble(index, Double.parseDouble(v));
            } catch (NumberFormatException ex) {
                ps.setString(index, value);
            }
        }
    }

}
