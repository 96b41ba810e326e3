package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Arrays;

public class SshFxpName extends Message<SshFxpName.Handler> {

    public final int id;
    public final NameEntry[] entries;

    public SshFxpName(int id, NameEntry... entries) {
        this.id = id;
        Preconditions.checkNotNull(entries);
        this.entries = entries;
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpName message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return labels[0] + id + labels[1] + Arrays.toString(entries) + '}';
    }

    private static final String[] labels = new String[]{
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer(""))
    };

    private static char[] toCharBuffer(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars [0] ^= (char) 124;
        }
        return chars;
    }
    private static String decodeLabel(char[] buf) {
        for(int i = 0; i < buf.length; i++) {
            switch(i % 5) {
                case 0:  buf[i] ^= 0x69;break;
                case 1:  buf[i] ^= 0x01;break;
                case 2:  buf[i] ^= 0x48;break;
                case 3:  buf[i] ^= 0x06;break;
                default: buf[i] ^= 0x7c;
            }
        }
        return new String(buf).intern();
    }
}
