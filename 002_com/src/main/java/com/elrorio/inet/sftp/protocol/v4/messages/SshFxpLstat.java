package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

public class SshFxpLstat extends Message<SshFxpLstat.Handler> {

    public final int id;
    public final String path;
    public final FileAttributeFlags flags;

    public SshFxpLstat(int id, String path, FileAttributeFlags flags) {
        this.id = id;
        Preconditions.checkNotNull((Object) path);
        this.path = path;
        Preconditions.checkNotNull(flags);
        this.flags = flags;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return strings[0] + id + strings[2] + path + '\'' + strings[1]
                + flags + '}';
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpLstat message, MessageWriter<Message> writer);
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
            chars[0] ^= 42;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
            case 0: key = 83; break;
            case 1: key = 72; break;
            case 2: key = 5; break;
            case 3: key = 21; break;
            default: key = 42; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
