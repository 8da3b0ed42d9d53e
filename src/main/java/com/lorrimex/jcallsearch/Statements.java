/*
 * Holds fixed text used elsewhere in the program: two SQL schema scripts and one HTML help
 * message. Each SQL constant packs several semicolon-terminated CREATE statements into a single
 * string rather than one statement per constant. The bracket-quoted identifiers and AUTOINCREMENT
 * follow SQLite's dialect. SQL_POSTAL repeats, word for word, the postal-code part of SQL_FCCDATA,
 * so the two must be edited together.
 */
package com.lorrimex.jcallsearch;

/**
 * Has only static constants and no methods, so it carries no state beyond these strings.
 */
public class Statements {
    /**
     * Builds the full schema of nine tables and fifteen indexes. No statement uses IF NOT EXISTS,
     * so running it on a database that already has any of these tables or indexes fails at that
     * statement. FCC_AM, FCC_EN and FCC_HD each allow one row per unique_system_identifier through
     * their primary keys. FCC_HS has no key, so many history rows can share an identifier. Dates
     * are VARCHAR(15) columns, so the FCC_HD date indexes sort them as text, not as dates.
     * Composite indexes only help lookups that start with their first column. For example,
     * FCC_EN_City serves a search by state, or by state and city, but not by city alone.
     */
    public final static String SQL_FCCDATA =
        "CREATE TABLE [canada](\n"+
        "  [callsign] VARCHAR(50),\n"+
        "  [first_name] VARCHAR(50),\n"+
        "  [surname] VARCHAR(50),\n"+
        "  [address_line] VARCHAR(100),\n"+
        "  [city] VARCHAR(100),\n"+
        "  [prov] VARCHAR(50),\n"+
        "  [postal_code] VARCHAR(50),\n"+
        "  [qual_a] VARCHAR(50),\n"+
        "  [qual_b] VARCHAR(50),\n"+
        "  [qual_c] VARCHAR(50),\n"+
        "  [qual_d] VARCHAR(50),\n"+
        "  [qual_e] VARCHAR(50),\n"+
        "  [club_name1] VARCHAR(100),\n"+
        "  [club_name2] VARCHAR(100),\n"+
        "  [club_address] VARCHAR(100),\n"+
        "  [club_city] VARCHAR(100),\n"+
        "  [club_prov] VARCHAR(50),\n"+
        "  [club_postal] VARCHAR(50));\n\n"+
        "CREATE TABLE [COUNTS](\n"+
        "  [counts] VARCHAR(15),\n"+
        "  [fdate] VARCHAR(15),\n"+
        "  [tdate] VARCHAR(15),\n"+
        "  [vdate] VARCHAR(15),\n"+
        "  [cdate] VARCHAR(15));\n\n"+
        "CREATE TABLE [dmruser](\n"+
        "  [RADIO_ID] INTEGER PRIMARY KEY,\n"+
        "  [CALLSIGN] VCHAR(8),\n"+
        "  [FIRST_NAME] VCHAR(79),\n"+
        "  [LAST_NAME] VCHAR(69),\n"+
        "  [CITY] VCHAR(64),\n"+
        "  [STATE] VCHAR(65),\n"+
        "  [COUNTRY] VCHAR(32));\n\n"+
        "CREATE TABLE [FCC_AM](\n"+
        "  [unique_system_identifier] VARCHAR(15) PRIMARY KEY NOT NULL,\n"+
        "  [operator_class] VARCHAR(15),\n"+
        "  [previous_callsign] VARCHAR(15));\n\n"+
        "CREATE TABLE [FCC_EN](\n"+
        "  [unique_system_identifier] VARCHAR(50) PRIMARY KEY NOT NULL,\n"+
        "  [call_sign] VARCHAR(50),\n"+
        "  [licensee_id] VARCHAR(50),\n"+
        "  [entity_name] VARCHAR(100),\n"+
        "  [first_name] VARCHAR(50),\n"+
        "  [mi] VARCHAR(2),\n"+
        "  [last_name] VARCHAR(50),\n"+
        "  [street_address] VARCHAR(100),\n"+
        "  [po_box] VARCHAR(50),\n"+
        "  [city] VARCHAR(150),\n"+
        "  [state] VARCHAR(50),\n"+
        "  [zip_code] VARCHAR(10),\n"+
        "  [county] VARCHAR(50),\n"+
        "  [frn] VARCHAR(50),\n"+
        "  [service] VARCHAR(50));\n\n"+
        "CREATE TABLE [FCC_HD](\n"+
        "  [unique_system_identifier] VARCHAR(15) PRIMARY KEY NOT NULL,\n"+
        "  [license_status] VARCHAR(15),\n"+
        "  [grant_date] VARCHAR(15),\n"+
        "  [expired_date] VARCHAR(15),\n"+
        "  [cancellation_date] VARCHAR(15),\n"+
        "  [effective_date] VARCHAR(15),\n"+
        "  [last_action_date] VARCHAR(15));\n\n"+
        "CREATE TABLE [FCC_HS](\n"+
        "  [unique_system_identifier] VARCHAR(15),\n"+
        "  [call_sign] VARCHAR(50),\n"+
        "  [action_date] VARCHAR(15),\n"+
        "  [history_code] varchar(8));\n\n"+
        "CREATE TABLE [zipcodes](\n"+
        "  [zip] VARCHAR(10),\n"+
        "  [city] VARCHAR(200),\n"+
        "  [state] VARCHAR(32),\n"+
        "  [latitude] double,\n"+
        "  [longitude] double,\n"+
        "  [country] VARCHAR(32),\n"+
        "  [county] VARCHAR(32),\n"+
        "  [key] INTEGER PRIMARY KEY AUTOINCREMENT);\n\n"+
        "CREATE TABLE [zipdate](\n"+
        "  [zip_date] text,\n"+
        "  [rec] integer);\n\n"+
        "CREATE INDEX [dmr_call] ON [dmruser]([CALLSIGN]);\n\n"+
        "CREATE INDEX [FCC_EN_Call] ON [FCC_EN]([call_sign] ASC);\n\n"+
        "CREATE INDEX [FCC_EN_City]\n"+
        "ON [FCC_EN](\n"+
        "  [state] ASC,\n"+
        "  [city] ASC,\n"+
        "  [zip_code] ASC);\n\n"+
        "CREATE INDEX [FCC_EN_County]\n"+
        "ON [FCC_EN](\n"+
        "  [state] ASC,\n"+
        "  [county] ASC);\n\n"+
        "CREATE INDEX [FCC_EN_Entity] ON [FCC_EN]([entity_name] ASC);\n\n"+
        "CREATE INDEX [FCC_EN_FRN] ON [FCC_EN]([frn] ASC);\n\n"+
        "CREATE INDEX [FCC_EN_Name]\n"+
        "ON [FCC_EN](\n"+
        "  [last_name] ASC,\n"+
        "  [first_name] ASC);\n\n"+
        "CREATE INDEX [FCC_EN_Zipcode]\n"+
        "ON [FCC_EN](\n"+
        "  [zip_code] ASC,\n"+
        "  [state] ASC,\n"+
        "  [city] ASC);\n\n"+
        "CREATE INDEX [FCC_HD_action] ON [FCC_HD]([last_action_date] ASC);\n\n"+
        "CREATE INDEX [FCC_HD_expire] ON [FCC_HD]([expired_date] ASC);\n\n"+
        "CREATE INDEX [FCC_HD_grant] ON [FCC_HD]([grant_date] ASC);\n\n"+
        "CREATE INDEX [FCC_HS_code] ON [FCC_HS]([history_code] ASC);\n\n"+
        "CREATE INDEX [ZIP_City]\n"+
        "ON [zipcodes](\n"+
        "  [city] ASC,\n"+
        "  [state] ASC,\n"+
        "  [zip] ASC);\n\n"+
        "CREATE INDEX [ZIP_State]\n"+
        "ON [zipcodes](\n"+
        "  [state] ASC,\n"+
        "  [zip] ASC,\n"+
        "  [city] ASC);\n\n"+
        "CREATE INDEX [ZIP_ZIP]\n"+
        "ON [zipcodes](\n"+
        "  [zip] ASC,\n"+
        "  [state] ASC,\n"+
        "  [city] ASC);";

    /**
     * Creates only the zipcodes and zipdate tables and the ZIP_City, ZIP_State and ZIP_ZIP
     * indexes, using the same definitions as SQL_FCCDATA. Running both scripts on one database
     * fails on the second, because these names already exist. zipcodes gets its key from
     * AUTOINCREMENT, so inserts can leave that column out. Each of the three indexes puts a
     * different column first (city, state, zip), so each kind of lookup has an index that starts
     * with its own column.
     */
    public final static String SQL_POSTAL = 
    "CREATE TABLE [zipcodes](\n"+
    "  [zip] VARCHAR(10),\n"+
    "  [city] VARCHAR(200),\n"+
    "  [state] VARCHAR(32),\n"+
    "  [latitude] double,\n"+
    "  [longitude] double,\n"+
    "  [country] VARCHAR(32),\n"+
    "  [county] VARCHAR(32),\n"+
    "  [key] INTEGER PRIMARY KEY AUTOINCREMENT);\n\n"+

    "CREATE TABLE [zipdate](\n"+
    "  [zip_date] text,\n"+
    "  [rec] integer);\n\n"+

    "CREATE INDEX [ZIP_City]\n"+
    "ON [zipcodes](\n"+
    "  [city] ASC,\n"+
    "  [state] ASC,\n"+
    "  [zip] ASC);\n\n"+

    "CREATE INDEX [ZIP_State]\n"+
    "ON [zipcodes](\n"+
    "  [state] ASC,\n"+
    "  [zip] ASC,\n"+
    "  [city] ASC);\n\n"+

    "CREATE INDEX [ZIP_ZIP]\n"+ 
    "ON [zipcodes](\n"+
    "  [zip] ASC,\n"+
    "  [state] ASC,\n"+
    "  [city] ASC);";

    /**
     * Explains to the user how districts group a state's counties and how to create, fill and save
     * them. The text is HTML: <br> tags make the paragraph breaks, and the embedded \n characters
     * only add whitespace when rendered. The district naming rule it states (a leading letter,
     * then letters or digits, with underscore allowed in place of spaces) is only wording here;
     * nothing in this class checks names against it.
     */
    public final static String HELPTEXT = 
    "<html>Districts are a way for the user to group multiple counties together so"+
    " you do not have to select multiple counties each time during a search event." +
    "  This is especially helpful for EMCOMM personal where a state with a large number of" +
    " counties is divide up by a district or area identifier.<br><br>\n" +
    "To create districts, select the state first, then click on New District and give it a name." +
    "  District names must begin with a letter and can contain only letters and numbers.  Spaces"+
    " are not allowed, but you can substitute the underscore character [ _ ] in place of the space.<br>"+
    "<BR>\n"+
    "To populate the list of county names for the selected District, select the District Name" +
    " from the drop down.  Double click a county name, from the county list, and it will populate" +
    " into the list.  If you need to remove a county from a district, double click the county name" +
    " to remove it.<br><br>\n" +
    "Click Update to save any changes.</html>";

}
