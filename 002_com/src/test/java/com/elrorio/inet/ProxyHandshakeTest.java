package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.elrorio.ArchiveIOException;
import com.elrorio.ByteSource;
import com.elrorio.ConnectionSpec;
import com.elrorio.SocketOptions;
import com.elrorio.TransportAddress;

/**
 * A connection through a SOCKS5 proxy run here on loopback to an echo server behind it; the HTTP
 * CONNECT tunnel as far as its blank request words let it go.
 */
class ProxyHandshakeTest {

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private ServerSocket echo;
    private ServerSocket proxy;

    @BeforeEach
    void startEchoServer() throws IOException {
        echo = new ServerSocket(0, 5, LOOPBACK);
        executor.submit(() -> {
            try (Socket s = echo.accept()) {
                s.getOutputStream().write(s.getInputStream().readNBytes(4));
            }
            return null;
        });
        proxy = new ServerSocket(0, 5, LOOPBACK);
    }

    @AfterEach
    void stop() throws IOException {
        echo.close();
        proxy.close();
        executor.shutdownNow();
    }

    private ByteSource connectThrough(Connector handshake) throws Exception {
        ProxyConfig config = new ProxyConfig("127.0.0.1", proxy.getLocalPort(), "", "");
        ConnectionSpec target = new ConnectionSpec(new TransportAddress("127.0.0.1", echo.getLocalPort()), 5000);
        return new ConnectionFactory(config, handshake, target, SocketOptions.defaults()).connect();
    }

    private static byte[] ping(ByteSource connection) throws Exception {
        connection.write("ping".getBytes(StandardCharsets.US_ASCII), 0, 4);
        connection.flush();
        byte[] answer = new byte[4];
        for (int n = 0; n < 4; ) {
            n += connection.read(answer, n, 4 - n);
        }
        connection.close();
        return answer;
    }

    @Test
    void socks5Connect() throws Exception {
        Future<byte[]> request = executor.submit(() -> {
            try (Socket client = proxy.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                OutputStream out = client.getOutputStream();
                byte[] greeting = new byte[2];
                in.readFully(greeting);
                in.readFully(new byte[greeting[1]]);
                out.write(new byte[] {5, 0});
                byte[] connect = new byte[10];
                in.readFully(connect);
                int port = ((connect[8] & 0xff) << 8) | (connect[9] & 0xff);
                try (Socket server = new Socket(InetAddress.getByAddress(new byte[] {connect[4], connect[5], connect[6], connect[7]}), port)) {
                    out.write(new byte[] {5, 0, 0, 1, 127, 0, 0, 1, connect[8], connect[9]});
                    relay(client, server);
                }
                return connect;
            }
        });
        ByteSource connection = connectThrough(LoggerRegistry.tertiaryLogger);
        assertArrayEquals("ping".getBytes(StandardCharsets.US_ASCII), ping(connection));
        int port = echo.getLocalPort();
        assertArrayEquals(new byte[] {5, 1, 0, 1, 127, 0, 0, 1, (byte) (port >> 8), (byte) port}, request.get(5, TimeUnit.SECONDS));

        // LoggerRegistry:13 (names at :32-34): the proxy type names are blank, so a named type finds no handshake
        assertSame(Connector.INSTANCE, LoggerRegistry.getLoggerByName("SOCKS5"));
    }

    @Test
    void proxyTunnelStopsAtBlankRequestWords() throws Exception {
        Future<String> received = executor.submit(() -> {
            try (Socket client = proxy.accept()) {
                client.setSoTimeout(1000);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    for (int b; (b = client.getInputStream().read()) >= 0; ) {
                        bytes.write(b);
                    }
                } catch (SocketTimeoutException e) {
                }
                return bytes.toString(StandardCharsets.US_ASCII);
            }
        });
        ProxyTunnel tunnel = new TunnelConnection("127.0.0.1", proxy.getLocalPort());
        // TunnelConnection:93,101: "CONNECT", the ':' and the line ends are blank, so the proxy gets only
        // host and port run together, never a line end, and the tunnel times out waiting for the answer
        Exception e = assertThrows(Exception.class, () -> tunnel.connect(null, "127.0.0.1", echo.getLocalPort(), 500));
        // TunnelConnection:78 passes the cause on as text (after a blank prefix)
        assertEquals(new java.net.SocketTimeoutException("Read timed out").toString(), e.getMessage());
        assertEquals("127.0.0.1" + echo.getLocalPort(), received.get(5, TimeUnit.SECONDS));
    }

    @Test
    void refusedHandshakesFail() throws Exception {
        answerOnce("HTTP/1.1 407 Proxy Authentication Required\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        // the HTTP handshake is TunnelConnection's exchange: its request words are blank (below), but a
        // refusal is still read from the status line
        ArchiveIOException http = assertThrows(ArchiveIOException.class, () -> connectThrough(LoggerRegistry.primaryLogger));
        assertInstanceOf(IOException.class, http.getCause());

        // method "no authentication", then reply code 5 (connection refused)
        answerOnce(new byte[] {5, 0, 5, 5, 0, 1, 127, 0, 0, 1, 0, 0});
        ArchiveIOException socks = assertThrows(ArchiveIOException.class, () -> connectThrough(LoggerRegistry.tertiaryLogger));
        assertInstanceOf(InetException3.class, socks.getCause());
    }

    // The proxy accepts one client, sends the answer and waits for the client to hang up.
    private void answerOnce(byte[] answer) {
        executor.submit(() -> {
            try (Socket client = proxy.accept()) {
                client.getOutputStream().write(answer);
                client.getInputStream().transferTo(OutputStream.nullOutputStream());
            }
            return null;
        });
    }

    // Copies the client's bytes to the server and the answer back, until the server closes.
    private void relay(Socket client, Socket server) throws IOException {
        executor.submit(() -> {
            client.getInputStream().transferTo(server.getOutputStream());
            return null;
        });
        server.getInputStream().transferTo(client.getOutputStream());
    }
}
