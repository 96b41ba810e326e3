package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Map;

public class SshFxpInit extends Message<SshFxpInit.Handler> {

    public final int version;
    public final Map<String, String> extensionData;

    public SshFxpInit(int version, Map<String, String> exdata) {
        this.version = version;
        Preconditions.checkNotNull(exdata);
        this.extensionData = exdata;
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpInit message, MessageWriter<Message> writer);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> mwriter) {
        handler.handle(this, mwriter);
    }

    @Override
    public String toString() {
        return labels[0] + version + labels[1] + extensionData + '}';
    }

    private static final String[] labels = new String[]{
            decodeLabel(toCharBuffer("")),
            decodeLabel(toCharBuffer(""))
    };

    private static char[] toCharBuffer(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars [0] ^= (char) 52;
        }
        return chars;
    }
    private static String decodeLabel(char[] buf) {
        for(int i = 0; i < buf.length; i++) {
            switch(i % 5) {
                case 0:  buf[i] ^= 0x73;break;
                case 1:  buf[i] ^= 0x6e;break;
                case 2:  buf[i] ^= 0x50;break;
                case 3:  buf[i] ^= 0x5b;break;
                default: buf[i] ^= 0x34;
            }
        }
        return new String(buf).intern();
    }
}
