package com.elrorio.inet.ssh.protocol.v2.messages;

/**
 * Data type codes of SSH_MSG_CHANNEL_EXTENDED_DATA (RFC 4254 section 5.2).
 */
public enum DataType {
    SSH_EXTENDED_DATA_STDERR(1);

    public final int code;

    DataType(int code) {
        this.code = code;
    }
}
