package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpOpen extends Message<SshFxpOpen.Handler> {

    public final int id;
    public final String filename;
    public final FileOpenFlags openFlags;
    public final FileAttributes attributes;

    public static SshFxpOpen reading(int id, String filename) {
        FileOpenFlags flags = new FileOpenFlags(true, false, false, false, false, false);
        return new SshFxpOpen(id, filename, flags, FileAttributes.empty());
    }

    public static SshFxpOpen writing(int id, String filename, boolean overwrite) {
        FileOpenFlags flags = new FileOpenFlags(false, true, false, true, overwrite, false);
        return new SshFxpOpen(id, filename, flags, FileAttributes.empty());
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

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpOpen message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return labels[0] + id + labels[2] + filename + '\'' + labels[3] + openFlags + labels[1] + attributes + '}';
    }

    private static final String[] labels = new String[]{
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer(""))
    };

    private static char[] toCharBuffer(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars [0] ^= (char) 10;
        }
        return chars;
    }
    private static String decodeLabel(char[] buf) {
        for(int i = 0; i < buf.length; i++) {
            switch(i % 5) {
                case 0:  buf[i] ^= 0x3d;break;
                case 1:  buf[i] ^= 0x33;break;
                case 2:  buf[i] ^= 0x2d;break;
                case 3:  buf[i] ^= 0x35;break;
                default: buf[i] ^= 0x0a;
            }
        }
        return new String(buf).intern();
    }
}
