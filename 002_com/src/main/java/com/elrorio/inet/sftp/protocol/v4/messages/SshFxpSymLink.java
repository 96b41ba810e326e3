package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class SshFxpSymLink extends Message<SshFxpSymLink.Handler> {

    public final int id;
    public final String linkPath;
    public final String targetPath;

    public SshFxpSymLink(int id, String linkPath, String targetPath) {
        this.id = id;
        Preconditions.checkNotNull((Object) linkPath);
        this.linkPath = linkPath;
        Preconditions.checkNotNull((Object) targetPath);
        this.targetPath = targetPath;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return String.valueOf(literals[2]) + id + literals[1] + linkPath + '\'' + literals[0] + targetPath + '\'' + '}';
    }

    private static final String[] literals = new String[] {
        decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer(""))
    };
    private static char[] toCharBuffer(String str) {
        char[] b = str.toCharArray();
        if(b.length == 1) b[0] ^= 0x52;
        return b;
    }

    private static String decodeLiteral(char[] b) {
        for(int i = 0, len = b.length; i < len; i++) {
            int k;
            switch(i % 5) {
                case 0 : k = 0xa; break;
                case 1 : k = 0x7a; break;
                case 2 : k = 0x17; break;
                case 3 : k = 0x32; break;
                default : k = 0x52;
            }
            b[i] ^= k;
        }
        return new String(b).intern();
    }

    public interface Handler extends Message.HandlerBase {

        void handle(SshFxpSymLink message, MessageWriter<Message> writer);
    }
}
