package com.elrorio.inet;

import com.elrorio.ByteSource;
import com.elrorio.ChannelInputStream;
import com.elrorio.ChannelOutputStream;
import com.elrorio.Preconditions;
import com.elrorio.TransportAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a connection through a SOCKS4 proxy: a CONNECT request with the user name as user id;
 * the proxy grants it with reply code 90.
 */
public class Socks4Handshaker implements Connector {

    private static final MessageCodec4 serializer = ServiceRegistry.applyBindings(new MessageCodec4());

    private static final int GRANTED = 90;

    private final Logger logger;

    public Socks4Handshaker(Logger logger) {
        Preconditions.notNull(logger);
        this.logger = logger;
    }

    @Override
    public void connect(ByteSource channel, TransportAddress transportAddress,
                        String username, String password) throws IOException {
        InputStream is = new ChannelInputStream(channel);
        OutputStream os = new ChannelOutputStream(channel);
        InetAddress address = transportAddress.asInetAddress();
        if (!(address instanceof Inet4Address)) {
            throw new InetException3("SOCKS4 needs an IPv4 address: " + address);
        }
        LoopFlags request = new Ipv4Endpoint(transportAddress.getPort(), (Inet4Address) address, username != null ? username : "");
        log(channel, " -> ", request);
        serializer.write(request, os);
        MultipartCodec reply = (MultipartCodec) serializer.read(MultipartCodec.class, is);
        log(channel, " <- ", reply);
        if (reply.index != GRANTED) {
            throw new InetException3("SOCKS4 request rejected: " + reply.index);
        }
    }

    private void log(ByteSource channel, String direction, LoopFlags message) {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, channel.localAddress() + direction + channel.remoteAddress() + ": " + message);
        }
    }
}
