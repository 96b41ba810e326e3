package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.*;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class S3ClientTest {

    @TempDir
    File dir;

    private HttpServer server;
    private final Map<String, byte[]> objects = new TreeMap<String, byte[]>();
    private S3Client client;

    @BeforeEach
    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        client = new S3Client("key", "secret");
        client.setS3Client(AmazonS3ClientBuilder.standard()
                .withEndpointConfiguration(new EndpointConfiguration("http://127.0.0.1:" + server.getAddress().getPort(), "us-east-1"))
                .withPathStyleAccessEnabled(true)
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("key", "secret")))
                .build());
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    // A small S3 endpoint in path style: list (GET /bucket), GET, PUT and DELETE of /bucket/key.
    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/|/$", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out = new byte[0];
        int status = 200;
        if (!path.contains("/")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>")
                    .append(path).append("</Name><Prefix></Prefix><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
            for (Map.Entry<String, byte[]> e : objects.entrySet()) {
                xml.append("<Contents><Key>").append(e.getKey().substring(path.length() + 1))
                        .append("</Key><LastModified>2026-12-17T10:00:00.000Z</LastModified><Size>")
                        .append(e.getValue().length).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
            }
            out = xml.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
        } else if (ex.getRequestMethod().equals("GET")) {
            out = objects.get(path);
            if (out == null) {
                out = new byte[0];
                status = 404;
            }
        } else if (ex.getRequestMethod().equals("PUT")) {
            objects.put(path, body);
        } else if (ex.getRequestMethod().equals("DELETE")) {
            objects.remove(path);
            status = 204;
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @Test
    void listsAndDeletesButUploadAndDownloadStopOnTheHiddenPathFormat() throws Exception {
        objects.put("bucket/a.txt", "hello s3".getBytes(StandardCharsets.UTF_8));

        List<S3ObjectSummary> listing = client.listObjects("bucket", "", 100);
        assertEquals(1, listing.size());
        assertEquals("a.txt", listing.get(0).getKey());
        assertEquals(8, listing.get(0).getSize());

        // S3UploadRequest:98 and S3Downloader:54 format the remote folder with a blank hidden string
        File local = new File(dir, "b.txt");
        Files.write(local.toPath(), "upload".getBytes(StandardCharsets.UTF_8));
        assertThrows(ListingException.class, () -> client.uploadFile("bucket", "b.txt", local));
        assertFalse(objects.containsKey("bucket/b.txt"));
        assertThrows(NullPointerException.class, () -> client.downloadObject("bucket", "a.txt", new File(dir, "a.txt").getPath()));

        client.deleteObject("bucket", "a.txt");
        assertTrue(objects.isEmpty());
    }
}
