/*
 * Drives the main window of the one program that App.start launches for the whole test run, so
 * these tests share its MainForm, work folder and database with the other test classes. Private
 * members are reached by name through App.get, App.text and App.call, each on the event thread.
 * Message boxes are read from App.messages, which keeps growing across tests, so a test notes the
 * message count first and then uses messageAfter to wait for the next message.
 */
package com.lorrimex.jcallsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import javax.swing.JComboBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What the main window does: first start, Update Data, callsign lookup and its routing, wildcards.
 */
class MainFormTest {

    static MainForm form;

    @BeforeAll
    static void start() throws Exception {
        // BeforeAll runs once for the class, and App.start returns the form that is already
        // running if another class started it first.
        form = App.start();
    }

    @Test
    void firstStartBuildsTheDataAndShowsItsDates() throws Exception {
        // Each of these folders and database files must exist in the work folder after the first
        // start, and the name is passed as the failure message.
        for (String folder : new String[] {"AMAT", "CADN", "GMRS", "DMRID", "Districts", "postal.db", "FCCdata.db"}) {
            assertTrue(Files.exists(App.work.resolve(folder)), folder);
        }
        assertFalse(App.text(form, "lblFCCDate").contains("1970"));
        assertFalse(App.text(form, "lblCDNDate").contains("1970"));
    }

    @Test
    void updateDataBacksUpAndRebuildsTheDatabase() throws Exception {
        // Counting the messages before the click lets messageAfter wait for the message this
        // update shows, not one left by an earlier test.
        int before = App.messages.size();
        App.click(form, "updateDataMenuItem");
        assertTrue(App.messageAfter(before).startsWith("Data Update is complete"));
        assertTrue(Files.exists(App.work.resolve("FCCdata.db.bak")));
        // After the rebuild the AMAT service must hold exactly 27 rows, and W9ZZZ none, because
        // max() over no matching rows gives null.
        assertEquals("27", Utility.FCC.ExecuteScalar("select count(*) from fcc_en where service='AMAT'"));
        assertNull(Utility.FCC.ExecuteScalar("select max(call_sign) from fcc_en where call_sign='W9ZZZ'"));
    }

    @Test
    void failedDownloadIsLoggedInTheWorkFolderAndTheProgramGoesOn() throws Exception {
        // The downloader is built on the event thread, and its failed download must leave a line
        // in ErrorLog.log in the work folder.
        App.edt(() -> new FileDownloader(form, "https://www.example.com/files/missing.zip", App.work.toString(), true));
        // other tests may have logged before, so the wait is for this failure's own line
        App.waitFor(() -> {
            try {
                return Files.readString(App.work.resolve("ErrorLog.log")).contains("missing.zip failed");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // The main window must still be showing after the failure.
        assertTrue(form.isShowing());
    }

    @Test
    void usCallShowsDetailsLocationSunDmrAndOtherServiceCall() throws Exception {
        // FetchCallsign is found by its name and its two arguments and run on the event thread,
        // and the assertions read the fields right after it returns.
        App.call(form, "FetchCallsign", "W4ABC", true);
        assertEquals("John A Smith", App.text(form, "edUSName"));
        assertEquals("Fulton", App.text(form, "edUSCounty"));
        assertTrue(App.text(form, "edUSDMR").contains("3113001"));
        assertEquals("WQRS100", App.text(form, "edUSOtherCall"));
        // Only the first four characters of the grid are compared.
        assertEquals("EM73", App.text(form, "edUSGridsquare").substring(0, 4));
        assertFalse(App.text(form, "edUSDistance").isEmpty());
        assertFalse(App.text(form, "edUSSunrise").isEmpty());
    }

    @Test
    void importKeepsQuotedNamesAndSkipsShortLines() throws Exception {
        App.call(form, "FetchCallsign", "K7OB", true);
        assertTrue(App.text(form, "edUSName").endsWith("O'brien"));
        // K7CUT must not be imported at all, while all 28 HD rows whose identifiers start with
        // 40000 must be.
        assertEquals("0", Utility.FCC.ExecuteScalar("select count(*) from fcc_en where call_sign='K7CUT'"));
        // an HD line whose last fields are blank is kept, and the lines after it too
        assertEquals("28", Utility.FCC.ExecuteScalar("select count(*) from fcc_hd where unique_system_identifier like '40000%'"));
    }

    @Test
    void canadianCallShowsItsRecord() throws Exception {
        App.call(form, "FetchCallsign", "VE3ABC", true);
        assertEquals("Pierre", App.text(form, "edCDNFirstName"));
        assertEquals("ON", App.text(form, "edCDNProvince"));
        assertFalse(App.text(form, "edCDNGridsquare").isEmpty());
    }

    @Test
    void callsignsAreRoutedByPrefixAndFormerCalls() throws Exception {
        int before = App.messages.size();
        App.call(form, "FetchCallsign", "G4ABC", true);
        assertTrue(App.messageAfter(before).contains("outside of the US and Canada"));

        // KB4OLD must lead to the record shown under W4ABC.
        App.call(form, "FetchCallsign", "KB4OLD", true);
        assertEquals("W4ABC", App.text(form, "edUSCallsign"));

        before = App.messages.size();
        App.call(form, "FetchCallsign", "W9ZZZ", true);
        assertEquals("No record found for W9ZZZ", App.messageAfter(before));
    }

    @Test
    void wildcardListsTheMatchingCalls() throws Exception {
        // W* matches several calls, so seven of them fill cboResults and the detail fields stay
        // empty until one is picked. Picking the first entry then shows that call.
        App.call(form, "FetchCallsign", "W*", true);
        JComboBox<?> results = (JComboBox<?>) App.get(form, "cboResults");
        assertEquals(7, App.edt(results::getItemCount));
        assertTrue(App.text(form, "edUSCallsign").isEmpty());
        Object first = App.edt(() -> results.getItemAt(0));
        App.run(() -> results.setSelectedIndex(0));
        assertEquals(first, App.text(form, "edUSCallsign"));

        // A pattern with ? must also work; here it leads to the record of Mary B Jones.
        App.call(form, "FetchCallsign", "K?XYZ", true);
        assertEquals("Mary B Jones", App.text(form, "edUSName"));
    }
}
