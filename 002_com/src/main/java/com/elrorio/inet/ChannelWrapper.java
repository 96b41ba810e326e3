package com.elrorio.inet;

import com.elrorio.Preconditions2;

final class ChannelWrapper
        implements ValueHolder
{

    private FtpClient connection;

    ChannelWrapper(FtpClient connection)
    {
        Preconditions2.requireNonNullOnly(connection);
        this.connection = connection;
    }

    public FtpClient getConnection()
    {
        return connection;
    }

    @Override
    public void setValue(String value)
            throws InetException
    {
        connection.sendCommand(value);
    }

    @Override
    public String getValue()
            throws InetException
    {
        connection.readResponse();
        return connection.getLastResponse();
    }
}
