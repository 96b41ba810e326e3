package com.elrorio;

import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.DsaPublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.PublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.RsaPublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;

import java.io.IOException;
import java.io.OutputStream;
import java.security.PublicKey;

/**
 * Writes a public key as an SSH public key blob (RFC 4253 section 6.6), the form key fingerprints are taken of.
 */
public class PublicKeyWriter {

    private final PublicKeyCodec codec;

    /**
     * @param provider security provider name, or {@code null} for default.
     */
    public PublicKeyWriter(String provider) {
        this.codec = new PublicKeyCodec(
                new PublicKeyCodec.Entry(KeyType.RSA, new RsaPublicKeyCodec(provider)),
                new PublicKeyCodec.Entry(KeyType.DSA, new DsaPublicKeyCodec(provider)));
    }

    public void write(PublicKey key, OutputStream out) throws IOException {
        codec.write(key, out);
    }
}
