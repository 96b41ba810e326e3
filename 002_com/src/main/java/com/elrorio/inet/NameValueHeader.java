package com.elrorio.inet;

import com.elrorio.ByteBuffer2;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Header made of a name and a value, parsed from "name=value" text.
 */
public class NameValueHeader implements Serializable {

    /* =========================================== ATTRIBUTES =========================================== */

    private static final char[] specialChars;

    static {
        char[] chars = new char[] {
         
        };
        specialChars = chars;
    }

    protected String name;

    protected String value;

    /* ================================================ CTOR ================================================= */

    public NameValueHeader() {
        this.name = "";
        this.value = "";
    }

    public NameValueHeader(String rawHeader) throws MimeException {
        this();
        parseBytes(rawHeader.getBytes());
    }

    public NameValueHeader(byte[] rawHeader) throws MimeException {
        this();
        parseBytes(rawHeader);
    }

    public NameValueHeader(String name, String value) throws MimeException {
        this(name, value, labels[1]);
    }

    public NameValueHeader(String name, String value, String encoding) throws MimeException {
        this.name = name;
        this.value = value;

        try {
            this.value = convertEncoding(value, encoding);
            if (!value.startsWith("") && hasSpecialChars()) {
                this.value = "" + this.value + "";
            }
        }
        catch (UnsupportedEncodingException e) {
            throw new MimeException(labels[2] + encoding);
        }
    }

    /* ================================================= PUBLIC ================================================== */

    private String convertEncoding(String aValue, String encoding) throws UnsupportedEncodingException {
        return EncodedWords.wrapEncoded(aValue, encoding, 0);
    }

    protected void parseBytes(byte[] rawHeader) throws MimeException {
        ByteBuffer2 strCodec = new ByteBuffer2(rawHeader);
        parseReader(strCodec);
    }

    protected void parseReader(ByteBuffer2 strCodec) throws MimeException {
        try {
            String headerLine = strCodec.asString(labels[5]);
            headerLine = headerLine.trim();

            int pos = headerLine.indexOf('=');
            String aName;
            String aValue = null;

            if (pos == -1) {
                aName = headerLine;
            }
            else {
                aName = headerLine.substring(0, pos);
                aValue = headerLine.substring(pos + 1);
            }

            name = aName;
            value = aValue;

            if (name != null) {
                name = name.trim();
            }

            if (value != null) {
                value = value.trim();
            }
        }
        catch (UnsupportedEncodingException e) {
            throw new MimeException(labels[4], e);
        }
        catch (StringIndexOutOfBoundsException e) {
            throw new MimeException(labels[3] + strCodec.toString(), e);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getQuotedValue() throws MimeException {
        return value == null ? null : MimeMessage.removeChar(getValue(), '"');
    }

    public String getValue() {
        if (value != null && value.indexOf(labels[0]) != -1) {
            return EncodedWords.decodeEncodedWords(value);
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        if (value != null) {
            return name + "" + value;
        }
        return name;
    }

    // ========================================= IMPLEMENTATION ============================================= //

    private boolean hasSpecialChars() {
        boolean i = MimeMessage.debug;
        boolean answer = false;
        char[] chars = value.toCharArray();
        int n = 0;
        while (n < chars.length) {
            char ch = chars[n];
            int j = 0;
            while (j < specialChars.length) {
                if (ch == specialChars[j]) {
                    answer = true;
                    if (!i) break;
                }
                j++;
                if (i) break;
            }
            n++;
            if (i) break;
        }
        return answer;
    }

    /* ========================================== OBFUSCATION =========================================== */

    private static final String[] labels = new String[]{
            decodeChars(seedChars("")),
            decodeChars(seedChars("")),
            decodeChars(seedChars("")),
            decodeChars(seedChars("")),
            decodeChars(seedChars("")),
            decodeChars(seedChars(""))
    };

    private static char[] seedChars(String raw) {;
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '%';
        }
        return chars;
    }

    private static String decodeChars(char[] chars) {
        for (int i = 0, l; (l = chars.length) > i; i++) {
            chars[i] ^= (char) ((i % 5 == 0) ? 'G' :
                    ((i % 5 == 1) ? 'E' :
                            ((i % 5 == 2) ? 'z' :
                                    ((i % 5 == 3) ? 'd' : '%'))));
        }
        return new String(chars).intern();
    }
}
