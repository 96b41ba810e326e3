package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

public class SshFxpRmdir extends Message<SshFxpRmdir.Handler> {

    public final int id;
    public final String path;

    public SshFxpRmdir(int id, String path) {
        this.id = id;
        Preconditions.checkNotNull((Object) path);
        this.path = path;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return s[1] + id + s[0] + path + '\'' + '}';
    }

    public interface Handler extends Message.HandlerBase {

        void handle(SshFxpRmdir message, MessageWriter<Message> writer);
    }

    private static final String[] s = new String[]{decode(toChars("")), decode(toChars(""))};

    // XOR-decodes the obfuscated string constants
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x62;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
