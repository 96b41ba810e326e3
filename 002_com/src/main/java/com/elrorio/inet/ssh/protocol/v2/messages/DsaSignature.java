package com.elrorio.inet.ssh.protocol.v2.messages;

/**
 * An "ssh-dss" signature (RFC 4253 section 6.6): r and s as two 160-bit unsigned integers, 40 bytes.
 */
public class DsaSignature extends Signature {

    public final byte[] blob;

    public DsaSignature(byte[] blob) {
        this.blob = blob;
    }
}
