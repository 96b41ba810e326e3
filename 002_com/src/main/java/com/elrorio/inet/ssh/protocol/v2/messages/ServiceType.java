package com.elrorio.inet.ssh.protocol.v2.messages;

/**
 * Service names of SSH_MSG_SERVICE_REQUEST / SSH_MSG_SERVICE_ACCEPT (RFC 4253 section 10).
 */
public enum ServiceType {
    USERAUTH("ssh-userauth"),
    CONNECTION("ssh-connection");

    public final String name;

    ServiceType(String name) {
        this.name = name;
    }
}
