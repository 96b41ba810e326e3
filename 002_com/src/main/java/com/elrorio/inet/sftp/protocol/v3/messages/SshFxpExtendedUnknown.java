package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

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

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpExtendedUnknown message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return labels[2] + id + labels[1] + type + '\'' + labels[0] + data.length + '}';
    }

    private static final String[] labels = new String[]{
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer(""))
    };

    private static char[] toCharBuffer(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars [0] ^= (char) 62;
        }
        return chars;
    }
    private static String decodeLabel(char[] buf) {
        for(int i = 0; i < buf.length; i++) {
            switch(i % 5) {
                case 0:  buf[i] ^= 0x08;break;
                case 1:  buf[i] ^= 0x21;break;
                case 2:  buf[i] ^= 0x6d;break;
                case 3:  buf[i] ^= 0x42;break;
                default: buf[i] ^= 0x3e;
            }
        }
        return new String(buf).intern();
    }
}
