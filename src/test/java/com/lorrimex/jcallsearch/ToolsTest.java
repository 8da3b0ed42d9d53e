/*
 * Drives the tool windows of the shared running program one at a time: each window is opened with
 * openFrom, worked through its private fields and buttons, and then disposed. App's background
 * thread answers every dialog the program raises. A test therefore queues an input-box answer in
 * App.inputs, or sets App.nextFile, before the click that shows the box or chooser. The setup test
 * puts the units and the clock back at the end, so later tests find them as they were.
 */
package com.lorrimex.jcallsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Batch Process, the District Editor with County search, Setup, the colours and the About box.
 */
class ToolsTest {

    static MainForm form;

    @BeforeAll
    static void start() throws Exception {
        form = App.start();
    }

    @Test
    void batchLooksUpTheCallsOfTheFileAndExportsThem() throws Exception {
        BatchProcessor batch = App.openFrom(form, "batchMenuItem", BatchProcessor.class);
        Path calls = App.work.resolve("calls.csv");
        // The file mixes upper and lower case and holds a blank line and W9ZZZ, a call with no
        // record.
        Files.write(calls, List.of("W4ABC", "k4xyz", "", "W9ZZZ", "W1AW"));
        App.nextFile = calls.toString();
        App.click(batch, "btnOpen");
        // The table must hold the three known calls, uppercased and in sorted order, with the
        // blank line and W9ZZZ dropped.
        assertEquals(List.of("K4XYZ", "W1AW", "W4ABC"), App.firstColumn((JTable) App.get(batch, "Table1")));
        assertEquals("Total Records: 3", App.text(batch, "lblRecords"));

        Path out = App.work.resolve("batch.csv");
        App.nextFile = out.toString();
        App.click(batch, "btnExport");
        List<String> lines = Files.readAllLines(out);
        // The export holds a header and three rows. W1AW's name holds a comma, so it must be
        // written in double quotes.
        assertEquals(4, lines.size());
        assertTrue(lines.get(2).startsWith("W1AW,\"Arrl, Inc\","), lines.get(2));

        Path empty = App.work.resolve("empty.csv");
        Files.write(empty, List.of(""));
        App.nextFile = empty.toString();
        int before = App.messages.size();
        App.click(batch, "btnOpen");
        assertTrue(App.messageAfter(before).endsWith("holds no callsigns"));
        // With nextFile set to null, the answering thread cancels the chooser.
        App.nextFile = null;
        before = App.messages.size();
        App.click(batch, "btnOpen");
        assertEquals("No file was chosen", App.messageAfter(before));
        App.run(batch::dispose);
    }

    @Test
    void districtIsSavedReopenedEditedAndSearchedByCounty() throws Exception {
        DEEditor editor = App.openFrom(form, "districtEditorMenuItem", DEEditor.class);
        App.run(() -> ((JComboBox<?>) App.get(editor, "cboState")).setSelectedItem("GA"));
        // The first queued answer holds a slash and must be refused; the next one, Metro, names
        // the new district.
        App.inputs.add("bad/name");
        int before = App.messages.size();
        App.click(editor, "btnNew");
        assertTrue(App.messageAfter(before).startsWith("District names may hold only"));
        App.inputs.add("Metro");
        App.click(editor, "btnNew");
        for (String county : new String[] {"Cobb", "Fulton", "Gwinnett"}) {
            // Each call toggles one county of the district by its name.
            App.call(editor, "ToggleCounty", county);
        }
        App.click(editor, "btnUpdate");
        Path file = App.work.resolve("Districts/GA/Metro");
        // The district is saved as a file named after it under Districts/GA, one county per line.
        assertEquals(List.of("Cobb", "Fulton", "Gwinnett"), Files.readAllLines(file));
        App.run(App.openFrom(editor, "btnHelp", frmHelp.class)::dispose);
        App.run(editor::dispose);

        DEEditor again = App.openFrom(form, "districtEditorMenuItem", DEEditor.class);
        App.run(() -> ((JComboBox<?>) App.get(again, "cboState")).setSelectedItem("GA"));
        JList<?> district = (JList<?>) App.get(again, "lbDistrict");
        // Choosing GA in a new editor loads the saved district with its three counties, and
        // toggling Gwinnett then removes it from the file.
        assertEquals(3, (int) App.edt(() -> district.getModel().getSize()));
        App.call(again, "ToggleCounty", "Gwinnett");
        App.click(again, "btnUpdate");
        assertEquals(List.of("Cobb", "Fulton"), Files.readAllLines(file));
        App.run(again::dispose);

        CountySearch county = App.openFrom(form, "usCountySearch", CountySearch.class);
        JComboBox<?> state = (JComboBox<?>) App.get(county, "cboState");
        App.run(() -> state.setSelectedItem("GA"));
        // Switching to TX and back makes GA a newly chosen state while the window is in By
        // District mode.
        App.click(county, "rbDistrict");
        App.run(() -> state.setSelectedItem("TX"));
        App.run(() -> state.setSelectedItem("GA"));
        // a new state in By District mode lists the state's district files
        JList<?> districts = (JList<?>) App.get(county, "lbCounty");
        assertEquals(1, (int) App.edt(() -> districts.getModel().getSize()));
        assertEquals("Metro", App.edt(() -> districts.getModel().getElementAt(0)));
        App.run(() -> districts.setSelectedIndex(0));
        App.click(county, "btnSearch");
        // The search uses the Metro district as edited, now Cobb and Fulton. The rows are sorted
        // first, since only which calls appear is checked, not their order.
        assertEquals(List.of("K2ALB", "K4XYZ", "K7OB", "W2NY", "W4ABC"),
                App.firstColumn((JTable) App.get(county, "Table1")).stream().sorted().toList());
        App.run(county::dispose);
    }

    @Test
    void setupFindsTheHomeZipAndKeepsUnitsAndClock() throws Exception {
        SetupForm setup = App.openFrom(form, "setupMenuItem", SetupForm.class);
        // The queued 30301 answers the zip code box that btnCalculate shows. The point it finds
        // converts to EM73tr, the same grid traced in RulesTest.
        App.inputs.add("30301");
        App.click(setup, "btnCalculate");
        assertEquals("EM73tr", App.text(setup, "edGridSquare"));
        assertEquals("EM73tr", Utility.prefs.get("HomeGrid", ""));
        assertEquals(33.749, Utility.prefs.getDouble("HomeLat", 0), 1e-6);
        // a locale with a decimal comma still converts the shown coordinates back to the grid
        Locale locale = Locale.getDefault();
        // The default locale is changed only around this round trip and restored in finally, so
        // later tests keep their number format.
        Locale.setDefault(Locale.GERMANY);
        try {
            App.click(setup, "btnGrid2Geo");
            App.click(setup, "btnGeo2Grid");
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("EM73tr", App.text(setup, "edGridSquare"));

        App.inputs.add("99999");
        int before = App.messages.size();
        App.click(setup, "btnCalculate");
        assertEquals("geographical data for 99999 Was not found", App.messageAfter(before));

        App.click(setup, "rbKM");
        App.click(setup, "cbUTC");
        // The lookup refreshes the main window, so the distance label shows the chosen unit. The
        // clock label is waited for rather than read only once.
        App.call(form, "FetchCallsign", "W2NY", true);
        assertEquals("Distance (KM)", App.text(form, "lblDistance"));
        JLabel time = (JLabel) App.get(form, "lblTime");
        App.waitFor(() -> time.getText().endsWith("UTC "));
        // Clicking rbSM and cbUTC again brings back statute miles and flips the UTC box back, so
        // later tests find the units and clock as they were.
        App.click(setup, "rbSM");
        App.click(setup, "cbUTC");
        App.run(setup::dispose);
    }

    @Test
    void chosenColoursAreAppliedAndKept() throws Exception {
        for (String item : new String[] {"backColorMenuItem", "foreColorMenuItem"}) {
            // OK stores the colour in X11ColorChooser.selectedColor and closes the dialog, and the
            // main window then applies it.
            X11ColorChooser chooser = App.openFrom(form, item, X11ColorChooser.class);
            App.run(() -> App.find(chooser, JColorChooser.class).setColor(Color.ORANGE));
            App.click(chooser, "okButton");
        }
        JPanel panel = (JPanel) App.get(form, "mainPanel");
        // The new colours are waited for, then both must be stored in the preferences as RGB
        // integers.
        App.waitFor(() -> panel.getBackground().equals(Color.ORANGE));
        Component label = (Component) App.get(form, "lblDistance");
        App.waitFor(() -> label.getForeground().equals(Color.ORANGE));
        assertEquals(Color.ORANGE.getRGB(), Utility.prefs.getInt("BackColor", 0));
        assertEquals(Color.ORANGE.getRGB(), Utility.prefs.getInt("ForeColor", 0));
    }

    @Test
    void aboutBoxShowsTheVersion() throws Exception {
        AboutBox about = App.openFrom(form, "aboutMenuItem", AboutBox.class);
        // The About box must show Utility.appVersion, and btnClose must hide it.
        assertEquals(Utility.appVersion, App.text(about, "lblVersion"));
        App.click(about, "btnClose");
        assertTrue(!about.isShowing());
    }
}
