package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Each server listing format through its parser. Where a blank hidden string of the parser stops
 * it, the case shows how far it gets (the parser and line are named).
 */
class ListingParsersTest {

    private static final String UNIX =
            "-rw-r--r--   1 alice staff   1234 Jan 15 10:30 notes.txt\n"
            + "drwxr-xr-x   2 alice staff   4096 Mar  3  2020 docs\n"
            + "lrwxrwxrwx   1 alice staff     11 Feb  1 09:00 link -> notes.txt\n";

    private static List<ListingEntry> parse(ListingParser2 parser, String listing) throws Exception {
        List<ListingEntry> entries = new ArrayList<>();
        for (Object entry : Collections.list(parser.parseListing(new BufferedReader(new StringReader(listing))))) {
            entries.add((ListingEntry) entry);
        }
        return entries;
    }

    @Test
    void unixListing() throws Exception {
        SimpleListParser parser = new SimpleListParser();
        List<ListingEntry> entries = parse(parser, UNIX);
        assertEquals(3, entries.size());
        ListingEntry file = entries.get(0);
        ListingEntry dir = entries.get(1);
        ListingEntry link = entries.get(2);
        assertAll(
                () -> assertEquals("notes.txt", file.getName()),
                () -> assertEquals(1234L, file.getSize()),
                () -> assertEquals("Jan 15", file.getDate()),
                () -> assertEquals("10:30", file.getTime()),
                () -> assertFalse(file.isDirectory()),
                () -> assertEquals("docs", dir.getName()),
                () -> assertTrue(dir.isDirectory()),
                () -> assertEquals("2020", dir.getTime()),
                () -> assertTrue(link.isLink()),
                () -> assertEquals("link -> notes.txt", link.getName()),
                // SimpleListParser:18-23: the date patterns are blank, so no date parses
                () -> assertThrows(ParseException.class, () -> parser.parseEntryDate(file)));

        // a line of seven fields (no name) is skipped, not read past its end
        assertEquals(1, parse(parser, "-rw-r--r-- 1 alice staff 0 Jan 15\n" + UNIX.split("\n")[0]).size());

        // ListingParser3:359-371: the month names are blank, so monthIndex rejects "JAN" and no line gives an entry
        assertEquals(0, parse(new ListingParser3(), UNIX).size());
    }

    @Test
    void windowsListing() throws Exception {
        MultiLineListParser parser = new MultiLineListParser();
        // the blank line between the entries is skipped
        List<ListingEntry> entries = parse(parser,
                "01-15-20  10:30AM                 1234 notes.txt\n"
                + "\n"
                + "03-03-20  09:00AM       <DIR>          docs\n");
        assertEquals(2, entries.size());
        ListingEntry file = entries.get(0);
        ListingEntry dir = entries.get(1);
        assertAll(
                () -> assertEquals("notes.txt", file.getName()),
                () -> assertEquals(1234L, file.getSize()),
                () -> assertEquals("01-15-20", file.getDate()),
                () -> assertEquals("10:30AM", file.getTime()),
                () -> assertEquals("docs", dir.getName()),
                // MultiLineListParser:19-25: the "<DIR>" marker and the date patterns are blank
                () -> assertFalse(dir.isDirectory()),
                () -> assertThrows(ParseException.class, () -> parser.parseEntryDate(file)));

        // a listing not starting with a digit goes to the Unix parser, but the line separator
        // (MultiLineListParser:24) is blank, so the lines run together into one entry
        List<ListingEntry> unix = parse(new MultiLineListParser(), UNIX);
        assertEquals(1, unix.size());
        assertTrue(unix.get(0).getName().startsWith("notes.txt"));
    }

    @Test
    void mlsxListing() throws Exception {
        ListingParser parser = new ListingParser();
        List<ListingEntry> entries = parse(parser, "size=1234;modify=20200115103000; notes.txt\n");
        assertEquals(1, entries.size());
        ListingEntry file = entries.get(0);
        assertAll(
                () -> assertEquals("notes.txt", file.getName()),
                () -> assertEquals(1234L, file.getSize()),
                () -> assertFalse(file.isDirectory()),
                // the modify fact is read with ListingParser's blank parse format (ListingParser:26-32), so it is lost
                () -> assertNull(file.getDate()),
                () -> assertNull(parser.parseEntryDate(file)));

        // NamedToken:5-8: the type names are blank and NamedToken rejects a blank value, so the class
        // cannot load and no line with a type or perm fact parses
        assertThrows(ExceptionInInitializerError.class,
                () -> parse(new ListingParser(), "type=dir;perm=flcdmpe; docs\n"));
    }

    @Test
    void vmsListing() throws Exception {
        // ListingParser4:18-19: the header prefixes are blank, so every line is taken for a header and skipped
        assertEquals(0, parse(new ListingParser4(),
                "NOTES.TXT;1          3/4       15-JAN-2020 10:30:00  [ALICE,STAFF]  (RWED,RWED,RE,)\n").size());
    }

    @Test
    void os400Listing() throws Exception {
        // DirectoryListingParser:14-16: the "*DIR"/"*FILE" type markers are blank, so every line's type is unknown
        assertEquals(0, parse(new DirectoryListingParser(),
                "ALICE   1234 01/15/20 10:30:00 *STMF notes.txt\n"
                + "ALICE   4096 03/03/20 09:00:00 *DIR docs/\n").size());
    }

    @Test
    void mvsListing() throws Exception {
        RecordListingParser parser = new RecordListingParser();
        List<ListingEntry> entries = parse(parser,
                "Volume Unit    Referred Ext Used Recfm Lrecl BlkSz Dsorg Dsname\n"
                + "VOL001 3390   2020/01/15  1   15  FB      80 27920  PS  USER.NOTES\n");
        assertEquals(1, entries.size());
        assertSame(parser, entries.get(0).getSource());
        // RecordListingParser:22: the field delimiter is blank, so the line splits into single characters
        // and the data set name comes out as its tenth character
        assertEquals("9", entries.get(0).getName());
    }
}
