package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpRemove extends Message<SshFxpRemove.Handler> {

    public final int id;
    public final String filename;

    public SshFxpRemove(int id, String filename) {
        this.id = id;
        Preconditions.checkNotNull((Object) filename);
        this.filename = filename;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return String.valueOf(literals[0]) + id + literals[1] + filename + '\'' + '}';
    }

    private static final String[] literals = new String[] {
        decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer(""))
    };
    private static char[] toCharBuffer(String str) {
        char[] b = str.toCharArray();
        if(b.length == 1) b[0] ^= 0x49;
        return b;
    }

    private static String decodeLiteral(char[] b) {
        for(int i = 0, len = b.length; i < len; i++) {
            int k;
            switch(i % 5) {
                case 0 : k = 0x5c; break;
                case 1 : k = 0x21; break;
                case 2 : k = 0x7f; break;
                case 3 : k = 0x7a; break;
                default : k = 0x49;
            }
            b[i] ^= k;
        }
        return new String(b).intern();
    }

    public interface Handler extends Message.HandlerBase {

        void handle(SshFxpRemove message, MessageWriter<Message> writer);
    }
}
