package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.util.List;

/**
 * SSH Message - SSH_MSG_USERAUTH_FAILURE (SSH2)
 */
public class SshMsgUserAuthFailure extends Message<SshMsgUserAuthFailure.Handler> {

    public final List<String> authenticationsThatCanContinue;
    public final boolean partialSuccess;

    public SshMsgUserAuthFailure(List<String> authenticationsThatCanContinue, boolean partialSuccess) {
        Preconditions.checkNotNull(authenticationsThatCanContinue);
        this.authenticationsThatCanContinue = authenticationsThatCanContinue;
        this.partialSuccess = partialSuccess;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter writer) {
        handler.handle(this, writer);
    }

    private static final String[] labels = new String[]{
            xorDecode(prepareKey("")),
            xorDecode(prepareKey("")),
    };

    @Override
    public String toString() {
        return labels[0] +
                authenticationsThatCanContinue +
                labels[1] +
                partialSuccess +
                '}';
    }

    private static char[] prepareKey(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'Q';
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {

        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] ^= key;
        }
        String string = new String(chars);
        return string.intern();
    }

    public static interface Handler extends Message.HandlerBase {
        void handle(SshMsgUserAuthFailure message, MessageWriter messageWriter);
    }

}
