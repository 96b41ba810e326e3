package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.Duration;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The REST transfer against a loopback HTTP server over a folder, speaking RestFileService's mapping.
 */
class RestFileTransferTest {

    @TempDir
    Path temp;

    private HttpServer server;
    private Path root;

    @BeforeEach
    void startServer() throws IOException {
        root = Files.createDirectories(temp.resolve("server"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files", this::handle);
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    @Test
    void connectMkdirListRenameDeleteThenTransfersStop() throws Exception {
        File local = temp.resolve("a.txt").toFile();
        Files.write(local.toPath(), "payload".getBytes());
        FileTransfer transfer = new RestFileTransfer("127.0.0.1", server.getAddress().getPort(), "user", "pass", "/",
                Logger.getAnonymousLogger());
        transfer.connect();
        assertTrue(transfer.isConnected());
        transfer.makeDirRecursive("docs");
        assertEquals("Basic " + Base64.getEncoder().encodeToString("user:pass".getBytes()), authorization);
        assertTrue(Files.isDirectory(root.resolve("docs")));
        // The root path (RestFileTransfer line 53, ROOT_PATH) is a blank hidden string: every name counts
        // as absolute, so the calls below address the server's root whatever the current directory.
        Files.write(root.resolve("a.txt"), "payload".getBytes());
        transfer.deleteDir("docs", false);
        assertFalse(Files.exists(root.resolve("docs")));
        RemoteEntry entry = (RemoteEntry) transfer.getDirListing(".*").nextElement();
        assertEquals("a.txt", entry.getName());
        assertFalse(entry.isDirectory());
        assertEquals(7L, transfer.getFilesize("a.txt"));
        transfer.renameFile("a.txt", "b.txt");
        assertTrue(Files.exists(root.resolve("b.txt")));
        transfer.deleteFile("b.txt");
        assertFalse(Files.exists(root.resolve("b.txt")));
        // a name with a space is sent encoded and reaches its file
        Files.write(root.resolve("c d.txt"), "payload".getBytes());
        assertEquals(7L, transfer.getFilesize("c d.txt"));

        // Uploads and downloads open the local file with a blank hidden access mode
        // (SeekableFileInputStream line 53 / RandomAccessFileOutputStream): they stop there.
        assertThrows(TransferFailedException.class, () -> transfer.upload(local, "a.txt", false));
        transfer.disconnect();
        assertFalse(transfer.isConnected());
    }

    // A queued download (TaskEntry, as the directory and multi-file queues run one) names the local file
    // first and the remote one second: the server is asked for the remote file, then the blank file mode
    // (RandomAccessFileOutputStream) stops it before the local file is written.
    @Test
    void queuedDownloadAsksForTheRemoteFile() throws Exception {
        Files.write(root.resolve("c.txt"), "payload".getBytes());
        FileTransfer transfer = new RestFileTransfer("127.0.0.1", server.getAddress().getPort(), "user", "pass", "/",
                Logger.getAnonymousLogger());
        transfer.connect();
        File back = temp.resolve("back.txt").toFile();
        TaskEntry entry = new TaskEntry(TransferTask.DEFAULT, new RemoteDirectory.PathElementsDirectory(List.of()),
                "c.txt", back, TransferStrategy.DEFAULT, false, false, 1, Duration.ofMillis(1L), false, e -> { });
        assertThrows(TransferFailedException.class, () -> entry.applyTo(transfer));
        assertTrue(requested.contains("/c.txt"), requested.toString());
        assertFalse(requested.contains("/back.txt"), requested.toString());
        assertFalse(back.exists());
    }

    // An upload stream flushed midway goes on: the file gets all that is written before close,
    // and a download stream reads it back.
    @Test
    void uploadStreamKeepsWritingAfterAFlush() throws Exception {
        FileTransfer transfer = new RestFileTransfer("127.0.0.1", server.getAddress().getPort(), "user", "pass", "/",
                Logger.getAnonymousLogger());
        transfer.connect();
        OutputStream out = transfer.openUploadStream("s.txt", 0L);
        out.write("one".getBytes());
        out.flush();
        out.write("two".getBytes());
        out.close();
        assertEquals("onetwo", Files.readString(root.resolve("s.txt")));
        assertEquals("onetwo", assertTimeoutPreemptively(java.time.Duration.ofSeconds(10),
                () -> new String(transfer.openDownloadStream("s.txt", 0L).readAllBytes())));
    }

    private final List<String> requested = new ArrayList<String>();
    private String authorization;

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/files".length());
        requested.add(path);
        authorization = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> q = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        File f = new File(root.toFile(), path);
        byte[] body = new byte[0];
        int status = 200;
        String op = q.get("op");
        if ("info".equals(op) || "list".equals(op)) {
            if (!f.exists()) {
                status = 404;
            } else {
                StringBuilder s = new StringBuilder();
                for (File e : "info".equals(op) ? new File[] { f } : f.listFiles()) {
                    s.append(e.isDirectory() ? 'd' : 'f').append('\t').append(e.length()).append('\t')
                            .append(e.lastModified()).append("\ttrue\ttrue\t").append(e.getName()).append('\n');
                }
                body = s.toString().getBytes(StandardCharsets.UTF_8);
            }
        } else if ("mkdirs".equals(op)) {
            f.mkdirs();
        } else if ("upload".equals(op)) {
            Files.copy(ex.getRequestBody(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } else if ("download".equals(op)) {
            body = Files.readAllBytes(f.toPath());
        } else if ("rename".equals(op)) {
            f.renameTo(new File(root.toFile(), q.get("to")));
        } else if ("delete".equals(op)) {
            f.delete();
        } else if ("mtime".equals(op)) {
            f.setLastModified(Long.parseLong(q.get("time")));
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
