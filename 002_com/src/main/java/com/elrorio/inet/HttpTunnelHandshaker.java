package com.elrorio.inet;

import com.elrorio.ByteSource;
import com.elrorio.ChannelInputStream;
import com.elrorio.ChannelOutputStream;
import com.elrorio.Preconditions;
import com.elrorio.TransportAddress;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a tunnel through an HTTP proxy over a connection already open to it: the CONNECT exchange of
 * {@link TunnelConnection}, with the proxy credentials when a user name is given.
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
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, channel.localAddress() + " -> " + channel.remoteAddress() + ": " + transportAddress);
        }
        // the channel is already open to the proxy: the tunnel needs no proxy address of its own
        TunnelConnection tunnel = new TunnelConnection(null, 0);
        if (username != null && username.length() > 0) {
            tunnel.setCredentials(username, password != null ? password : "");
        }
        tunnel.exchange(new ChannelInputStream(channel), new ChannelOutputStream(channel),
                transportAddress.getHost(), transportAddress.getPort());
    }
}
