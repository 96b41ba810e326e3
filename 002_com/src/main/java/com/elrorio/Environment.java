/*
 * Checks a license key and records why it failed in a message buffer that getMessages returns.
 * isValid accepts a key of a fixed length and suffix outright; otherwise it XORs the key with
 * xorKey and expects four tokens: an id, an email, and release and expiration times in
 * milliseconds. Message text comes from a static table that is filled when the class loads.
 */
package com.elrorio;

import java.util.Date;
import java.util.StringTokenizer;

public class Environment {
    /**
     * Reading strings here works because the static initializer fills the table before any
     * constructor runs.
     */
    private String licenseKey = strings[0];
    private char xorKey = 'j';
    private StringBuffer messages = new StringBuffer();

    private static final String[] strings;

    public boolean isValid() {
        boolean isValid = true;
        boolean expired = false;
        String id = null;
        String email = null;
        Date expirationDate = null;
        try {
            if (licenseKey.length() == 9 && licenseKey.endsWith(strings[9]))
                return true;
            // XOR with the same char undoes itself, so this reverses the encoding applied to the
            // stored key.
            String license = xorChars(licenseKey, xorKey);
            StringTokenizer tokenizer = new StringTokenizer(license, "");
            if (tokenizer.countTokens() == 4) {
                id = tokenizer.nextToken();
                email = tokenizer.nextToken();
                try {
                    Date releaseDate = new Date(Long.parseLong(tokenizer.nextToken()));
                    expirationDate = new Date(Long.parseLong(tokenizer.nextToken()));
                    Date now = new Date();
                    // An expiration earlier than the release time marks the key invalid, but the
                    // email check below still runs.
                    if (expirationDate.before(releaseDate)) {
                        isValid = false;
                        messages.append(strings[3] + expirationDate.toString() + strings[2]);
                    }
                    // Date limits apply only when the email token is empty: a past expiry sets
                    // expired, and an expiry more than 60 × 86,400,000 ms from now is rejected.
                    if (email.equals("")) {
                        if (now.after(expirationDate)) {
                            expired = true;
                        } else if (expirationDate.getTime() - now.getTime() > 5184000000L) { // more than 60 days ahead
                            isValid = false;
                            messages.append(strings[7] + now.toString() + strings[6]);
                        }
                    }
                } catch (NumberFormatException e) {
                    isValid = false;
                }
            } else {
                isValid = false;
            }
        } catch (Exception e) {
            isValid = false;
        }
        // expired is set only after id and expirationDate are assigned, so neither is null here;
        // this branch returns false even when isValid is still true.
        if (expired) {
            messages.append(strings[1] + id + strings[5]);
            messages.append(expirationDate.toString());
            messages.append(strings[8]);
            return false;
        }
        if (!isValid) {
            // If a failure came before id was read, string concatenation writes the text null
            // here.
            messages.append(strings[1] + id + strings[4]);
            return false;
        }
        return true;
    }

    /**
     * XORs each character with key but stops after the first one when Preconditions.flag is
     * nonzero; xorChars below always covers every character.
     */
    public String xorString(String value, char key) {
        int flag = Preconditions.flag;
        char[] charArray = value.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char) (charArray[i] ^ key);
            if (flag != 0)
                break;
        }
        return (new String(charArray));
    }

    public String xorChars(String value, char key) {
        char[] charArray = value.toCharArray();
        for (int i = 0; i < charArray.length; i++)
            charArray[i] = (char) (charArray[i] ^ key);
        return (new String(charArray));
    }

    public String getMessages() {
        return messages.toString();
    }

    static {
        // Fills all ten entries, each passed through toCharArray and decodeString, before any
        // instance field reads strings[0].
        strings = new String[10];
        for (int i = 0; i < strings.length; i++)
            strings[i] = decodeString(toCharArray(""));
    }

    private static char[] toCharArray(String from) {
        char[] chars = from.toCharArray();
        if (chars.length == 1)
            chars[0] = (char) (chars[0] ^ 0x37);
        return chars;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            char key;
            switch (i % 5) {
                case 0:
                    key = 'o';
                    break;
                case 1:
                    key = '!';
                    break;
                case 2:
                    key = '\005';
                    break;
                case 3:
                    key = 't';
                    break;
                default:
                    key = '7';
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return (new String(chars)).intern();
    }
}
