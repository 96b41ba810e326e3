package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpMkdir extends Message<SshFxpMkdir.Handler> {

    public final int id;
    public final String path;
    public final FileAttributes attributes;

    public SshFxpMkdir(int id, String path, FileAttributes attributes) {
        this.id = id;
        Preconditions.checkNotNull((Object) path);
        this.path = path;
        Preconditions.checkNotNull(attributes);
        this.attributes = attributes;
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpMkdir message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return labels[2] + id + labels[1] + path + '\'' + labels[0] + attributes + '}';
    }

    private static final String[] labels = new String[]{
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer(""))
    };

    private static char[] toCharBuffer(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars [0] ^= (char) 49;
        }
        return chars;
    }
    private static String decodeLabel(char[] buf) {
        for(int i = 0; i < buf.length; i++) {
            switch(i % 5) {
                case 0:  buf[i] ^= 0x5b;break;
                case 1:  buf[i] ^= 0x3e;break;
                case 2:  buf[i] ^= 0x2d;break;
                case 3:  buf[i] ^= 0x19;break;
                default: buf[i] ^= 0x31;
            }
        }
        return new String(buf).intern();
    }
}
