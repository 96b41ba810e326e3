package com.elrorio.inet;

import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.OutputStream;

public class SessionOutputStream extends OutputStream {

    private TransferSession session;
    private OutputStream os;
    private boolean endSessionOnClose;

    public SessionOutputStream(TransferSession session, boolean autoStart, boolean endSessionOnClose,
                               String path, long offset, boolean append) throws InetException, IOException {
        this.session = session;
        this.endSessionOnClose = endSessionOnClose;
        if (autoStart) {
        	this.session.startSession();
        }
        this.os = session.openOutputStream(path, offset, append);
    }

    @Override
    public void close() throws IOException {
        IoUtils.closeQuietly(os);
        try {
            session.completeTransfer();
        } catch (InetException e) {
            // ignored
        }
        if (endSessionOnClose) {
        	session.endSession();
        }
    }

    @Override
    public void flush() throws IOException {
        os.flush();
    }

    @Override
    public void write(byte[] b) throws IOException {
        os.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        os.write(b, off, len);
    }

    @Override
    public void write(int b) throws IOException {
        os.write(b);
    }
}
