package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

public class SshFxpOpen extends Message<SshFxpOpen.Handler> {

    public final int id;
    public final String filename;
    public final FileOpenFlags openFlags;
    public final FileAttributes attributes;

    public static SshFxpOpen reading(int id, String filename, boolean textMode) {
        return new SshFxpOpen(id, filename, new FileOpenFlags(true, false, false, false, false, false, textMode), FileAttributes.empty());
    }

    public static SshFxpOpen writing(int id, String filename, boolean truncate, boolean textMode) {
        return new SshFxpOpen(id, filename, new FileOpenFlags(false, true, false, true, truncate, false, textMode), FileAttributes.empty());
    }

    public SshFxpOpen(int id, String filename, FileOpenFlags openFlags, FileAttributes attributes) {
        this.id = id;
        Preconditions.checkNotNull((Object) filename);
        this.filename = filename;
        Preconditions.checkNotNull(openFlags);
        this.openFlags = openFlags;
        Preconditions.checkNotNull(attributes);
        this.attributes = attributes;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return strings[3] + id + strings[0] + filename + '\'' + strings[1]
                + openFlags + strings[2] + attributes + '}';
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpOpen message, MessageWriter<Message> writer);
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
            chars[0] ^= 75;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
            case 0: key = 49; break;
            case 1: key = 1; break;
            case 2: key = 124; break;
            case 3: key = 85; break;
            default: key = 75; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
