/*
 * Serializes an AddressEndpoint as an encoded address followed by a 16-bit port.
 */
package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

public class SecondCodec implements com.elrorio.Codec<Settings> {
    @Override
    public Settings read(InputStream inputStream) throws IOException {
        InetAddress address = AddressCodec.readAddress(inputStream);
        // Masking with 0xffff reads the short as unsigned, so a stored -1 becomes port 65535.
        int port = com.elrorio.Streams.readShort(inputStream) & 0xffff;

        return new AddressEndpoint(address, port);
    }

    @Override
    public void write(Settings settings, OutputStream outputStream) throws IOException {
        // Any other Settings type fails this cast.
        AddressEndpoint addressEndpoint = (AddressEndpoint) settings;

        AddressCodec.writeAddress(addressEndpoint.address, outputStream);
        // The cast keeps only the low 16 bits, which read turns back into a value from 0 to 65535.
        com.elrorio.Streams.writeShort((short) addressEndpoint.port, outputStream);
    }
}
