package com.elrorio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * An {@link InputStream} over a {@link RandomAccessFile} that starts
 * reading at a given offset.
 *
 */
public class SeekableFileInputStream
        extends InputStream {

    /**
     * The {@link RandomAccessFile instance} used to read from the file system.
     */
    protected final RandomAccessFile file;

    /**
     * Creates a SeekableFileInputStream for a file with the specified location and offset.
     *
     * @param location The location of the file to be read.
     * @param offset The offset to skip to within the file.
     * @throws NullPointerException If {@code location} is {@code null}.
     * @throws IOException If the file cannot be opened or the seek fails.
     */
    public SeekableFileInputStream(String location, long offset)
            throws IOException {

        this(
            new File(location),
            offset
        );

    }

    /**
     * Creates a SeekableFileInputStream for a specified file with an offset.
     *
     * @param input The file to be read.
     * @param offset The offset to skip to within the file.
     * @throws IOException If the file cannot be opened or the seek fails.
     */
    public SeekableFileInputStream(File input, long offset)
            throws IOException {

        super();

        Preconditions.requireNonNullOnly(input);

        this.file = new RandomAccessFile(input, "");

        //--
        // The seek may fail for an invalid offset; the file handle opened above is then closed.
        //--
        try {

            file.seek(offset);

        }
        catch (IOException e) {

            close();
            throw e;

        }

    }

    @Override
    public int available()
            throws IOException {

        return (int) Math.min(Integer.MAX_VALUE, file.length() - file.getFilePointer());

    }

    @Override
    public void close() {

        IoUtils.closeQuietly(
                this.file
        );

    }

    @Override
    public long skip(long n)
            throws IOException {

        long amount = Math.min(Math.max(0L, n), file.length() - file.getFilePointer());

        file.seek(file.getFilePointer() + amount);

        return amount;

    }

    /**
     * Reads the next byte of data from the file.
     *
     * @return the next byte of data, or {@code -1} if the end of the stream
     * has been reached.
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public int read()
            throws IOException {

        return file.read();

    }

    /**
     * Reads up to {@code length} bytes from the file into the buffer,
     * starting at the given {@code offset} of the buffer.
     *
     * @param buffer The buffer into which the data is read.
     * @param offset The start offset in the destination array.
     * @param length the maximum number of bytes read.
     * @return the total number of bytes read into the buffer, or
     * {@code -1} if there is no more data because the end of the file
     * has been reached.
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public int read(byte[] buffer, int offset, int length)
            throws IOException {

        return this.file.read(buffer, offset, length);

    }

}
