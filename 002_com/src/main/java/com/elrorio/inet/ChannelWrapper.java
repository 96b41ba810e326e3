package com.elrorio.inet;

import com.elrorio.Preconditions;

final class ChannelWrapper
        implements ValueHolder
{

    private FtpClient connection;

    ChannelWrapper(FtpClient connection)
    {
        Preconditions.requireNonNullOnly(connection);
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
