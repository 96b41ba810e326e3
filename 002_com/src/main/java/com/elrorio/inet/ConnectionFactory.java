package com.elrorio.inet;

import com.elrorio.ArchiveIOException;
import com.elrorio.ConnectionSpec;
import com.elrorio.SocketTransport;
import com.elrorio.Preconditions;
import com.elrorio.SocketConnector;
import com.elrorio.SocketOptions;
import com.elrorio.TransportAddress;
import com.elrorio.ByteSource;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class ConnectionFactory
    implements com.elrorio.Connector<ByteSource>
{

    public ConnectionFactory(ProxyConfig proxyconfig, Connector connector, ConnectionSpec connectionspec, SocketOptions socketoptions)
    {
        int count = InetException3.count;
        Preconditions.checkNotNull(proxyconfig);
        address = proxyconfig;
        Preconditions.checkNotNull(connector);
        authenticator = connector;

        Preconditions.checkNotNull(connectionspec);
        sessionConfig = connectionspec;
        transport = new SocketConnector(new ConnectionSpec(sessionConfig.getLocalAddress(), new TransportAddress(address.getHost(), address.getPort()), sessionConfig.getTimeout()), socketoptions);
        if(Message.flag != 0)
        {
            count++;
            InetException3.count = count;
        }
    }

    public TransportAddress getTransportAddress()
    {
        return sessionConfig.getRemoteAddress();
    }

    @Override
    public ByteSource connect() throws ArchiveIOException
    {
        SocketTransport flags = (SocketTransport)transport.connect();
        try
        {
            authenticator.connect(flags, sessionConfig.getRemoteAddress(), address.getUsername(), address.getPassword());
            flags.setRemoteAddress(sessionConfig.getRemoteAddress());
            return flags;
        }
        catch(Exception exception)
        {
            flags.close();
            throw new ArchiveIOException(exception);
        }
    }



    private final ProxyConfig address;
    private final Connector authenticator;
    private final SocketConnector transport;
    private final ConnectionSpec sessionConfig;

}
