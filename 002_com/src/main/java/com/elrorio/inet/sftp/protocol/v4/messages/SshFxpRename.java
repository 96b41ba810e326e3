package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpRename extends Message<SshFxpRename.Handler> {

    public final int id;
    public final String oldPath;
    public final String newPath;

    public SshFxpRename(int id, String oldPath, String newPath) {
        this.id = id;
        Preconditions.checkNotNull((Object) oldPath);
        this.oldPath = oldPath;
        Preconditions.checkNotNull((Object) newPath);
        this.newPath = newPath;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return String.valueOf(literals[1]) + id + literals[2] + oldPath + '\'' + literals[0] + newPath + '\'' + '}';
    }

    private static final String[] literals = new String[] {
        decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer(""))
    };
    private static char[] toCharBuffer(String str) {
        char[] b = str.toCharArray();
        if(b.length == 1) b[0] ^= 0x38;
        return b;
    }

    private static String decodeLiteral(char[] b) {
        for(int i = 0, len = b.length; i < len; i++) {
            int k;
            switch(i % 5) {
                case 0 : k = 0x36; break;
                case 1 : k = 0x31; break;
                case 2 : k = 0x62; break;
                case 3 : k = 0x18; break;
                default : k = 0x38;
            }
            b[i] ^= k;
        }
        return new String(b).intern();
    }

    public interface Handler extends Message.HandlerBase {

        void handle(SshFxpRename message, MessageWriter<Message> writer);
    }
}
