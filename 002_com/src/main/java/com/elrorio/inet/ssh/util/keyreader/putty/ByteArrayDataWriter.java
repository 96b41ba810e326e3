package com.elrorio.inet.ssh.util.keyreader.putty;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * A {@link DataOutputStream} collecting into a byte array (big-endian values, as PuTTY key files use).
 */
public class ByteArrayDataWriter extends DataOutputStream {

    public ByteArrayDataWriter() {
        super(new ByteArrayOutputStream());
    }

    public byte[] toByteArray() {
        return ((ByteArrayOutputStream) out).toByteArray();
    }
}
