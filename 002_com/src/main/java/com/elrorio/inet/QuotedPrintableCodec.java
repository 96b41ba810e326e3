package com.elrorio.inet;

import java.util.BitSet;

public class QuotedPrintableCodec implements TextCodec2 {

    /* ============================================= FIELDS ============================================= */

    private static BitSet SPECIAL_CHARS;

    static {
        SPECIAL_CHARS = new BitSet(256);
        SPECIAL_CHARS.set('!');
        SPECIAL_CHARS.set('"');
        SPECIAL_CHARS.set('#');
        SPECIAL_CHARS.set('$');
        SPECIAL_CHARS.set('@');
        SPECIAL_CHARS.set('[');
        SPECIAL_CHARS.set('\\');
        SPECIAL_CHARS.set(']');
        SPECIAL_CHARS.set('^');
        SPECIAL_CHARS.set('`');
        SPECIAL_CHARS.set('{');
        SPECIAL_CHARS.set('|');
        SPECIAL_CHARS.set('}');
        SPECIAL_CHARS.set('~');
    }

    /* ========================================== IMPLEMENTATION ======================================== */

    // Escapes unsafe characters as =XX, encodes whitespace before a line break
    // and inserts a soft line break once a line grows past 70 characters.
    @Override
    public char[] encodeToChars(byte[] data) {
        int flag = Base64Codec2.flag;
        int b;
        char TAG = '=';
        char[] sKey = new char[]{};
        char[] token = labels[0].toCharArray();
        char[] buf = data.length == 1 ? new char[4] : new char[(int)((double)data.length * 4.0)];
        int i = 0;
        int sep = 1;
        int l = data.length;
        int n = 0;
        while (n < l) {
            char t = (char)data[n];
            block9:
            {
                if (t == token[0] && matchesAt(data, n, token)) {
                    block10:
                    {
                        if (buf[sep - 1] == ' ') {
                            buf[sep - 1] = TAG;
                            buf[sep++] = '2';
                            buf[sep++] = '0';
                            if (flag == 0) break block10;
                        }
                        if (buf[sep - 1] == '\t') {
                            buf[sep - 1] = TAG;
                            buf[sep++] = '0';
                            buf[sep++] = '9';
                        }
                    }
                    buf[sep++] = '\r';
                    buf[sep++] = '\n';
                    n += token.length - 1;
                    i = sep;
                    if (flag == 0) break block9;
                }
                if (t > '~' || t < ' ' && t != '\t' || t == '=' || SPECIAL_CHARS.get(t)) {
                    buf[sep++] = TAG;
                    buf[sep++] = sKey[(t & 0xF0) >>> 4];
                    buf[sep++] = sKey[t & 0xF];
                    if (flag != 0) {
                        buf[sep++] = t;
                    }
                } else {
                    buf[sep++] = t;
                }
            }
            if (sep > i + 70) {
                buf[sep++] = TAG;
                buf[sep++] = '\r';
                buf[sep++] = '\n';
                i = sep;
            }
            if (sep > buf.length - 5) {
                char[] a = new char[buf.length + 500];
                System.arraycopy(buf, 0, a, 0, sep);
                buf = a;
            }
            ++n;
            if (flag != 0) break;
        }
        char[] ret = new char[b = --sep];
        if (ret.length > 0) {
            System.arraycopy(buf, 1, ret, 0, b);
        }
        return ret;
    }

    // Decodes =XX escapes, drops soft line breaks and writes each hard line break
    // as the configured separator, trimming trailing whitespace before it.
    @Override
    public byte[] decodeToBytes(char[] data) throws Exception {
        int flag = Base64Codec2.flag;
        int b;
        char TAG = '=';
        byte[] buf = new byte[(int)((double)data.length * 1.1)];
        char[] aLineSep = System.getProperty(labels[1], "").toCharArray();
        int i = 0;
        int j = 0;
        int l = data.length;
        int n = 0;
        while (n < l) {
            char b1 = data[n++];
            block7:
            {
                if (b1 == TAG) {
                    if (n >= l - 1) break;
                    block8:
                    {
                        if (data[n] == '\n' || data[n] == '\r') {
                            n++;
                            if (data[n - 1] != '\r' || data[n] != '\n') break block8;
                            n++;
                            if (flag == 0) break block8;
                        }
                        int s = Character.digit(data[n], 16);
                        int u = Character.digit(data[n + 1], 16);
                        char x;
                        if ((s | u) < 0) {
                            x = data[n];
                            n++;
                            if (flag != 0) {
                                x = (char)(s << 4 | u);
                                n += 2;
                            }
                        } else {
                            x = (char)(s << 4 | u);
                            n += 2;
                        }
                        buf[j++] = (byte)x;
                    }
                    i = j;
                    if (flag == 0) break block7;
                }
                if (b1 == '\n' || b1 == '\r') {
                    if (b1 == '\r' && n < l && data[n] == '\n') {
                        ++n;
                    }
                    int left = 0;
                    while (left < aLineSep.length) {
                        buf[i++] = (byte)aLineSep[left];
                        left++;
                        if (flag != 0) break;
                    }
                    j = i;
                    if (flag == 0) break block7;
                }
                buf[j++] = (byte)b1;
                if (b1 != ' ' && b1 != '\t') {
                    i = j;
                }
            }
            if (j > buf.length - aLineSep.length - 2) {
                byte[] a = new byte[buf.length + 500];
                System.arraycopy(buf, 0, a, 0, j);
                buf = a;
            }
            if (flag != 0) break;
        }
        byte[] ret = new byte[b = j];
        System.arraycopy(buf, 0, ret, 0, b);
        return ret;
    }

    // ========================================= IMPLEMENTATION ========================================= //

    private static boolean matchesAt(byte[] buffer, int pos, char[] token) {
        boolean i = Base64Codec2.flag != 0;
        boolean answer = true;
        if (buffer.length < pos + token.length) return false;
        int n = 1;
        while (n < token.length) {
            if (buffer[pos + n] != token[n]) {
                answer = false;
                if (!i) {
                    break;
                }
            }
            ++n;
            if (i) break;
        }
        return answer;
    }

    /* ========================================== OBFUSCATION =========================================== */

    private static final String[] labels = new String[]{
            decodeChars(seedChars("")),
            decodeChars(seedChars("")),
    };

    private static char[] seedChars(String raw) {;
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '.';
        }
        return chars;
    }

    private static String decodeChars(char[] chars) {
        for (int i = 0, l; (l = chars.length) > i; i++) {
            chars[i] ^= (char) ((i % 5 == 0) ? 'd' :
                    ((i % 5 == 1) ? 'U' :
                            ((i % 5 == 2) ? '}' :
                                    ((i % 5 == 3) ? 'N' : '.'))));
        }
        return new String(chars).intern();
    }
}
