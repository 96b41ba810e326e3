package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.inet.ssh.protocol.messages.Message;

/**
 * SSH_MSG_GLOBAL_REQUEST (RFC 4254 section 4): the part common to all request names.
 */
public abstract class SshMsgGlobalRequest<H extends Message.HandlerBase> extends Message<H> {

    public final boolean wantReply;

    public SshMsgGlobalRequest(boolean wantReply) {
        this.wantReply = wantReply;
    }
}
