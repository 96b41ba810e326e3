package com.elrorio.inet;

import com.elrorio.ByteArrayBuilder2;
import com.elrorio.ObjectWriter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class DatagramSender
{

    private final ObjectWriter<AddressedMessage> encoder;
    private final ByteArrayBuilder2 buffer;
    private final DatagramPacket packet;

    public DatagramSender(ObjectWriter<AddressedMessage> encoder, int size)
    {
        this.encoder = encoder;
        buffer = new ByteArrayBuilder2(size);
        packet = new DatagramPacket(new byte[0], 0);
    }

    public void send(AddressedMessage message, DatagramSocket socket)
            throws IOException
    {
        buffer.reset();
        encoder.write(message, buffer);

        packet.setData(buffer.getBuffer(), 0, buffer.getCount());
        packet.setSocketAddress(message.remoteAddress);
        socket.send(packet);
    }
}
