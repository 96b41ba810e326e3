package com.elrorio.inet;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class DatagramReceiver
{

    public DatagramReceiver(com.elrorio.StreamReader<AddressedMessage> reader, int receivePacketMaxSize)
    {
        this.reader = reader;
        packet = new DatagramPacket(new byte[receivePacketMaxSize], receivePacketMaxSize);
        stream = new com.elrorio.BufferInputStream(new byte[0]);
    }

    public AddressedMessage receive(DatagramSocket socket)
        throws IOException
    {
        socket.receive(packet);
        stream.setBuffer(packet.getData(), 0, packet.getLength());
        AddressedMessage message = reader.read(stream);
        message.localAddress = (InetSocketAddress)packet.getSocketAddress();
        return message;
    }

    private final com.elrorio.StreamReader<AddressedMessage> reader;
    private final DatagramPacket packet;
    private final com.elrorio.BufferInputStream stream;
}
