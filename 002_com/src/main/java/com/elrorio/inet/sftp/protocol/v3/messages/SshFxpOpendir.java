package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpOpendir extends Message<SshFxpOpendir.Handler> {

    public final int id;
    public final String path;

    public SshFxpOpendir(int id, String path) {
        this.id = id;
        Preconditions.checkNotNull((Object) path);
        this.path = path;
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpOpendir message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return "" + labels[0] + id + labels[1] + path + '\'' + '}';
    }

    private static final String[] labels = new String[]{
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
                case 0:  buf[i] ^= 0x5f;break;
                case 1:  buf[i] ^= 0x2f;break;
                case 2:  buf[i] ^= 0x55;break;
                case 3:  buf[i] ^= 0x7f;break;
                default: buf[i] ^= 0x0a;
            }
        }
        return new String(buf).intern();
    }
}
