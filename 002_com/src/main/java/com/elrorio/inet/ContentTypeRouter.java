package com.elrorio.inet;

import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.MimeType;
import javax.activation.MimeTypeParseException;
import javax.activation.MimetypesFileTypeMap;

class ContentTypeRouter
        extends StreamCopyStep
{

    final Connection2 outer;

    private ContentTypeRouter(Connection2 outer)
    {
        super(outer, 0, null);
        this.outer = outer;
    }

    @Override
    public long copyStream(InputStream from, OutputStream to, String remotePath, int type, long size, long offset)
            throws InetException
    {
      return createHandler(remotePath).copyStream(from, to, remotePath, type, size, offset);
    }

    private StreamCopyStep createHandler(String remotePath) {
        return isText(remotePath)
                ? new ReplacingCopier(outer, null)
                : new StreamCopier(outer, null);
    }

    private boolean isText(String remotePath) {
        String contentType = new MimetypesFileTypeMap().getContentType(remotePath);
        try {
            MimeType mimeType = new MimeType(contentType);
            return mimeType.getPrimaryType().equals(strings);
        } catch (MimeTypeParseException ignored) {
            return false;
        }
    }

    ContentTypeRouter(Connection2 outer, Placeholder access)
    {
        this(outer);
    }

    private static final String strings;

    static {
        strings = decodeString(decodeChars(""));
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 14);
        }

        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] decryptedChars = chars;
        for (int i = 0, length = decryptedChars.length; i < length; i++) {
            char currentChar = decryptedChars[i];

            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 79;
                    break;
                case 1:
                    xorKey = 74;
                    break;
                case 2:
                    xorKey = 8;
                    break;
                case 3:
                    xorKey = 12;
                    break;
                default:
                    xorKey = 14;
                    break;
            }

            decryptedChars[i] = (char) (currentChar ^ xorKey);
        }

        return new String(decryptedChars).intern();
    }
}
