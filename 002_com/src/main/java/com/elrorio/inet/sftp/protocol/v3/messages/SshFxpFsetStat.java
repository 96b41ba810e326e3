package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Arrays;

public class SshFxpFsetStat extends Message<SshFxpFsetStat.Handler> {

    public final int id;
    public final byte[] handle;
    public final FileAttributes attributes;

    public SshFxpFsetStat(int id, byte[] handle, FileAttributes attributes) {
        this.id = id;
        Preconditions.checkNotNull(handle);
        this.handle = handle;
        Preconditions.checkNotNull(attributes);
        this.attributes = attributes;
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpFsetStat message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return labels[0] + id + labels[2] + Arrays.toString(handle) + labels[1] + attributes + '}';
    }

    private static final String[] labels = new String[]{
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer(""))
    };

    private static char[] toCharBuffer(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars [0] ^= (char) 56;
        }
        return chars;
    }
    private static String decodeLabel(char[] buf) {
        for(int i = 0; i < buf.length; i++) {
            switch(i % 5) {
                case 0:  buf[i] ^= 0x0a;break;
                case 1:  buf[i] ^= 0x46;break;
                case 2:  buf[i] ^= 0x3c;break;
                case 3:  buf[i] ^= 0x11;break;
                default: buf[i] ^= 0x38;
            }
        }
        return new String(buf).intern();
    }
}
