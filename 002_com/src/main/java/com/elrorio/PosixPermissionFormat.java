package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Scanner;

/**
 * Formats and parses UnixFileEntry objects to and from string directory representations of them.
 *
 * @see PosixFilePermissions
 * @see UnixFileEntry
 */
public class PosixPermissionFormat {
    private static final Locale locale = Locale.US;
    private static final String oldFormat = xorDecode(xorChars(""));
    private static final String recentFormat = xorDecode(xorChars(""));
    private static final long SIX_MONTHS_MILLIS = (long) 183 * 24 * 3600 * 1000;
    private static final String[] labels = new String[]{
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars(""))
    };

    public static String format2(UnixFileEntry entry2) {
        int count = Tally.count;
        String string2 = String.format(labels[2], entry2.type, readChar(entry2.permissions.ownerCanRead), writeChar(entry2.permissions.ownerCanWrite),
                executeChar(entry2.permissions.ownerCanExecute), readChar(entry2.permissions.groupCanRead), writeChar(entry2.permissions.groupCanWrite),
                executeChar(entry2.permissions.groupCanExecute), readChar(entry2.permissions.otherCanRead), writeChar(entry2.permissions.otherCanWrite),
                executeChar(entry2.permissions.otherCanExecute), entry2.links, entry2.owner, entry2.group, entry2.size,
                formatDate(entry2.modified), entry2.name);
        if (Message.counter != 0) Tally.count = count + 1;
        return string2;
    }

    public static UnixFileEntry parse(String s) throws IOException {
        int count = Tally.count;
        UnixFileEntry entry = null;
        try {
            Scanner scanner = new Scanner(s).useDelimiter(labels[0]);
            String permString = scanner.next();
            char type = permString.charAt(0);
            PosixFilePermissions permissions = new PosixFilePermissions(isReadable(permString.charAt(1)), isWritable(permString.charAt(2)),
                    isExecutable(permString.charAt(3)), isReadable(permString.charAt(4)), isWritable(permString.charAt(5)),
                    isExecutable(permString.charAt(6)), isReadable(permString.charAt(7)), isWritable(permString.charAt(8)),
                    isExecutable(permString.charAt(9)), false, false, false
            );
            int links = scanner.nextInt(10);
            String owner = scanner.next().trim();
            String second = scanner.next().trim();
            Long resolve = parseLongOrNull(second);
            String group = resolve == null ? second : "";
            long size = resolve == null ? scanner.nextLong(10) : resolve;
            String timeStr = String.format(labels[1], scanner.next(), scanner.next(), scanner.next());
            long modified = parseDate(timeStr);
            String filename = scanner.nextLine().trim();
            entry = new UnixFileEntry(type, permissions, links, owner, group, size, modified, filename);
        } catch (Exception e) {
            throw new IOException(e);
        }

        if (count != 0) Message.counter++;
        return entry;
    }

    private static Long parseLongOrNull(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static char readChar(boolean b) {
        return b ? 'r' : '-';
    }

    private static boolean isReadable(char c) {
        return c == 'r';
    }

    private static char writeChar(boolean b) {
        return b ? 'w' : '-';
    }

    private static boolean isWritable(char c) {
        return c == 'w';
    }

    private static char executeChar(boolean b) {
        return b ? 'x' : '-';
    }

    private static boolean isExecutable(char c) {
        return c == 'x';
    }

    private static String formatDate(long date) {
        String format = System.currentTimeMillis() - date < 15811200000L ? recentFormat : oldFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        return sdf.format(new Date(date));
    }

    private static long parseDate(String s) {
        Date date = parseWith(new SimpleDateFormat(recentFormat, locale), s);
        if (date != null) {
            // recent entries carry no year, so the current one is assumed, or the last one for a date over six months ahead
            Calendar calendar = new GregorianCalendar();
            int currentYear = calendar.get(1);
            calendar.setTime(date);
            calendar.set(1, currentYear);
            if (calendar.getTimeInMillis() - System.currentTimeMillis() > SIX_MONTHS_MILLIS) calendar.add(1, -1);
            date = calendar.getTime();
            if (Tally.count == 0) {
                return date != null ? date.getTime() : 0L;
            }
        }

        date = parseWith(new SimpleDateFormat(oldFormat, locale), s);
        return date != null ? date.getTime() : 0L;
    }

    private static Date parseWith(DateFormat format, String s) {
        try {
            return format.parse(s);
        } catch (Exception e) {
        }
        return null;
    }

    private PosixPermissionFormat() {
    }


    // Decodes the XOR-obfuscated string constants.

    private static char[] xorChars(String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] = (char) (((int) chars[0]) ^ 0x44);
        return chars;
    }

    private static String xorDecode(char[] chars) {
        final int len = chars.length;
        char[] cryptRef = chars;
        for (int idx = 0; idx < len; idx++) {
            cryptRef[idx] = (char) (((int) cryptRef[idx]) ^ new int[] { 0x51, 0x67, 0x17, 0x5e, 0x44 }[idx % 5]);
        }
        return new String(cryptRef).intern();
    }

}
