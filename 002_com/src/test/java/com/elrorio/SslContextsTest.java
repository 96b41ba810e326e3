package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SslContextsTest {

    @TempDir
    Path dir;

    @Test
    void contextFromKeyStoreCompletesLoopbackHandshake() throws Exception {
        File file = dir.resolve("server.p12").toFile();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "1",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "secret", "-keypass", "secret")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());

        KeyStore keyStore = KeyStores.loadFromFile(file, "secret", "PKCS12", null);
        // the default configuration names its key manager algorithm and provider with blank hidden strings
        assertThrows(SslSetupException.class,
                () -> SslContexts.createSslContext("TLS", keyStore, "secret", SslConfig.getDefault(), false));
        SslConfig config = new SslConfig("SunX509", "SunJSSE", null, new String[0]);
        SSLContext context = SslContexts.createSslContext("TLS", keyStore, "secret", config, false);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // server end: the SSLEngine layer over the accepted socket's streams, echoing one message
            Future<Void> server = executor.submit(() -> {
                try (Socket socket = listener.accept()) {
                    SSLEngine engine = context.createSSLEngine();
                    new SslSettings(false, false, null, context.getDefaultSSLParameters().getProtocols()).apply(engine);
                    SslEngineWrapper wrapper = new SslEngineWrapper(engine, socket.getInputStream(), socket.getOutputStream());
                    byte[] message = new byte[4];
                    InputStream in = wrapper.getInputStream();
                    for (int n = 0; n < message.length; ) {
                        n += in.read(message, n, message.length - n);
                    }
                    OutputStream out = wrapper.getOutputStream();
                    out.write(message);
                    out.flush();
                }
                return null;
            });

            // client end: a plain connection layered with SSL
            SocketTransport transport = (SocketTransport) SocketConnector.create("127.0.0.1", listener.getLocalPort(), 5000).connect();
            SSLSocket socket = transport.createSslSocket(context.getSocketFactory(), true);
            socket.startHandshake();
            assertEquals(keyStore.getCertificate("server"), socket.getSession().getPeerCertificates()[0]);

            byte[] ping = {'p', 'i', 'n', 'g'};
            transport.write(ping, 0, ping.length);
            transport.flush();
            byte[] echo = new byte[4];
            for (int n = 0; n < echo.length; ) {
                n += transport.read(echo, n, echo.length - n);
            }
            assertArrayEquals(ping, echo);
            server.get(10, TimeUnit.SECONDS);
            transport.close();
        } finally {
            executor.shutdownNow();
        }
    }

    @Test
    void peerClosingInsideARecordEndsTheRead() throws Exception {
        SSLEngine engine = SSLContext.getDefault().createSSLEngine();
        engine.setUseClientMode(false);
        // the peer sends the first bytes of a record header, then closes the connection
        SslEngineWrapper wrapper = new SslEngineWrapper(engine, new ByteArrayInputStream(new byte[] {22, 3, 3}), new ByteArrayOutputStream());
        assertThrows(EOFException.class,
                () -> assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> wrapper.getInputStream().read()));
    }
}
