package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import java.util.List;

/**
 * Supplies the compression algorithms offered in key exchange and builds them.
 */
public interface CompressionFactory {

    List<String> compressions();

    Compression clientToServerCompressionFor(String name, Mode mode);

    Compression serverToClientCompressionFor(String name, Mode mode);

    enum Mode {
        COMPRESSION,
        DECOMPRESSION
    }
}
