package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Arrays;

public class SshFxpFstat extends Message<SshFxpFstat.Handler> {

    public final int id;
    public final byte[] handle;

    public SshFxpFstat(int id, byte[] handle) {
        this.id = id;
        Preconditions.checkNotNull(handle);
        this.handle = handle;
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpFstat message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return labels[0] + id + labels[1] + Arrays.toString(handle) + '}';
    }

    private static final String[] labels = new String[]{
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer(""))
    };

    private static char[] toCharBuffer(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars [0] ^= (char) 82;
        }
        return chars;
    }
    private static String decodeLabel(char[] buf) {
        for(int i = 0; i < buf.length; i++) {
            switch(i % 5) {
                case 0:  buf[i] ^= 0x34;break;
                case 1:  buf[i] ^= 0x08;break;
                case 2:  buf[i] ^= 0x07;break;
                case 3:  buf[i] ^= 0x50;break;
                default: buf[i] ^= 0x52;
            }
        }
        return new String(buf).intern();
    }
}
