package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

import java.util.Arrays;

public class SshFxpRead extends Message<SshFxpRead.Handler> {

    public final int id;
    public final byte[] handle;
    public final long offset;
    public final int length;

    public SshFxpRead(int id, byte[] handle, long offset, int length) {
        this.id = id;
        Preconditions.checkNotNull(handle);
        this.handle = handle;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return strings[2] + id + strings[1] + Arrays.toString(handle) + strings[0]
                + offset + strings[3] + length + '}';
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpRead message, MessageWriter<Message> writer);
    }

    private static final String[] strings = {
      decryptString(decodeChars("")),
      decryptString(decodeChars("")),
      decryptString(decodeChars("")),
      decryptString(decodeChars(""))
    };

    // The string table is stored XOR-encoded and decoded once at class load.
    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 104;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
            case 0: key = 110; break;
            case 1: key = 66; break;
            case 2: key = 68; break;
            case 3: key = 39; break;
            default: key = 104; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
