/*
 * Exercises the windows of the Search menu on the shared running program. Each search uses
 * openFrom, which clicks a menu item and waits for a ResultsTable window that was not open before.
 * It then fills that window's private fields and clicks its search button on the event thread. The
 * calls helper reads the first table column and then disposes the window.
 */
package com.lorrimex.jcallsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The search windows of the Search menu and the CSV export of their results.
 */
class SearchTest {

    static MainForm form;

    @BeforeAll
    static void start() throws Exception {
        form = App.start();
    }

    /** Opens the menu's search window, runs it for the text and returns the dialog. */
    private static ResultsTable search(String menuItem, String text, String... radios) throws Exception {
        ResultsTable dlg = App.openFrom(form, menuItem, ResultsTable.class);
        App.run(() -> {
            ((JTextField) App.get(dlg, "edSearch")).setText(text);
            for (String radio : radios) {
                ((JRadioButton) App.get(dlg, radio)).setSelected(true);
            }
        });
        App.click(dlg, "jButton1");
        return dlg;
    }

    /** The calls the dialog lists, after which it is closed. */
    private static List<Object> calls(ResultsTable dlg) throws Exception {
        List<Object> calls = App.firstColumn((JTable) App.get(dlg, "Table1"));
        App.run(dlg::dispose);
        return calls;
    }

    @Test
    void usSearchesByZipNameAndCityForEachServiceAndStatus() throws Exception {
        ResultsTable zip = search("usZipCodeSearch", "30301");
        // After the box is emptied and the search is run again, the same three calls must still be
        // listed.
        App.run(() -> ((JTextField) App.get(zip, "edSearch")).setText(""));
        App.click(zip, "jButton1");
        assertEquals(List.of("K7OB", "W2NY", "W4ABC"), calls(zip));
        // rbNONACTIVE lists only W4OLD for the same zip code, and the GMRS radio makes the name
        // pattern find WXRS101.
        assertEquals(List.of("W4OLD"), calls(search("usZipCodeSearch", "30301", "rbNONACTIVE")));
        assertEquals(List.of("WXRS101"), calls(search("usNameSearch", "Jon%", "rbGMRS")));
        ResultsTable city = search("usCitySearch", "Dallas");
        // The record count label must agree with the two rows that are listed.
        assertEquals("Total Records: 2", App.text(city, "lblRecords"));
        assertEquals(List.of("KC4SAV", "W5DX"), calls(city));
    }

    @Test
    void canadianSearchesByNameCityAndPostalCode() throws Exception {
        assertEquals(List.of("VE1NS"), calls(search("cdnNameSearch", "Halifax%")));
        // The apostrophe in the city name must survive the search.
        assertEquals(List.of("VO1NL"), calls(search("cdnCitySearch", "St. John's")));
        assertEquals(List.of("VE3ABC"), calls(search("cdnPostalSearch", "K1A 0B1")));
    }

    @Test
    void dateSearchListsTheGrantsOfTheRangeAndExportsThem() throws Exception {
        DateSearch window = App.openFrom(form, "usDateSearch", DateSearch.class);
        App.run(() -> {
            ((JTextField) App.get(window, "edFrom")).setText("01/01/2020");
            ((JTextField) App.get(window, "edTo")).setText("12/31/2020");
        });
        // btnSearch opens a new ResultsTable window, so it is clicked through openFrom, which
        // returns that window.
        ResultsTable result = App.openFrom(window, "btnSearch", ResultsTable.class);
        assertEquals("Total Records: 3", App.text(result, "lblRecords"));

        Path csv = App.work.resolve("dates.csv");
        // nextFile is set before the click so that the answering thread approves the save chooser
        // with this path.
        App.nextFile = csv.toString();
        App.click(result, "btnExport");
        List<String> lines = Files.readAllLines(csv);
        assertTrue(lines.get(0).startsWith("call_sign,entity_name,"));
        // The first comma-separated field is the call sign, and the rows of the file must follow
        // the order the table shows.
        assertEquals(List.of("N6SFO", "W2NY", "W5DX"), lines.stream().skip(1).map(l -> l.split(",")[0]).toList());
        assertEquals(List.of("N6SFO", "W2NY", "W5DX"), calls(result));

        // An empty date and a date without leading zeros must both be refused. The text of from is
        // the failure message, which tells the two cases apart.
        for (String from : new String[] {"", "1/1/2020"}) {
            App.run(() -> ((JTextField) App.get(window, "edFrom")).setText(from));
            int before = App.messages.size();
            App.click(window, "btnSearch");
            assertEquals("Enter both dates as mm/dd/yyyy", App.messageAfter(before), from);
        }
        App.run(window::dispose);
    }
}
