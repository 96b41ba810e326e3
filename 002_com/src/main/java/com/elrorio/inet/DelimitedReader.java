package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.elrorio.Preconditions;

public class DelimitedReader
{

    public DelimitedReader(InputStream inputstream, String delimiter)
    {
        Preconditions.requireNonNullOnly(inputstream);
        Preconditions.requireNonNullOnly((Object) delimiter);
        reader = new InputStreamReader(inputstream);
        this.delimiter = delimiter;
    }

    /**
     * Reads characters up to the next delimiter or the end of the stream.
     *
     * @return the text read without the delimiter, or null at the end of the stream
     */
    public synchronized String readUntilDelimiter() throws IOException {
        int flag = Base64Codec2.flag;
        delimiterFound = false;


        if(endOfStream)
        {
            return null;
        }

        StringBuffer stringbuffer = new StringBuffer();
        int index = 0;

        int read = reader.read();
        while(read > -1)
        {
            stringbuffer.append((char)read);
            index = stringbuffer.toString().indexOf(delimiter);
            if(index == 0)
            {
                stringbuffer.delete(index, stringbuffer.length());
                delimiterFound = true;

                if(flag == 0)
                {
                    break;
                }
            }

            if(index > 0)
            {
                stringbuffer.delete(index, stringbuffer.length());
                delimiterFound = true;
                if(flag == 0)
                {
                    break;
                }
            }
            read = reader.read();

            if(flag != 0)
            {
                break;
            }
        }
        if(read == -1)
        {
            endOfStream = true;
        }

        if(endOfStream)
        {
            if(stringbuffer.length() == 0)
            {
                return null;
            }
        }
        readCount++;
        return stringbuffer.toString();
    }

    public synchronized long getReadCount()
    {
        return (long)readCount;
    }

    public synchronized void close() throws IOException {

        reader.close();
    }

    public synchronized void closeQuietly() {
        try
        {
            close();
        }
        catch(IOException exception) {

        }
    }

    public boolean wasDelimiterFound() {

        return delimiterFound;
    }

    private final InputStreamReader reader;
    private final String delimiter;
    private int readCount;
    private boolean endOfStream;
    private boolean delimiterFound;


    {


        readCount = 0;
        delimiterFound = false;
    }


}
