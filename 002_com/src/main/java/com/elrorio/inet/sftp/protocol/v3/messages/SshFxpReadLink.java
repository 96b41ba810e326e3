package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpReadLink extends Message<SshFxpReadLink.Handler> {

    public final int id;
    public final String path;

    public SshFxpReadLink(int id, String path) {
        this.id = id;
        Preconditions.checkNotNull((Object) path);
        this.path = path;
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpReadLink message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return "" + labels[1] + id + labels[0] + path + '\'' + '}';
    }

    private static final String[] labels = new String[]{
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer(""))
    };

    private static char[] toCharBuffer(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars [0] ^= (char) 45;
        }
        return chars;
    }
    private static String decodeLabel(char[] buf) {
        for(int i = 0; i < buf.length; i++) {
            switch(i % 5) {
                case 0:  buf[i] ^= 0x22;break;
                case 1:  buf[i] ^= 0x47;break;
                case 2:  buf[i] ^= 0x11;break;
                case 3:  buf[i] ^= 0x5b;break;
                default: buf[i] ^= 0x2d;
            }
        }
        return new String(buf).intern();
    }
}
