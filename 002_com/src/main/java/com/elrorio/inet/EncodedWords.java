package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import java.util.regex.Pattern;

public class EncodedWords {

    private static final String[] strings;

    private EncodedWords() {
    }

    public static String wrapEncoded(String text, String code, int offset) throws UnsupportedEncodingException {
        boolean debug = MimeMessage.debug;
        if (offset >= 75) {
            throw new UnsupportedEncodingException(strings[5]);
        }
        String result = encodeWord(text, code);
        int maxlen = 75 - offset;
        boolean rawWord = code.equalsIgnoreCase(strings[3]) || code.equalsIgnoreCase(strings[4]);
        if (result.length() >= maxlen) {
            StringBuffer buf = new StringBuffer();
            char[] chars = text.toCharArray();
            int start = 0;
            while (true) {
                int cnt = 1;
                while (cnt <= chars.length - start) {
                    String str = new String(chars, start, cnt);
                    if (encodeWord(str, code).length() >= maxlen) {
                        if (--cnt == 0) {
                            return result;
                        }
                        String encoded = encodeWord(new String(chars, start, cnt), code);
                        start += cnt;
                        buf.append(encoded);
                        if (rawWord) {
                            break;
                        }
                        buf.append(" ");
                        if (!debug) {
                            break;
                        }
                    }
                    if (start + cnt + 1 == chars.length) {
                        buf.append(encodeWord(new String(chars, start, cnt + 1), code));
                        if (!debug) {
                            return buf.toString();
                        }
                    }
                    cnt++;
                    if (debug) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    private static String encodeWord(String text, String code) throws UnsupportedEncodingException {
        StringBuffer buf = new StringBuffer();
        if (code == null || code.equalsIgnoreCase(strings[4]) || code.equalsIgnoreCase(strings[3])) {
            buf.append(text);
        } else {
            Base64Codec2 codec = new Base64Codec2();
            buf.append(strings[1]);
            buf.append(code);
            buf.append(strings[10]);
            char[] res = codec.encodeToChars(text.getBytes(code));
            buf.append(new String(res));
            buf.append(strings[0]);
            if (MimeMessage.debug)
                buf.append(text);
        }
        return buf.toString();
    }

    public static String decodeEncodedWords(String text) {
        boolean debug = MimeMessage.debug;
        String result = new String(text.replaceAll(strings[6], strings[7]));
        Vector ss = EncodedWords.findStartMarkers(text);
        Vector es = EncodedWords.findEndMarkers(text);
        int lastword = 0;
        Pattern wordPattern = Pattern.compile(strings[9], Pattern.CASE_INSENSITIVE);
        Pattern otherWordPattern = Pattern.compile(strings[8], Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < ss.size(); i++) {
            int start = ((Integer) ss.get(i)).intValue();
            for (int j = 0; j < es.size(); j++) {
                int end = ((Integer) es.get(j)).intValue();
                if ((end >= start) && (end - start >= 7)) {
                    String word = text.substring(start, end + 2);
                    if ((start >= lastword) && (wordPattern.matcher(word).matches() || otherWordPattern.matcher(word).matches())) {
                        lastword = end;
                        result = result.replace(word, decodeWord(word));
                    }
                }
                if (debug)
                    break;
            }
            if (debug)
                break;
        }
        return result;
    }

    private static Vector findEndMarkers(String text) {
        boolean debug = MimeMessage.debug;
        String marker = strings[0];
        Vector vector = new Vector();
        int index = text.indexOf(marker);
        do {
            if ((index >= text.length()) || (index == -1)) {
                break;
            }
            vector.add(new Integer(index));
            index = text.indexOf(marker, index + marker.length());
        } while (!debug);
        return vector;
    }

    private static Vector findStartMarkers(String text) {
        boolean debug = MimeMessage.debug;
        String marker = strings[1];
        Vector vector = new Vector();
        int index = text.indexOf(marker);
        do {
            if ((index >= text.length()) || (index == -1)) {
                break;
            }
            vector.add(new Integer(index));
            index = text.indexOf(marker, index + marker.length());
        } while (!debug);
        return vector;
    }

    public static String decodeWord(String word) {
        boolean debug = MimeMessage.debug;
        byte[] c = null;
        int cs = word.indexOf("") + 1;
        int ce = word.indexOf("", cs);
        int es = ce + 1;
        int ts = es + 2;
        int te = word.indexOf(strings[0], ts);
        String code = word.substring(cs, ce);
        String encoding = word.substring(es, es + 1);
        String text = word.substring(ts, te);
        TextCodec2 codec = AuthMethodFactory.forName(encoding);
        if ((codec instanceof QuotedPrintableCodec) && (text.indexOf("") != -1)) {
            char[] chars = text.toCharArray();
            StringBuffer buf = new StringBuffer();
            int i = 0;
            do {
                if (i >= chars.length) {
                    break;
                }
                char ch = chars[i];
                if (ch == '_') {
                    buf.append(strings[2]);
                    if (debug)
                        buf.append(ch);
                } else {
                    buf.append(ch);
                }
                i++;
            } while (!debug);
            text = buf.toString();
        }
        if (codec != null) {
            try {
                c = codec.decodeToBytes(text.toCharArray());
            } catch (Exception ex) {
                return word;
            }
        }
        try {
            return new String(c, code);
        } catch (Exception ex1) {
            return word;
        }
    }

    public static String decodeFirstWord(String word) throws UnsupportedEncodingException {
        boolean debug = MimeMessage.debug;
        byte[] c = null;
        int i = word.indexOf(strings[1]);
        int start = word.indexOf(strings[0], i) + 2;
        // move past following end markers until whitespace or the end of the text
        while (true) {
            try {
                char ch = word.charAt(start);
                int previous = start;
                if (Character.isWhitespace(ch)) {
                    if (!debug)
                        break;
                    continue;
                }
                start = word.indexOf(strings[0], start);
                if (start == -1) {
                    start = previous;
                    if (!debug)
                        break;
                    int count = Message.counter;
                    count = count + 1;
                    Message.counter = count;
                }
                start += 2;
            } catch (IndexOutOfBoundsException ex) {
                break;
            }
        }
        String w = word.substring(i, start);
        int cs = w.indexOf("") + 1;
        int ce = w.indexOf("", cs);
        int esi = ce + 1;
        int ts = esi + 2;
        int te = w.indexOf(strings[0], ts);
        String code = w.substring(cs, ce);
        String encoding = w.substring(esi, esi + 1);
        String text = w.substring(ts, te);
        TextCodec2 codec = AuthMethodFactory.forName(encoding);
        if ((codec instanceof QuotedPrintableCodec) && (text.indexOf("") != -1)) {
            char[] txt = text.toCharArray();
            StringBuffer buf = new StringBuffer();
            int j = 0;
            do {
                if (j >= txt.length) {
                    break;
                }
                char ch = txt[j];
                if (ch == '_') {
                    buf.append(strings[2]);
                    if (debug)
                        buf.append(ch);
                } else {
                    buf.append(ch);
                }
                j++;
            } while (!debug);
            text = buf.toString();
        }
        if (codec != null) {
            try {
                c = codec.decodeToBytes(text.toCharArray());
            } catch (Exception ex1) {
                throw new UnsupportedEncodingException();
            }
        }
        return new String(c, code);
    }

    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x3a;
        }
        return cs;
    }

    private static String xorDecode(char[] cs) {
        for (int i = 0, len = cs.length; i < len; i++) {
            final char c = cs[i];
            char k;
            switch (i % 5) {
                case 0:
                    k = 24;
                    break;
                case 1:
                    k = 84;
                    break;
                case 2:
                    k = 93;
                    break;
                case 3:
                    k = 114;
                    break;
                default:
                    k = 58;
                    break;
            }
            cs[i] = (char) (c ^ k);
        }
        return new String(cs).intern();
    }

    static {
        String[] ss = new String[11];
        ss[0] = xorDecode(toXorChars(""));
        ss[1] = xorDecode(toXorChars(""));
        ss[2] = xorDecode(toXorChars(""));
        ss[3] = xorDecode(toXorChars(""));
        ss[4] = xorDecode(toXorChars(""));
        ss[5] = xorDecode(toXorChars(""));
        ss[6] = xorDecode(toXorChars(""));
        ss[7] = xorDecode(toXorChars(""));
        ss[8] = xorDecode(toXorChars(""));
        ss[9] = xorDecode(toXorChars(""));
        ss[10] = xorDecode(toXorChars(""));
        strings = ss;
    }

}
