package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The command line's option parsing: a missing required option is the harmless mistake that makes
 * SyncSiteCommand print its usage and exit with 1 (CommandLine rethrows the IllegalArgumentException).
 */
class ParsedArgsTest {

    private final LabeledOption site = new LabeledOption("-site", "name", true, Integer.MAX_VALUE);
    private final BasicOption verbose = new BasicOption("-verbose", false, Integer.MAX_VALUE);

    @Test
    void readsLabeledAndFlagOptions() {
        ParsedArgs args = new ParsedArgs(site, verbose);
        args.parse(new String[] { "-verbose", "-site", "backup" });
        assertEquals("backup", args.getValue(site));
        assertTrue(args.isSet(verbose));
    }

    @Test
    void absentFlagIsNotSet() {
        ParsedArgs args = new ParsedArgs(site, verbose);
        args.parse(new String[] { "-site", "backup" });
        assertFalse(args.isSet(verbose));
    }

    @Test
    void missingRequiredOptionIsRejected() {
        ParsedArgs args = new ParsedArgs(site, verbose);
        assertThrows(IllegalArgumentException.class, () -> args.parse(new String[] { "-verbose" }));
    }
}
