package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;

/**
 * SSH Message - SSH_MSG_UNIMPLEMENTED (SSH2)
 */
public class SshMsgUnimplemented extends Message<SshMsgUnimplemented.Handler> {

    public final int packetSequenceNumber;

    public SshMsgUnimplemented(int packetSequenceNumber) {
        this.packetSequenceNumber = packetSequenceNumber;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    private static final String label = xorDecode(prepareKey(""));

    @Override
    public String toString() {
        return label + packetSequenceNumber + '}';
    }

    private static char[] prepareKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '_';
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {

        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[i] ^= key;
        }
        String string = new String(chars);
        return string.intern();
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshMsgUnimplemented message, MessageWriter<Message> messageWriter);
    }

}
