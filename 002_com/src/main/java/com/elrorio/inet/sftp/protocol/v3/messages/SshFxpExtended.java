package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.inet.sftp.protocol.messages.Message;

/**
 * Base of the SSH_FXP_EXTENDED requests: the request id; the extended request name is given by the codec.
 */
public abstract class SshFxpExtended<H extends Message.HandlerBase> extends Message<H> {

    public final int id;

    public SshFxpExtended(int id) {
        this.id = id;
    }

}
