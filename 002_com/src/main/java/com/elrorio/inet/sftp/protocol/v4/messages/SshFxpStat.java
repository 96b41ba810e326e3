package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpStat extends Message<SshFxpStat.Handler> {
    public final int        id;
    public final String               path;
    public final FileAttributeFlags flags;

    public SshFxpStat(int id, String path, FileAttributeFlags flags) {
        this.id = id;
        Preconditions.checkNotNull((Object) path);
        this.path = path;
        Preconditions.checkNotNull(flags);
        this.flags = flags;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return String.valueOf(literals[2]) + id + literals[1] + path + '\'' + literals[0] + flags + '}';
    }

    private static final String[] literals = new String[] {
        decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer(""))
    };
    private static char[] toCharBuffer(String str) {
        char[] b = str.toCharArray();
        if(b.length == 1) b[0] ^= 0x5e;
        return b;
    }

    private static String decodeLiteral(char[] b) {
        for(int i = 0, len = b.length; i < len; i++) {
            int k;
            switch(i % 5) {
                case 0 : k = 0xb; break;
                case 1 : k = 0x70; break;
                case 2 : k = 0x60; break;
                case 3 : k = 0xa; break;
                default : k = 0x5e;
            }
            b[i] ^= k;
        }
        return new String(b).intern();
    }

    public interface Handler extends Message.HandlerBase {

        void handle(SshFxpStat message, MessageWriter<Message> writer);
    }
}
