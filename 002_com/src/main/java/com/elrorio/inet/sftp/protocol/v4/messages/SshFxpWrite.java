package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Arrays;

public class SshFxpWrite extends Message<SshFxpWrite.Handler> {

    public final int id;
    public final byte[] handle;
    public final long offset;
    public final byte[] data;
    public final int dataOffset;
    public final int dataLength;

    public SshFxpWrite(int id, byte[] handle, long offset, byte[] data, int dataOffset, int dataLength) {
        this.id = id;
        Preconditions.checkNotNull(handle);
        this.handle = handle;
        this.offset = offset;
        Preconditions.checkNotNull(data);
        this.data = data;
        this.dataOffset = dataOffset;
        this.dataLength = dataLength;
    }

    public SshFxpWrite(int id, byte[] handle, long offset, byte[] data) {
        this(id, handle, offset, data, 0, data.length);
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return String.valueOf(new StringBuilder(literals[3]).append(id).append(literals[0]).append(Arrays.toString(handle)).append(literals[2]).append(offset).append(literals[1]).append(dataLength).append('}'));
    }

    private static final String[] literals = new String[] {
        decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer("")), decodeLiteral(toCharBuffer(""))
    };
    private static char[] toCharBuffer(String str) {
        char[] b = str.toCharArray();
        if(b.length == 1) b[0] ^= 7;
        return b;
    }

    private static String decodeLiteral(char[] b) {
        for(int i = 0, len = b.length; i < len; i++) {
            int k;
            switch(i % 5) {
                case 0 : k = 0xa; break;
                case 1 : k = 0x19; break;
                case 2 : k = 1; break;
                case 3 : k = 0x27; break;
                default : k = 7;
            }
            b[i] ^= k;
        }
        return new String(b).intern();
    }
    public interface Handler extends Message.HandlerBase {

        void handle(SshFxpWrite message, MessageWriter<Message> writer);
    }
}
