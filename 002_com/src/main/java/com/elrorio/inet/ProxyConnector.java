package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public interface ProxyConnector
{

    public abstract int getTimeout();

    public abstract void connect(InetSocketAddress inetsocketaddress)
        throws IOException;

    public abstract void disconnect();

    public abstract InetSocketAddress getAddress();

    public abstract SeekableSource wrapInput(InputStream inputstream, InetSocketAddress inetsocketaddress, RateController ratecontroller);

    public abstract SeekableSource wrapOutput(OutputStream outputstream, InetSocketAddress inetsocketaddress);

    public abstract SeekableSource wrapInput(int i, InputStream inputstream, InetSocketAddress inetsocketaddress, RateController ratecontroller);

    public abstract SeekableSource wrapOutput(int i, OutputStream outputstream, InetSocketAddress inetsocketaddress);
}
