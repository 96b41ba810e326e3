package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WebdavStorageTest {

    @TempDir
    Path root;

    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @BeforeEach
    void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // A small WebDAV server over the temp folder: PROPFIND, GET (with Range), PUT, MKCOL, MOVE, DELETE.
    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        requests.add(method + " " + path);
        Path file = root.resolve(path.substring(1));
        byte[] body = ex.getRequestBody().readAllBytes();
        int status;
        byte[] out = new byte[0];
        switch (method) {
            case "PROPFIND":
                if (!Files.exists(file)) {
                    status = 404;
                    break;
                }
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">");
                propEntry(xml, path, file);
                if (Files.isDirectory(file) && !"0".equals(ex.getRequestHeaders().getFirst("Depth"))) {
                    try (Stream<Path> children = Files.list(file)) {
                        for (Path child : (Iterable<Path>) children::iterator) {
                            propEntry(xml, (path.endsWith("/") ? path : path + "/") + child.getFileName(), child);
                        }
                    }
                }
                out = xml.append("</D:multistatus>").toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                status = 207;
                break;
            case "GET":
                if (!Files.isRegularFile(file)) {
                    status = 404;
                    break;
                }
                out = Files.readAllBytes(file);
                String range = ex.getRequestHeaders().getFirst("Range");
                status = 200;
                if (range != null) {
                    int from = Integer.parseInt(range.substring(6, range.length() - 1));
                    out = java.util.Arrays.copyOfRange(out, from, out.length);
                    status = 206;
                }
                break;
            case "PUT":
                Files.write(file, body);
                status = 201;
                break;
            case "MKCOL":
                Files.createDirectory(file);
                status = 201;
                break;
            case "MOVE":
                String dest = URI.create(ex.getRequestHeaders().getFirst("Destination")).getPath();
                Files.move(file, root.resolve(dest.substring(1)));
                status = 201;
                break;
            case "DELETE":
                Files.delete(file);
                status = 204;
                break;
            default:
                status = 405;
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void propEntry(StringBuilder xml, String href, Path file) throws IOException {
        boolean dir = Files.isDirectory(file);
        xml.append("<D:response><D:href>").append(href).append("</D:href><D:propstat><D:prop>")
                .append("<D:displayname>").append(file.getFileName() == null ? "" : file.getFileName()).append("</D:displayname>")
                .append("<D:resourcetype>").append(dir ? "<D:collection/>" : "").append("</D:resourcetype>")
                .append("<D:getcontentlength>").append(dir ? 0 : Files.size(file)).append("</D:getcontentlength>")
                .append("<D:getlastmodified>Thu, 17 Dec 2026 10:00:00 GMT</D:getlastmodified>")
                .append("</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
    }

    @Test
    void listsTheRootButFilePathsStopOnTheHiddenPathFormat() throws Exception {
        Files.write(root.resolve("a.txt"), "hello webdav".getBytes(StandardCharsets.UTF_8));
        WebdavStorage storage = new WebdavStorage(url(), "user", "secret", 4096, Logger.getLogger("webdav-test"));
        storage.start(null);
        try {
            List<PathInfo> listing = storage.listPaths("/");
            assertEquals(1, listing.size());
            assertEquals("a.txt", listing.get(0).name);
            assertEquals(PathType.FILE, listing.get(0).type);
            assertEquals(12, listing.get(0).size);

            // WebdavStorage.resolvePath formats every path with a blank hidden string (WebdavStorage:221),
            // so a file path resolves to "" and the GET goes to the collection, not to /a.txt.
            requests.clear();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            assertThrows(StatusException.class, () -> storage.download("/a.txt", 0, got, bytes -> { }));
            assertFalse(requests.contains("GET /a.txt"), requests.toString());
        } finally {
            storage.close();
        }
    }
}
