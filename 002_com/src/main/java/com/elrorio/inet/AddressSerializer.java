package com.elrorio.inet;

import com.elrorio.ByteCodec3;
import com.elrorio.Streams;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

public class AddressSerializer extends AbstractResponse2 {

    private static final int NO_FLAGS = 0;

    @Override
    public Settings read(InputStream input) throws IOException {
        int count = AbstractResponse2.sharedCount;
        this.checkCode(ByteCodec3.readByte(input) & 255);
        int port = ByteCodec3.readByte(input) & 255;
        int reserved = ByteCodec3.readByte(input) & 255;
        InetAddress address = AddressCodec.readAddress(input);
        int ttl = Streams.readShort(input) & '\uffff';
        InetEndpoint3 endpoint = new InetEndpoint3(port, address, ttl);
        if (count != 0) {
            int counter = Message.counter;
            ++counter;
            Message.counter = counter;
        }

        return endpoint;
    }

    @Override
    public void write(Settings settings, OutputStream output) throws IOException {
        InetEndpoint3 endpoint = (InetEndpoint3) settings;
        ByteCodec3.writeByte((byte) 5, output);
        ByteCodec3.writeByte((byte) endpoint.status, output);
        ByteCodec3.writeByte((byte) 0, output);
        AddressCodec.writeAddress(endpoint.address, output);
        Streams.writeShort((short) endpoint.port, output);
    }
}
