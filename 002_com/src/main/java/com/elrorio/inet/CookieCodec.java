package com.elrorio.inet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses a machine-readable listing line (MLSD/MLST, RFC 3659): facts "name=value;" up to the
 * first space, then the file name.
 */
final class CookieCodec {

    public Cookie parse(String line) {
        int space = line.indexOf(' ');
        String facts = space < 0 ? "" : line.substring(0, space);
        String name = space < 0 ? line : line.substring(space + 1);
        Long size = null;
        NamedToken type = null;
        CookieFlags perm = null;
        Date modify = null;
        int start = 0;
        while (start < facts.length()) {
            int end = facts.indexOf(';', start);
            if (end < 0) {
                end = facts.length();
            }
            String fact = facts.substring(start, end);
            start = end + 1;
            int eq = fact.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = fact.substring(0, eq).toLowerCase(Locale.US);
            String value = fact.substring(eq + 1);
            if (key.equals("size") || key.equals("sizd")) {
                try {
                    size = Long.valueOf(value);
                } catch (NumberFormatException e) {
                }
            } else if (key.equals("type")) {
                type = toType(value);
            } else if (key.equals("perm")) {
                perm = toFlags(value);
            } else if (key.equals("modify")) {
                modify = toDate(value);
            }
        }
        return new Cookie(name, size, type, perm, modify);
    }

    // file, cdir (this directory), pdir (the parent) and dir; any other type keeps its own text.
    private static NamedToken toType(String value) {
        for (NamedToken token : new NamedToken[] { NamedToken.FIRST, NamedToken.SECOND, NamedToken.THIRD, NamedToken.FOURTH }) {
            if (token.getValue().equalsIgnoreCase(value)) {
                return token;
            }
        }
        return new NamedToken("type", value);
    }

    private static CookieFlags toFlags(String value) {
        String perm = value.toLowerCase(Locale.US);
        CookieFlags flags = new CookieFlags();
        flags.setEnabled(perm.indexOf('a') != -1);
        flags.setHidden(perm.indexOf('c') != -1);
        flags.setReadOnly(perm.indexOf('d') != -1);
        flags.setSystem(perm.indexOf('e') != -1);
        flags.setArchived(perm.indexOf('f') != -1);
        flags.setDeleted(perm.indexOf('l') != -1);
        flags.setLocked(perm.indexOf('m') != -1);
        flags.setModified(perm.indexOf('p') != -1);
        flags.setTemporary(perm.indexOf('r') != -1);
        flags.setExecutable(perm.indexOf('w') != -1);
        return flags;
    }

    // the RFC 3659 time value (up to any fraction), in UTC, in the listing parser's date format
    private static Date toDate(String value) {
        int dot = value.indexOf('.');
        String time = dot < 0 ? value : value.substring(0, dot);
        SimpleDateFormat format = new SimpleDateFormat(ListingParser.parseFormat, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
