package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferProgressEvent;
import com.elrorio.filetransfer.RemoteEntry;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

class S3SiteConnectTest {

    // The S3 factory signs with the site's user name as access key and its password as secret,
    // and the transfer lists the buckets; the S3 host is reached through an HTTP proxy on this machine.
    @Test
    void s3SiteConnectsWithItsUserAndPasswordAndListsBuckets() throws Exception {
        String[] authorization = new String[1];
        HttpServer proxy = startProxy(exchange -> {
            authorization[0] = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body = ("<ListAllMyBucketsResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">"
                    + "<Owner><ID>1</ID><DisplayName>owner</DisplayName></Owner><Buckets><Bucket><Name>photos</Name>"
                    + "<CreationDate>2026-01-01T00:00:00.000Z</CreationDate></Bucket></Buckets></ListAllMyBucketsResult>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            TransferFactory.session = new FtpAppletController();
            ConnectionSettings site = new ConnectionSettings();
            site.setUsername("ACCESSKEY");
            site.setPassword("SECRETKEY");
            FileTransfer transfer = new HttpConnectionFactory().createTransfer(site);
            transfer.connect();
            assertTrue(transfer.isConnected());
            assertTrue(authorization[0].contains("Credential=ACCESSKEY/"), authorization[0]);
            Enumeration<?> buckets = transfer.getDirListing(".*");
            assertEquals("photos", ((RemoteEntry) buckets.nextElement()).getFilename());
        } finally {
            proxy.stop(0);
        }
    }

    // A site with server-side encryption on uploads a file with the encryption header on its put request;
    // the progress it reports adds up the bytes of each progress event.
    @Test
    void encryptingS3SiteUploadsWithTheEncryptionHeader() throws Exception {
        byte[] content = new byte[400000];
        String etag = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(content));
        String[] encryption = new String[1];
        HttpServer proxy = startProxy(exchange -> {
            if (exchange.getRequestMethod().equals("PUT")) {
                encryption[0] = exchange.getRequestHeaders().getFirst("x-amz-server-side-encryption");
            }
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().add("ETag", "\"" + etag + "\"");
            byte[] buckets = "<ListAllMyBucketsResult/>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, buckets.length);
            exchange.getResponseBody().write(buckets);
            exchange.close();
        });
        File file = File.createTempFile("upload", ".txt");
        try {
            Files.write(file.toPath(), content);
            TransferFactory.session = new FtpAppletController();
            ConnectionSettings site = new ConnectionSettings();
            site.setUsername("ACCESSKEY");
            site.setPassword("SECRETKEY");
            site.setAsciiMode(true);
            FileTransfer transfer = new HttpConnectionFactory().createTransfer(site);
            transfer.connect();
            long[] progress = new long[1];
            transfer.addListener(new FtpAppletAdapter() {
                @Override
                public void progress(FileTransferProgressEvent evt) {
                    progress[0] = evt.getBytes();
                }
            });
            transfer.upload(file, "photos/a.txt", false);
            assertNotNull(encryption[0]);
            for (int i = 0; i < 100 && progress[0] != content.length; i++) {
                Thread.sleep(20);
            }
            assertEquals(content.length, progress[0]);
        } finally {
            file.delete();
            proxy.stop(0);
        }
    }

    // A loopback HTTP server that the JDK's HTTP proxy settings point at.
    private static HttpServer startProxy(HttpHandler handler) throws IOException {
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", handler);
        proxy.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        return proxy;
    }
}
