package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamSource {

    /**
     * Check if this stream is writable.
     * @return True if writing is allowed.
     */
    boolean writeAllowed();

    /**
     * Check if this stream is readable.
     * @return True if reading is allowed.
     */
    boolean readAllowed();

    /**
     * Get the InputStream associated with this streamSource.
     * @return The InputStream.
     * @throws IOException If an I/O error occurs.
     */
    InputStream getInputStream() throws IOException;

    /**
     * Get the OutputStream associated with this streamSource.
     * @return The OutputStream.
     * @throws IOException If an I/O error occurs
     */
    OutputStream getOutputStream() throws IOException;     
}
