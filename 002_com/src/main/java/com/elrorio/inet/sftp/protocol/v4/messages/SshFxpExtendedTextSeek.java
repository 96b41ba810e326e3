package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

import java.util.Arrays;

public class SshFxpExtendedTextSeek extends SshFxpExtended<SshFxpExtendedTextSeek.Handler> {

    public final byte[] fileHandle;
    public final long lineNumber;

    public SshFxpExtendedTextSeek(int id, byte[] fileHandle, long lineNumber) {
        super(id);
        Preconditions.checkNotNull(fileHandle);
        this.fileHandle = fileHandle;
        this.lineNumber = lineNumber;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return strings[0] + id + strings[1] + Arrays.toString(fileHandle) + strings[2]
                + lineNumber + '}';
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpExtendedTextSeek message, MessageWriter<Message> writer);
    }

    private static final String[] strings = {
      decryptString(decodeChars("")),
      decryptString(decodeChars("")),
      decryptString(decodeChars(""))
    };

    // The string table is stored XOR-encoded and decoded once at class load.
    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 47;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
            case 0: key = 47; break;
            case 1: key = 67; break;
            case 2: key = 52; break;
            case 3: key = 113; break;
            default: key = 47; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
