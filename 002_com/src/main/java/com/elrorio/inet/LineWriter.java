package com.elrorio.inet;

import com.elrorio.Preconditions;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class LineWriter
{
    private final OutputStreamWriter writer;
    private final String lineSeparator;
    private long count = 0;

    public LineWriter(OutputStream outputStream, String lineSeparator)
    {
        Preconditions.requireNonNullOnly(outputStream);
        Preconditions.requireNonNullOnly((Object) lineSeparator);

        writer = new OutputStreamWriter(outputStream);
        this.lineSeparator = lineSeparator;
    }

    public synchronized void writeLine(String line) throws IOException
    {
        writer.write(line);
        writer.write(lineSeparator);
        count++;
    }

    public synchronized void write(String message) throws IOException
    {
        writer.write(message);
        count++;
    }

    public synchronized long getCount()
    {
        return count;
    }

    public synchronized void close() throws IOException
    {
        writer.close();
    }

    public synchronized void closeQuietly()
    {
        try
        {
            close();
        }
        catch (IOException e)
        {
        }
    }
}
