package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.*;

import com.elrorio.Codec;
import com.elrorio.Duration;
import com.elrorio.TimeSpan;
import com.elrorio.TimeSpanUnit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class UdpTransferTest {

    private static byte[] data(int size) {
        byte[] data = new byte[size];
        new Random(7).nextBytes(data);
        return data;
    }

    // Runs a receiver on one endpoint and a sender on the other; returns what the receiver wrote.
    private static byte[] transfer(ProxyConnector a, ProxyConnector b, byte[] data) throws Exception {
        a.connect(new InetSocketAddress("127.0.0.1", 0));
        b.connect(new InetSocketAddress("127.0.0.1", 0));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            SeekableSource receiver = a.wrapOutput(out, b.getAddress());
            SeekableSource sender = b.wrapInput(receiver.getSize(), new ByteArrayInputStream(data), a.getAddress(),
                    new TransferRateTracker(new TimeSpan(100_000_000L, TimeSpanUnit.MILLISECONDS), Duration.ofMillis(200)));
            long[] acknowledged = new long[1];
            CompletableFuture<Void> received = CompletableFuture.runAsync(() -> {
                try {
                    receiver.writeTo((source, bytes) -> { });
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            });
            sender.writeTo((source, bytes) -> acknowledged[0] = bytes);
            received.get(20, TimeUnit.SECONDS);
            assertEquals(data.length, acknowledged[0]);
            assertEquals(data.length, sender.getOffset());
            return out.toByteArray();
        } finally {
            a.disconnect();
            b.disconnect();
        }
    }

    @Test
    void fileArrivesByteIdenticalOverLoopback() throws Exception {
        TransferFactory factory = TransferFactory.createDefault();
        byte[] data = data(3_000_000);
        assertArrayEquals(data, transfer(factory.create(4, Duration.ofSeconds(5)), factory.create(4, Duration.ofSeconds(5)), data));
    }

    @Test
    void receiverGivesUpWhenNoSenderComes() throws Exception {
        ProxyConnector a = TransferFactory.createDefault().create(4, Duration.ofMillis(300));
        a.connect(new InetSocketAddress("127.0.0.1", 0));
        try {
            SeekableSource receiver = a.wrapOutput(new ByteArrayOutputStream(), new InetSocketAddress("127.0.0.1", 9));
            assertThrows(IOException.class, () -> receiver.writeTo((source, bytes) -> { }));
        } finally {
            a.disconnect();
        }
    }

    @Test
    void lostDataPacketsAreSentAgain() throws Exception {
        MessageRegistrySerializer registry = MessageRegistry2.register(new MessageRegistrySerializer());
        AtomicInteger dataPackets = new AtomicInteger();
        // drops every fifth data packet the sender writes
        Codec<AddressedMessage> lossy = new Codec<AddressedMessage>() {
            public void write(AddressedMessage message, OutputStream out) throws IOException {
                if (message instanceof TaggedMessage && dataPackets.incrementAndGet() % 5 == 0) {
                    throw new IOException("dropped");
                }
                registry.write(message, out);
            }

            public AddressedMessage read(InputStream in) throws IOException {
                return registry.read(in);
            }
        };
        byte[] data = data(200_000);
        ProxyConnector a = new UdpConnection(registry, 1052, 1031, 64, 4, 4, 4, null, Duration.ofSeconds(5));
        ProxyConnector b = new UdpConnection(lossy, 1052, 1031, 64, 4, 4, 4, null, Duration.ofSeconds(5));
        assertArrayEquals(data, transfer(a, b, data));
        int packets = (data.length + 1030) / 1031;
        assertTrue(dataPackets.get() >= packets + packets / 5, "lost packets were sent again");
    }
}
