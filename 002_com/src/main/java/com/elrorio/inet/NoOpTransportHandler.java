/*
 * Connector whose connect accepts any arguments and does nothing: it reads no bytes and throws
 * nothing.
 */
package com.elrorio.inet;

import com.elrorio.TransportAddress;

import java.io.IOException;

final class NoOpTransportHandler implements Connector {
    @Override
    public void connect(com.elrorio.ByteSource byteSource, TransportAddress transportAddress, String format, String path) throws IOException {
    }
}
