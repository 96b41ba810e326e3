/*
 * Presents a remote upload as an OutputStream: bytes the caller writes pass through a pipe to a
 * background thread that feeds them to resumeUpload on the connection at the given offset. open
 * connects the pipe and starts that thread before returning, and close waits for the thread to
 * finish so the upload's outcome is known. An exception from the upload is stored and rethrown as
 * an IOException on the caller's next write, flush or close.
 */
package com.elrorio.filetransfer;

import com.elrorio.IoUtils;
import com.elrorio.Preconditions;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UploadOutputStream extends PipedOutputStream implements Runnable {

    private final FileTransfer connection;
    private final String remotePath;
    private final long offset;
    private final long length;
    private final PipedInputStream pipe;
    private final Lock lock;
    private final Condition doneCondition;
    /**
     * Set only while holding the lock, at the end of run whether the upload succeeded or failed.
     */
    private boolean done;
    /**
     * Written by the upload thread and read by the writing thread, hence volatile; null means no
     * failure so far.
     */
    private volatile Exception failure;

    public static UploadOutputStream open(FileTransfer connection, String remotePath, long offset, long length) throws Exception {
        PipedInputStream pipe = new PipedInputStream();
        UploadOutputStream stream = new UploadOutputStream(connection, remotePath, offset, length, pipe);
        // The pipe is connected before the thread starts so the reader never reads from an
        // unconnected pipe.
        stream.connect(pipe);
        new Thread(stream).start();
        return stream;
    }

    private UploadOutputStream(FileTransfer connection, String remotePath, long offset, long length, PipedInputStream pipe) {
        Preconditions.requireNonNull(connection);
        this.connection = connection;
        Preconditions.requireNonNull((Object) remotePath);
        this.remotePath = remotePath;
        this.offset = offset;
        this.length = length;
        Preconditions.requireNonNull(pipe);
        this.pipe = pipe;
        this.lock = new ReentrantLock();
        this.doneCondition = lock.newCondition();
    }

    @Override
    public void run() {
        // The lock is held for the whole upload, so awaitDone cannot acquire it until run has set
        // done and released it.
        lock.lock();
        try {
            connection.resumeUpload(pipe, length, remotePath, offset);
        } catch (Exception e) {
            failure = e;
        } finally {
            done = true;
            doneCondition.signalAll();
            lock.unlock();
        }
    }

    public void write(int b) throws IOException {
        super.write(b);
        // A failure is only seen after the bytes were handed to the pipe, so the exception
        // surfaces one write late.
        throwIfFailed();
    }

    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
        throwIfFailed();
    }

    @Override
    public synchronized void flush() throws IOException {
        super.flush();
        throwIfFailed();
    }

    @Override
    public void close() throws IOException {
        // Closing the pipe first lets the reading side see end of stream before this thread waits
        // for the upload to finish.
        super.close();
        awaitDone();
        throwIfFailed();
    }

    private void awaitDone() {
        boolean flag = FileTransferEvent.loopFlag;
        lock.lock();
        try {
            while(!done) {
                try {
                    // The one-millisecond timed wait rechecks done in a loop instead of relying on
                    // a single signal.
                    doneCondition.await(1, TimeUnit.MILLISECONDS);
                } catch (Exception ignored) {
                    if (flag) {
                        break;
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private void throwIfFailed() throws IOException {
        if (failure != null) {
            throw IoUtils.toIOException(failure);
        }
    }
}
