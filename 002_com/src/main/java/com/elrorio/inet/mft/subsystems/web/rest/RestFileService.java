package com.elrorio.inet.mft.subsystems.web.rest;

import com.elrorio.AbstractLifecycle;
import com.elrorio.HexCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The REST file service client, over the JDK's HTTP client. The product's own wire format is held in
 * hidden strings; this client speaks a plain mapping of the {@link FileService} calls onto HTTP:
 * every call addresses <code>{scheme}://{host}:{port}/files{path}</code>, reads with GET, writes with PUT,
 * deletes with DELETE and changes with POST, the operation named by the query parameter <code>op</code>.
 * Path information travels as one line per path: <code>d|f, size, modified, readable, writable, name</code>
 * separated by tabs. 401/403 answer {@link ErrorCode#UNAUTHORIZED_CLIENT}, 404 {@link ErrorCode#INVALID_PATH},
 * a server that cannot be reached {@link ErrorCode#UNABLE_TO_ENGAGE}.
 */
public class RestFileService extends AbstractLifecycle<Void> implements FileService {

    public enum Protocol {
        HTTP, HTTPS
    }

    private final Protocol protocol;
    private final String host;
    private final int port;
    private final String domain;
    private final String user;
    private final String password;
    private final String authToken;
    private final SSLSocketFactory socketFactory;
    private final HostnameVerifier hostnameVerifier;
    private final int bufferSize;
    private final Logger logger;
    private volatile HttpURLConnection active;

    public RestFileService(Protocol protocol, String host, int port, String domain, String user, String password,
            String authToken, SSLSocketFactory socketFactory, HostnameVerifier hostnameVerifier, int bufferSize,
            Logger logger) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.domain = domain;
        this.user = user;
        this.password = password;
        this.authToken = authToken;
        this.socketFactory = socketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.bufferSize = bufferSize > 0 ? bufferSize : 8192;
        this.logger = logger;
    }

    @Override
    protected void actualStart() throws Exception {
        getPathInfo("/");
    }

    // requests

    private HttpURLConnection open(String method, String path, String query) throws OperationException {
        try {
            String scheme = protocol == Protocol.HTTPS ? "https" : "http";
            String file = "/files" + encodePath(path.startsWith("/") ? path : "/" + path) + (query == null ? "" : "?" + query);
            HttpURLConnection c = (HttpURLConnection) new URL(scheme, host, port, file).openConnection();
            if (c instanceof HttpsURLConnection) {
                if (socketFactory != null) {
                    ((HttpsURLConnection) c).setSSLSocketFactory(socketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) c).setHostnameVerifier(hostnameVerifier);
                }
            }
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", authorization());
            if (logger != null && logger.isLoggable(Level.FINE)) {
                logger.fine(method + " " + c.getURL());
            }
            active = c;
            return c;
        } catch (IOException e) {
            throw new ServerException(ErrorCode.UNABLE_TO_ENGAGE, e.getMessage(), host + ":" + port);
        }
    }

    private String authorization() {
        if (authToken != null && authToken.length() > 0) {
            return "Bearer " + authToken;
        }
        String account = domain != null && domain.length() > 0 ? domain + "\\" + user : user;
        return "Basic " + Base64.getEncoder().encodeToString((account + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    private static String encodePath(String path) {
        return URLEncoder.encode(path, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
    }

    private static String query(String op, String... pairs) {
        StringBuilder s = new StringBuilder("op=").append(op);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            s.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        return s.toString();
    }

    private InputStream answer(HttpURLConnection c, String path) throws OperationException {
        int status;
        try {
            status = c.getResponseCode();
        } catch (IOException e) {
            throw new ServerException(ErrorCode.UNABLE_TO_ENGAGE, e.getMessage(), host + ":" + port);
        }
        if (status == 401 || status == 403) {
            throw new ServerException(ErrorCode.UNAUTHORIZED_CLIENT, String.valueOf(status), path);
        }
        if (status == 404) {
            throw new ServerException(ErrorCode.INVALID_PATH, String.valueOf(status), path);
        }
        try {
            if (status >= 400) {
                throw new OperationException(status + " " + c.getResponseMessage() + ": " + path);
            }
            return c.getInputStream();
        } catch (IOException e) {
            throw OperationException.wrap2(e);
        }
    }

    private byte[] call(String method, String path, String query) throws OperationException {
        HttpURLConnection c = open(method, path, query);
        try (InputStream in = answer(c, path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, null, 0L);
            return out.toByteArray();
        } catch (IOException e) {
            throw OperationException.wrap2(e);
        } finally {
            c.disconnect();
            active = null;
        }
    }

    private String text(String method, String path, String query) throws OperationException {
        return new String(call(method, path, query), StandardCharsets.UTF_8).trim();
    }

    private long copy(InputStream in, OutputStream out, TransferListener listener, long offset) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            total += n;
            if (listener != null) {
                listener.onProgress(offset + total);
            }
        }
        return total;
    }

    private static PathInfo parse(String line) throws OperationException {
        String[] f = line.split("\t", 6);
        if (f.length < 6) {
            throw new OperationException("bad path line: " + line);
        }
        return new PathInfo(f[5], f[0].equals("d"), Long.parseLong(f[1]), Long.parseLong(f[2]),
                Boolean.parseBoolean(f[3]), Boolean.parseBoolean(f[4]));
    }

    // FileService

    @Override
    public PathInfo getPathInfo(String path) throws OperationException {
        return parse(new String(call("GET", path, query("info")), StandardCharsets.UTF_8).split("\n")[0]);
    }

    @Override
    public List<PathInfo> listFiles(String path) throws OperationException {
        List<PathInfo> list = new ArrayList<PathInfo>();
        for (String line : new String(call("GET", path, query("list")), StandardCharsets.UTF_8).split("\n")) {
            if (line.length() > 0) {
                list.add(parse(line));
            }
        }
        return list;
    }

    @Override
    public byte[] readFile(String path) throws OperationException {
        return call("GET", path, query("read"));
    }

    @Override
    public void truncate(String path, long maxBytes) throws OperationException {
        call("POST", path, query("truncate", "size", String.valueOf(maxBytes)));
    }

    @Override
    public void delete(String path) throws OperationException {
        delete(path, false);
    }

    @Override
    public void delete(String path, boolean recursive) throws OperationException {
        call("DELETE", path, query("delete", "recursive", String.valueOf(recursive)));
    }

    @Override
    public String getChecksum(String path, String algorithm) throws OperationException {
        return text("GET", path, query("checksum", "algorithm", algorithm == null ? "" : algorithm));
    }

    @Override
    public byte[] checksum(String path) throws OperationException {
        return HexCodec.fromHex(getChecksum(path, null));
    }

    @Override
    public void rename(String path, String toPath) throws OperationException {
        call("POST", path, query("rename", "to", toPath));
    }

    @Override
    public void setReadOnly(String path, boolean readOnly) throws OperationException {
        call("POST", path, query("readonly", "value", String.valueOf(readOnly)));
    }

    @Override
    public void makeDirs(String path) throws OperationException {
        call("POST", path, query("mkdirs"));
    }

    @Override
    public void setLastModified(String path, long time) throws OperationException {
        call("POST", path, query("mtime", "time", String.valueOf(time)));
    }

    @Override
    public String createUniqueName(String directory, String name) throws OperationException {
        return text("GET", directory, query("unique", "name", name));
    }

    @Override
    public void download(String path, long fromOffset, OutputStream out, boolean keepOpen, TransferListener listener)
            throws OperationException {
        HttpURLConnection c = open("GET", path, query("download", "offset", String.valueOf(fromOffset)));
        try (InputStream in = answer(c, path)) {
            copy(in, out, listener, fromOffset);
            out.flush();
            if (!keepOpen) {
                out.close();
            }
        } catch (IOException e) {
            throw OperationException.wrap2(e);
        } finally {
            c.disconnect();
            active = null;
        }
    }

    @Override
    public void upload(InputStream in, String path, long maxSize, boolean append, String expectedChecksum,
            Map<String, Object> checksumMap, TransferListener listener) throws OperationException {
        HttpURLConnection c = open("PUT", path, query("upload", "append", String.valueOf(append),
                "checksum", expectedChecksum == null ? "" : expectedChecksum));
        c.setDoOutput(true);
        c.setChunkedStreamingMode(bufferSize);
        try {
            try (OutputStream out = c.getOutputStream()) {
                copy(in, out, listener, 0L);
            }
            answer(c, path).close();
        } catch (IOException e) {
            throw OperationException.wrap2(e);
        } finally {
            c.disconnect();
            active = null;
        }
    }

    @Override
    public void abort() {
        HttpURLConnection c = active;
        if (c != null) {
            c.disconnect();
        }
    }
}
