package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

public class InetAddressPortCodec implements com.elrorio.Codec<Settings> {

    @Override
    public Settings read(InputStream in) throws IOException {
        InetAddress address = AddressCodec.readAddress(in);
        int port = com.elrorio.Streams.readShort(in) & 0xFFFF;
        return new InetEndpoint(address, port);
    }

    @Override
    public void write(Settings profile, OutputStream out) throws IOException {
        InetEndpoint endpoint = (InetEndpoint) profile;
        AddressCodec.writeAddress(endpoint.address, out);
        com.elrorio.Streams.writeShort((short) endpoint.port, out);
    }
}
