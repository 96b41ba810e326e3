package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;

/**
 * SSH Message - SSH_MSG_NEWKEYS (SSH2)
 */
public class SshMsgNewKeys extends Message<SshMsgNewKeys.Handler> {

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
        return label;
    }

    private static char[] prepareKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 14;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {

        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] ^= key;
        }
        String string = new String(chars);
        return string.intern();
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshMsgNewKeys message, MessageWriter<Message> messageWriter);
    }

}
