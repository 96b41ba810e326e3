package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public final class ChecksumReader
{
    private static final int BUFFER_SIZE = 4096;

    public long computeChecksum(InputStream stream, long length)
        throws IOException
    {
        boolean enabled = DispatchableEvent.enabled;
        CheckedInputStream instance = new CheckedInputStream(stream, new CRC32());
        byte[] buffer = new byte[BUFFER_SIZE];
        // read at most the remaining length on each pass
        long len = buffer.length > length ? length : buffer.length;
        int bytesRead;
        while ((bytesRead = instance.read(buffer, 0, (int)len)) != -1 && length > 0L)
        {
            length -= bytesRead;
            len = buffer.length > length ? length : buffer.length;
            if (enabled)
            {
                break;
            }
        }
        return instance.getChecksum().getValue();
    }

    public long compute(InputStream stream, long length)
        throws IOException
    {
        return computeChecksum(stream, length);
    }
}
