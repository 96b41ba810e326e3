package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpSetStat extends Message<SshFxpSetStat.Handler> {
    public final int        id;
    public final String               path;
    public final FileAttributes attributes;

    public SshFxpSetStat(int id, String path, FileAttributes attributes) {
        this.id = id;
        Preconditions.checkNotNull((Object) path);
        this.path = path;
        Preconditions.checkNotNull(attributes);
        this.attributes = attributes;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return String.valueOf(literals[0]) + id + literals[2] + path + '\'' + literals[1] + attributes + '}';
    }

    private static final String[] literals = new String[] {
        decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer(""))
    };
    private static char[] toCharBuffer(String str) {
        char[] b = str.toCharArray();
        if(b.length == 1) b[0] ^= 0x62;
        return b;
    }

    private static String decodeLiteral(char[] b) {
        for(int i = 0, len = b.length; i < len; i++) {
            int k;
            switch(i % 5) {
                case 0 : k = 0x21; break;
                case 1 : k = 0x71; break;
                case 2 : k = 0x15; break;
                case 3 : k = 0x64; break;
                default : k = 0x62;
            }
            b[i] ^= k;
        }
        return new String(b).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshFxpSetStat message, MessageWriter<Message> writer);
    }
}
