package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

import java.util.Arrays;

public class SshFxpReaddir extends Message<SshFxpReaddir.Handler> {

    public final int id;
    public final byte[] handle;

    public SshFxpReaddir(int id, byte[] handle) {
        this.id = id;
        Preconditions.checkNotNull(handle);
        this.handle = handle;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return s[0] + id + s[1] + Arrays.toString(handle) + '}';
    }

    public interface Handler extends Message.HandlerBase {

        void handle(SshFxpReaddir message, MessageWriter<Message> writer);
    }

    private static final String[] s = new String[]{decode(toChars("")), decode(toChars(""))};

    // XOR-decodes the obfuscated string constants
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x77;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
