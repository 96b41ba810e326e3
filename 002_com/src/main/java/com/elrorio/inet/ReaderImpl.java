package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.PathUtils;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

public class ReaderImpl implements Codec<AbstractDefaults> {
    private static final String charset = decodeString(
            decodeChars(""));
    private static final byte[] lineEnding = new byte[]{13, 10};

    @Override
    public AbstractDefaults read(InputStream stream) throws IOException {
        final boolean enabled = SplitCodec.enabled;
        String line = readLine(stream);
        Scanner scanner = new Scanner(line).useDelimiter(" ");
        scanner.next();
        int errorCode = scanner.nextInt();
        String errorMessage = scanner.skip(" ").nextLine();
        AbstractDefaults error = new ErrorReply(errorCode, errorMessage);
        if (Message.tally != 0)
            SplitCodec.enabled = !enabled;
        return error;
    }

    @Override
    public void write(AbstractDefaults queryReply, OutputStream output) throws IOException {
    }

    public static String readLine(InputStream input) throws IOException {
        byte[] eol = IoUtils.readUntil(input, lineEnding, false);
        if (eol == null)
            throw new EOFException(eofMessage);
        return PathUtils.fromBytes(eol, charset);
    }

    private static final String eofMessage = decodeString(
            decodeChars(""));

    // Reverses the XOR obfuscation applied to string constants
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            chars[index] = (char) (c ^ (char) (switch (index % 5) {
                case 0 -> 106;
                case 1 -> 39;
                case 2 -> 42;
                case 3 -> 102;
                default -> 14;
            }));
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '\u000e';
        }
        return chars;
    }
}
