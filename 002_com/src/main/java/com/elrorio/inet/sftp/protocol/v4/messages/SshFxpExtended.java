package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.inet.sftp.protocol.messages.Message;

public abstract class SshFxpExtended<H extends Message.HandlerBase> extends Message<H> {
    
    public final int id;
    public static boolean toggleState;

    public SshFxpExtended(int id) {
        this.id = id;
    }
}
