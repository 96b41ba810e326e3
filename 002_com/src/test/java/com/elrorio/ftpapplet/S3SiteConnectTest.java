package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import org.junit.jupiter.api.Test;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.RemoteEntry;
import com.sun.net.httpserver.HttpServer;

class S3SiteConnectTest {

    // The S3 factory signs with the site's user name as access key and its password as secret,
    // and the transfer lists the buckets; the S3 host is reached through an HTTP proxy on this machine.
    @Test
    void s3SiteConnectsWithItsUserAndPasswordAndListsBuckets() throws Exception {
        String[] authorization = new String[1];
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            authorization[0] = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body = ("<ListAllMyBucketsResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">"
                    + "<Owner><ID>1</ID><DisplayName>owner</DisplayName></Owner><Buckets><Bucket><Name>photos</Name>"
                    + "<CreationDate>2026-01-01T00:00:00.000Z</CreationDate></Bucket></Buckets></ListAllMyBucketsResult>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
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
}
