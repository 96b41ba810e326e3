package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

public class SshFxpExtendedUnknown extends SshFxpExtended<SshFxpExtendedUnknown.Handler> {

    public final String type;
    public final byte[] data;

    public SshFxpExtendedUnknown(int id, String type, byte[] data) {
        super(id);
        Preconditions.checkNotNull((Object) type);
        this.type = type;
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return strings[1] + id + strings[2] + type + '\'' + strings[0] + data.length + '}';
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpExtendedUnknown message, MessageWriter<Message> writer);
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
            chars[0] ^= 123;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
            case 0: key = 76; break;
            case 1: key = 70; break;
            case 2: key = 71; break;
            case 3: key = 20; break;
            default: key = 123; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
