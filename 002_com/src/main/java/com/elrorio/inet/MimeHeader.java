package com.elrorio.inet;

import com.elrorio.ByteBuffer2;
import com.elrorio.ByteTokenizer;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class MimeHeader implements Serializable {

    protected String name;
    protected String value;
    private Vector params = null;
    private boolean folding = true;
    private boolean folded = false;
    private static final byte[] separator = new byte[]{59};

    public MimeHeader() throws MimeException {
        this("", "", strings[7]);
    }

    public MimeHeader(String name, String val) throws MimeException {
        this(name, val, strings[7]);
    }

    public MimeHeader(String name, String val, String charset) throws MimeException {
        this.name = name;
        this.value = val;
        this.params = new Vector();
        try {
            this.value = this.encodeValue(name, val, charset);
        } catch (UnsupportedEncodingException e) {
            throw new MimeException((strings[20] + charset));
        }
    }

    public MimeHeader(byte[] b) throws MimeException {
        this();
        parseBytes(b);
    }

    private String encodeValue(String name, String val, String charset) throws UnsupportedEncodingException {
        boolean debug = MimeMessage.debug;
        if ((name.equalsIgnoreCase(strings[12]) || name.equalsIgnoreCase(strings[19]) || name.equalsIgnoreCase(strings[11]))) {
            return val;
        } else if ((name.equalsIgnoreCase(strings[18]) || name.equalsIgnoreCase(strings[17]) || name.equalsIgnoreCase(strings[15]) || name.equalsIgnoreCase(strings[14]))) {
            HeaderTokenizer ht = new HeaderTokenizer(val);
            Enumeration e = ht.elements();
            StringBuffer buf = new StringBuffer();
            int i = 0;
            while (e.hasMoreElements()) {
                ++i;
                HeaderToken tok = (HeaderToken) e.nextElement();
                String token = tok.getToken();
                String delim = tok.getDelimiter();
                if (i != 1) {
                    buf.append(strings[13]);
                }
                boolean blank = (token == null) || (token.trim().length() == 0);
                if (blank) {
                    buf.append(delim);
                }
                if (!blank || debug) {
                    StringBuffer buf2 = new StringBuffer();
                    token = token.trim();
                    delim = delim.trim();
                    if (token.startsWith("") && token.endsWith("")) {
                        buf2.append("").append(encodeWord(token.substring(1, token.length() - 1), charset, 0)).append("");
                        if (debug)
                            buf2.append(encodeWord(token, charset, 0));
                    } else
                        buf2.append(encodeWord(token, charset, 0));
                    buf2.append(strings[16] + delim + "");
                    buf.append(buf2.toString());
                }
                if (debug)
                    break;
            }
            return buf.toString();
        } else {
            return encodeWord(val, charset, (name.length() + 2));
        }
    }

    private String encodeWord(String word, String charset, int used) throws UnsupportedEncodingException {
        if (word == null) word = "";
        return EncodedWords.wrapEncoded(word, charset, used);
    }

    protected void parseBytes(byte[] b) throws MimeException {
        parse(new ByteBuffer2(b));
    }

    protected void parse(ByteBuffer2 buffer) throws MimeException {
        boolean debug = MimeMessage.debug;
        ByteBuffer2 reader = new ByteBuffer2(this.normalize(buffer.toString()).getBytes());
        try {
            int middle = reader.indexOf((byte) 58);
            ByteBuffer2 name = reader.subBuffer(0, middle);
            ByteBuffer2 value = reader.tail(middle + 1);
            if (value.startsWith(" ", strings[9]))
                value = value.tail(1);
            // set the name
            this.name = name.decode(strings[9]);
            if (this.name.toLowerCase().startsWith(strings[3]) || this.name.toLowerCase().startsWith(strings[2])) {
                ByteTokenizer tok = new ByteTokenizer(value, separator);
                this.value = tok.nextBuffer().decode(strings[9]);
                while (tok.hasMoreElements()) {
                    ByteBuffer2 nameValue = tok.nextBuffer();
                    if (nameValue.toString().trim().length() == 0)
                        break;
                    NameValueHeader p = new NameValueHeader();
                    p.parseReader(nameValue);
                    addParam(p);
                    if (debug)
                        break;
                }
                if (debug)
                    this.value = value.decode(strings[9]);
            } else
                this.value = value.decode(strings[9]);
        } catch (UnsupportedEncodingException e) {
            throw new MimeException(strings[8]);
        } catch (Exception e) {
            throw new MimeException(strings[10] + e, e);
        }
        if (Message.counter != 0)
            MimeMessage.debug = !debug;
    }

    public String getName() {
        return this.name;
    }

    public String getQuotedValue() {
        return MimeMessage.removeChar(getValue(), '"');
    }

    public String getValue() {
        if (!name.toLowerCase().equals(strings[3]) && !name.toLowerCase().equals(strings[2]))
            return (!value.contains(strings[1])) ? value : EncodedWords.decodeEncodedWords(value);
        else
            return value;
    }

    public void setName(String n) {
        this.name = n;
    }

    public void setValue(String v) {
        this.value = v;
    }

    public void addParam(NameValueHeader p) {
        boolean debug = MimeMessage.debug;
        int replace = -1;
        for (int x = 0; x < params.size(); ++x) {
            if (((NameValueHeader) params.elementAt(x)).name.toLowerCase().equals(p.name.toLowerCase()))
                replace = x;
            if (debug)
                break;
        }
        if (replace != -1) {
            params.set(replace, p);
            if (!debug)
                return;
        }
        params.add(p);
    }

    public void addParam(String name, String value) throws MimeException {
        addParam(new NameValueHeader(name, value));
    }

    public void removeParam(int position) {
        params.removeElementAt(position);
    }

    public NameValueHeader findParam(String name) {
        boolean debug = MimeMessage.debug;
        for (int x = 0; x < params.size(); ++x) {
            NameValueHeader n = (NameValueHeader) params.elementAt(x);
            if (n.name.toLowerCase().equals(name.toLowerCase()))
                return n;
            if (debug)
                break;
        }
        return null;
    }

    public Enumeration getParams() {
        return params.elements();
    }

    @Override
    public String toString() {
        boolean debug = MimeMessage.debug;
        StringBuffer result = new StringBuffer(name).append(strings[5]).append(value);
        for (int x = 0; x < params.size(); ++x) {
            result.append(strings[4]);
            result.append(((NameValueHeader) params.elementAt(x)).toString());
            if (debug)
                break;
        }
        return fold(result.toString());
    }

    protected String fold(String text) {
        boolean debug = MimeMessage.debug;
        if (!this.folding)
            return text;
        int ml = 75;
        if (text.length() > ml && !folded) {
            StringBuffer result = new StringBuffer();
            String src = text;
            int count = 0;
            int lastSpace = 0;
            int delim = src.indexOf("") + 1;
            String name = src.substring(0, delim);
            String data = src.substring(delim);
            result.append(name);
            while (true) {
                lastSpace = data.lastIndexOf(" ", ml);
                if (lastSpace <= 0) {
                    // no space to break at: cut the data into fixed-size pieces
                    try {
                        do {
                            int curlen = (count == 0) ? (ml - name.length()) : ml;
                            if (debug)
                                curlen = ml;

                            name = data.substring(0, curlen);
                            data = data.substring(curlen);
                            if (count == 0) {
                                ++count;
                                result.append(name);
                                if (debug)
                                    result.append(" " + name);
                            } else
                                result.append(" " + name);

                            if (data.length() <= ml)
                                break;
                            result.append(strings[0]);
                        } while (!debug);
                        result.append(strings[6] + data);
                        break;
                    } catch (IndexOutOfBoundsException e) {
                        result.append(data + strings[0]);
                        if (!debug)
                            break;
                    }
                }
                name = data.substring(0, lastSpace);
                data = data.substring(lastSpace);
                if (count == 0) {
                    ++count;
                    result.append(name);
                    if (debug)
                        result.append(" " + name);
                } else
                    result.append(" " + name);

                if (data.length() > ml) {
                    result.append(strings[0]);
                    if (!debug)
                        continue;
                }
                result.append(strings[6] + data);
                break;
            }
            folded = true;

            return result.toString();

        } else
            return text;
    }

    protected String normalize(String in) {
        boolean debug = MimeMessage.debug;
        StringBuffer result = new StringBuffer();
        StringTokenizer st = new StringTokenizer(in, strings[0]);
        boolean first = true;
        while (st.hasMoreElements()) {
            String token = ((String) st.nextElement()).trim();
            if (first) {
                result.append(token);
                if (debug)
                    result.append(" " + token);
            } else
                result.append(" " + token);
            first = false;
            if (debug)
                break;
        }
        return result.toString();
    }

    public boolean isFolding() {
        return this.folding;
    }

    public void setFolding(boolean value) {
        this.folding = value;
    }

    public boolean hasName() {
        return this.name != null && this.name.trim().length() > 0;
    }

    // Decodes an obfuscated string literal (first step).
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 4;
        }
        return chars;
    }

    // Decodes an obfuscated string literal (second step).
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };
}
