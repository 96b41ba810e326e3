package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.ssh.protocol.messages.Message;

/**
 * SSH_MSG_CHANNEL_EOF (RFC 4254 section 5.3).
 */
public class SshMsgChannelEof extends Message<SshMsgChannelEof.Handler> {

    public final int recipientChannel;

    public SshMsgChannelEof(int recipientChannel) {
        this.recipientChannel = recipientChannel;
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> messageWriter) {
        handler.handle(this, messageWriter);
    }

    public interface Handler extends Message.HandlerBase {
        void handle(SshMsgChannelEof message, MessageWriter<Message> messageWriter);
    }
}
