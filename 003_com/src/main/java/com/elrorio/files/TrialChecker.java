/*
 * Checks a trial key held in a static string table and reports problems through a log buffer.
 * Unless the key is exactly nine characters and ends with a table entry, isTrialValid XORs it with
 * a single char, splits it into four tokens (an identifier, a suffix, and start and expiration
 * epoch milliseconds) and compares those dates with the current time. Each failure appends
 * messages built from table entries to the shared log, which getLog returns afterwards.
 */
package com.elrorio.files;

import java.util.Date;
import java.util.StringTokenizer;

public class TrialChecker {

    /**
     * Each entry goes through unmask during class initialisation, so the messages in isTrialValid
     * are picked by these trailing indices.
     */
    private static String[] strings = new String[]{
            unmask(""),//  0
            unmask(""),// 1
            unmask(""),// 2
            unmask(""),// 3
            unmask(""),// 4
            unmask(""),// 5
            unmask(""),// 6
            unmask(""),// 7
            unmask(""),// 8
            unmask(""),// 9
    };
    /**
     * Safe to read here because static initialisation finishes before any instance field is set.
     */
    private String key = strings[0];
    private char xorKey = 'j';
    /**
     * Never cleared, so each call to isTrialValid appends further messages.
     */
    private StringBuffer log = new StringBuffer();

    public TrialChecker() {
    }

    // the stored strings are xor'ed with a repeating five-char key
    private static String unmask(String s) {
        char[] raw = s.toCharArray();

        // Position i picks its mask by i % 5, so index 7 uses the same mask as index 2; XOR undoes
        // itself, so masking twice returns the input.
        for (int i = 0; i < raw.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 82;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 106;
                    break;
            }
            raw[i] = (char) (raw[i] ^ mask);
        }
        return new String(raw).intern();
    }

    public boolean isTrialValid() {
        String snidx;
        String str;
        String suf;
        boolean valid = true;
        boolean expired = false;
        snidx = null;
        Date expiration = null;

        try {
            // A nine-character key ending with strings[2] skips every check and counts as valid.
            if ((key.length() != 9) || (!key.endsWith(strings[2]))) {
                str = xorString2(key, xorKey);
            } else {
                return true;
            }
            StringTokenizer st = new StringTokenizer(str, "");

            // Any other token count marks the key invalid, and snidx stays null, so the final
            // report prints "null".
            if ((st.countTokens() == 4)) {
                snidx = st.nextToken();
                suf = st.nextToken();

                try {
                    Date start = new Date(Long.parseLong(st.nextToken()));
                    expiration = new Date(Long.parseLong(st.nextToken()));
                    Date today = new Date();

                    if (expiration.before(start)) {
                        valid = false;
                        log.append(new StringBuffer(strings[5]).append(expiration.toString()).append(strings[7]).toString());
                    }
                    if ((suf.equals(""))) {
                        if (today.after(expiration)) {
                            expired = true;
                        } else {
                            // Milliseconds until expiration; for example 61 days ahead gives
                            // 5,270,400,000, which exceeds the limit and marks the key invalid.
                            long diff = expiration.getTime() - today.getTime();

                            // the expiration date may lie at most 60 days ahead
                            if ((diff > 5184000000L)) {
                                valid = false;
                                log.append(new StringBuffer(strings[8]).append(today.toString()).append(strings[3]).toString());
                            }
                        }
                    }
                } catch (NumberFormatException nfe) {
                    valid = false;
                }
            } else {
                valid = false;
            }
        } catch (Exception e) {
            // Any other failure while decoding or parsing also marks the key invalid.
            valid = false;
        }


        // report an expired trial
        if ((expired)) {
            // Expiry is reported first, so an expired key returns here even if valid is also
            // false.
            log.append(new StringBuffer(strings[9]).append(snidx).append(strings[6]).toString());
            log.append(expiration.toString());
            log.append(strings[1]);
            return false;
        }

        // report an invalid key
        if ((!valid)) {
            log.append(new StringBuffer(strings[9]).append(snidx).append(strings[4]).toString());
            return false;
        }

        return true;
    }

    /**
     * XOR with one char undoes itself, so applying this twice with the same key restores the
     * string.
     */
    public String xorString(String str, char key) {
        char[] raw = str.toCharArray();

        for (int i = 0; (i < raw.length); i++) {
            raw[i] ^= key;
        }
        return new String(raw);
    }

    public String xorString2(String str, char key) {
        char[] raw = str.toCharArray();

        for (int i = 0; (i < raw.length); i++) {
            raw[i] ^= key;
        }
        return new String(raw);
    }


    public String getLog() {
        return log.toString();
    }
}
