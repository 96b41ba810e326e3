package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpInit extends Message<SshFxpInit.Handler> {

    public final int version;

    public SshFxpInit(int version) {
        this.version = version;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return label + version + '}';
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpInit message, MessageWriter<Message> writer);
    }

    private static final String label = decryptString(decodeChars(""));

    // The label is stored XOR-encoded and decoded once at class load.
    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 77;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
            case 0: key = 58; break;
            case 1: key = 23; break;
            case 2: key = 31; break;
            case 3: key = 117; break;
            default: key = 77; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
