package com.elrorio.inet.ssh.protocol.v2.messages;

/**
 * An "ssh-rsa" signature (RFC 4253 section 6.6): the RSASSA-PKCS1-v1_5 signature blob.
 */
public class RsaSignature extends Signature {

    public final byte[] blob;

    public RsaSignature(byte[] blob) {
        this.blob = blob;
    }
}
