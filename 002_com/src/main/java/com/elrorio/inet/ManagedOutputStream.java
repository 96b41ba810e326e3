package com.elrorio.inet;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Facilitates usage of the output stream.
 */
public class ManagedOutputStream extends OutputStream {

    private boolean finishOnClose;
    private OutputStream out;

    /**
     * Owner of the stream.
     */
    private FileTransferClient2 owner;

    /**
     * Constructs managed output stream.
     *
     * @param owner_         owner of the stream.
     * @param allowParallel_ {@code true} to start a transfer on the owner first.
     * @param finish         {@code true} to clear the owner's cache on close.
     * @param resource_      remote file or folder name.
     * @param startPos_      start stream position.
     * @param append_        append flag.
     * @throws InetException on errors of the owner.
     * @throws IOException   on I/O errors.
     */
    public ManagedOutputStream(FileTransferClient2 owner_, boolean allowParallel_, boolean finish, String resource_, long startPos_, boolean append_) throws InetException, IOException {
        owner = owner_;
        finishOnClose = finish;
        if (allowParallel_) {
            owner.startTransfer();
        }
        out = owner_.openOutputStream(resource_, startPos_, append_);
    }

    /**
     * Flushes an output stream and forces any buffered output bytes to be written out.
     *
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public void flush() throws IOException {
        out.flush();
    }

    /**
     * Writes array of bytes to the stream.
     *
     * @param b bytes array to write to the stream.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public void write(byte[] b) throws IOException {
        out.write(b);
    }

    /**
     * Writes array of bytes starting from the specified offset to the stream.
     *
     * @param b   an array of bytes.
     * @param off start offset.
     * @param len bytes length to write to the stream.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    /**
     * Writes byte value to the stream.
     *
     * @param b byte value to write to the stream.
     * @throws IOException if an I/O error occurs.
     */
    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    /**
     * Closes opened stream.
     */
    @Override
    public void close() {
        com.elrorio.IoUtils.closeQuietly(out);
        if (finishOnClose) {
            owner.clearCache();
        }
    }
}
