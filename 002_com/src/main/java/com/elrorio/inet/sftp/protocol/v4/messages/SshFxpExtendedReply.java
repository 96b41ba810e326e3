package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.inet.sftp.protocol.messages.Message;

/**
 * Base of the SSH_FXP_EXTENDED_REPLY messages: the id of the request answered.
 */
public abstract class SshFxpExtendedReply<H extends Message.HandlerBase> extends Message<H> {

    public final int id;

    public SshFxpExtendedReply(int id) {
        this.id = id;
    }

}
