/*
 * Writes the contents of a JTable to a comma-separated file: one header line with the column
 * names, then one line for each row in the order the table shows them.
 */
package com.lorrimex.jcallsearch;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JTable;

public class TableExporter {

    /**
     * Writes the header and the visible rows of table to file as CSV. A value holding a comma,
     * a quote or a line break is put in double quotes, with its quotes doubled; a null cell is
     * written as an empty field. A write error is reported through ExceptionHandler.
     *
     * @param table table whose view is written
     * @param file path of the CSV file, replaced if it exists
     */
    public static void exportToCSV(JTable table, String file) {
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(file)))) {
            String[] fields = new String[table.getColumnCount()];
            for (int col = 0; col < fields.length; col++) {
                fields[col] = csvField(table.getColumnName(col));
            }
            out.println(String.join(",", fields));
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int col = 0; col < fields.length; col++) {
                    fields[col] = csvField(table.getValueAt(row, col));
                }
                out.println(String.join(",", fields));
            }
        } catch (IOException | RuntimeException ex) {
            ExceptionHandler.printStackTrace(ex.getMessage(), ex.getStackTrace());
        }
    }

    // quotes a value when it holds a comma, a quote or a line break
    private static String csvField(Object value) {
        String text = value == null ? "" : value.toString();
        if (text.contains(",") || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
            text = "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }
}
