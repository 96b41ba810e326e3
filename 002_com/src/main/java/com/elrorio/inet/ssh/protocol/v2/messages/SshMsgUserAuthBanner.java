package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

/**
 * SSH Message - SSH_MSG_USERAUTH_BANNER (SSH2)
 */
public class SshMsgUserAuthBanner extends Message<SshMsgUserAuthBanner.Handler> {

    public final String message;
    public final String languageTag;

    public SshMsgUserAuthBanner(String message, String languageTag) {
        Preconditions.checkNotNull((Object) message);
        this.message = message;
        Preconditions.checkNotNull((Object) languageTag);
        this.languageTag = languageTag;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    private static final String[] labels = new String[]{
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
    };

    @Override
    public String toString() {
        return labels[1] +
                message +
                '\'' +
                labels[0] +
                languageTag +
                '\'' +
                '}';
    }

    private static char[] prepareKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 43;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {

        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] ^= key;
        }
        String string = new String(chars);
        return string.intern();
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshMsgUserAuthBanner message, MessageWriter<Message> messageWriter);
    }

}
