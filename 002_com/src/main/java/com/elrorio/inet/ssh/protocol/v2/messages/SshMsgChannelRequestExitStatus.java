package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;

public class SshMsgChannelRequestExitStatus extends SshMsgChannelRequest<SshMsgChannelRequestExitStatus.Handler>{

    private static final String[] strings = {decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")) };

    public final int exitStatus;

    /**
     * Creates an instance of a {@code SshMsgChannelRequestExitStatus}.
     *  @param recipientChannel the recipient channel
     * @param exitStatus       the exit status
     */
    public SshMsgChannelRequestExitStatus(int recipientChannel, int exitStatus) {
        super(recipientChannel, false);
        this.exitStatus = exitStatus;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> messageWriter) {
        handler.handle(this, messageWriter);
    }

    @Override
    public String toString() {
        return strings[0] + recipientChannel + strings[2] +
                wantReply + strings[1] + exitStatus + '}';
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 2;
        }
        return chars;
    }

    // Reverses the XOR obfuscation of the string table.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelRequestExitStatus exitStatus, MessageWriter<Message> messageWriter);
    }


}
