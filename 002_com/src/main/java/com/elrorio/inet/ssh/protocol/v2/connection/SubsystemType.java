package com.elrorio.inet.ssh.protocol.v2.connection;

/**
 * Subsystem names of the "subsystem" channel request (RFC 4254 section 6.5).
 */
public enum SubsystemType {
    SFTP("sftp");

    public final String name;

    SubsystemType(String name) {
        this.name = name;
    }
}
