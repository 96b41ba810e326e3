package com.elrorio.inet;

import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.InputStream;

class ProtocolInputStream
        extends InputStream
{

    private final FtpClient channel;
    private final RemoteConnection session;
    private final InputStream stream;

    ProtocolInputStream(FtpClient channel, RemoteConnection session)
            throws InetException
    {
        this.channel = channel;
        this.session = session;

        stream = this.session.getInputStream();
    }

    @Override
    public int available()
            throws IOException
    {
        return stream.available();
    }

    @Override
    public int read()
            throws IOException
    {
        return stream.read();
    }

    public void close()
    {
        IoUtils.closeQuietly(stream);
        session.disconnect();

        try {
            channel.readResponse();
        } catch (InetException ignored) {
        }
    }

    public void reset()
            throws IOException
    {
        stream.reset();
    }

    public boolean markSupported()
    {
        return stream.markSupported();
    }

    public void mark(int i)
    {
        stream.mark(i);
    }

    public long skip(long l)
            throws IOException
    {
        return stream.skip(l);
    }

    public int read(byte[] bytes)
            throws IOException
    {
        return stream.read(bytes);
    }

    public int read(byte[] bytes, int i, int i1)
            throws IOException
    {
        return stream.read(bytes, i, i1);
    }

    ProtocolInputStream(FtpClient channel, RemoteConnection session, Placeholder access)
            throws InetException
    {
        this(channel, session);
    }
}
