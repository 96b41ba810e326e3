package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TcpServerTest {

    @Test
    void acceptedLoopbackClientExchangesMessagesThroughCodecConnection() throws Exception {
        ExecutorService executor = Executors.newCachedThreadPool();
        BlockingQueue<ByteSource> accepted = new LinkedBlockingQueue<>();
        TcpServer server = new TcpServer(new TransportAddress("127.0.0.1", 0), 5, null, SocketOptions.defaults(), executor);
        server.start(new Callback<ByteSource>() {
            @Override
            public void onSuccess(Endpoint<ByteSource> endpoint, ByteSource connection) {
                accepted.add(connection);
            }

            @Override
            public void onFailure(Endpoint<ByteSource> endpoint, Throwable error) {
            }
        });
        try {
            ByteSource clientTransport = SocketConnector.create("127.0.0.1", server.getAddress().getPort(), 5000).connect();
            ByteSource serverTransport = accepted.poll(5, TimeUnit.SECONDS);
            assertNotNull(serverTransport);

            CodecConnection<Long> client = new CodecConnection<>(clientTransport, new LongCodec(BigEndianIntCodec.INSTANCE));
            CodecConnection<Long> serverSide = new CodecConnection<>(serverTransport, new LongCodec(BigEndianIntCodec.INSTANCE));

            client.write(0x0102030405060708L);
            assertEquals(0x0102030405060708L, serverSide.read());
            serverSide.write(-7L);
            assertEquals(-7L, client.read());

            client.close();
            serverSide.close();
        } finally {
            server.close();
            executor.shutdownNow();
        }
    }

    @Test
    void closedServerCannotBeStartedAgain() throws Exception {
        ExecutorService executor = Executors.newCachedThreadPool();
        TcpServer server = new TcpServer(new TransportAddress("127.0.0.1", 0), 5, null, SocketOptions.defaults(), executor);
        try {
            server.start(new NoOpListener2<ByteSource>());
            assertThrows(WrapperException.class, () -> server.start(new NoOpListener2<ByteSource>()));
            server.close();
            assertFalse(server.isRunning());
            assertThrows(WrapperException.class, () -> server.start(new NoOpListener2<ByteSource>()));
        } finally {
            server.close();
            executor.shutdownNow();
        }
    }

    @Test
    void connectingToAClosedPortFails() throws Exception {
        int port;
        try (ServerSocket unused = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = unused.getLocalPort();
        }
        assertThrows(ArchiveIOException.class, () -> SocketConnector.create("127.0.0.1", port, 5000).connect());
    }

    // An address taken from a socket address (its host name) equals the one taken from its IP and hashes alike.
    @Test
    void sameAddressFromASocketAddressHashesAlike() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        TransportAddress fromSocket = new TransportAddress(new InetSocketAddress(loopback, 21));
        TransportAddress fromAddress = new TransportAddress(loopback, 21);
        assertEquals(fromSocket, fromAddress);
        assertEquals(fromSocket.hashCode(), fromAddress.hashCode());
    }
}
