package com.elrorio.inet;

import com.elrorio.ByteSource;
import com.elrorio.ChannelInputStream;
import com.elrorio.ChannelOutputStream;
import com.elrorio.Preconditions;
import com.elrorio.TransportAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a tunnel through an HTTP proxy with the CONNECT method (RFC 7231, 4.3.6), with basic
 * proxy authentication when a user name is given.
 */
public class HttpTunnelHandshaker implements Connector {

    private final Logger logger;

    public HttpTunnelHandshaker(Logger logger) {
        Preconditions.notNull(logger);
        this.logger = logger;
    }

    @Override
    public void connect(ByteSource channel, TransportAddress transportAddress,
                        String username, String password) throws IOException {
        InputStream is = new ChannelInputStream(channel);
        OutputStream os = new ChannelOutputStream(channel);
        String target = transportAddress.getHost() + ":" + transportAddress.getPort();
        StringBuilder request = new StringBuilder();
        request.append("CONNECT ").append(target).append(" HTTP/1.1\r\n");
        request.append("Host: ").append(target).append("\r\n");
        if (username != null && username.length() > 0) {
            byte[] credentials = (username + ":" + (password != null ? password : "")).getBytes("ISO-8859-1");
            byte[] encoded = NetCodecUtil.encodeBase64(credentials, 0, credentials.length);
            request.append("Proxy-Authorization: Basic ").append(new String(encoded, "ISO-8859-1")).append("\r\n");
        }
        request.append("\r\n");
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, channel.localAddress() + " -> " + channel.remoteAddress() + ": CONNECT " + target);
        }
        os.write(request.toString().getBytes("ISO-8859-1"));
        os.flush();
        String status = readLine(is);
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, channel.localAddress() + " <- " + channel.remoteAddress() + ": " + status);
        }
        int code = -1;
        String[] parts = status.split(" ", 3);
        if (parts.length >= 2 && parts[0].startsWith("HTTP/")) {
            try {
                code = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
            }
        }
        if (code / 100 != 2) {
            throw new InetException3("Proxy refused CONNECT to " + target + ": " + status);
        }
        while (readLine(is).length() > 0) {
            // skip the response headers up to the empty line
        }
    }

    // Reads one line up to CR LF (or LF), without the line end.
    private static String readLine(InputStream is) throws IOException {
        StringBuilder line = new StringBuilder();
        int ch;
        while ((ch = is.read()) != '\n') {
            if (ch < 0) {
                throw new InetException3("Proxy closed the connection");
            }
            if (ch != '\r') {
                line.append((char) ch);
            }
        }
        return line.toString();
    }
}
