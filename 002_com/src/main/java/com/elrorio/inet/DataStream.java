/*
 * Defines a named, sized stream resource that has a kind, an owner and flags, and that can be
 * opened for reading or writing, resized, checked for existence and closed.
 */
package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface DataStream
{
    String getName();

    int getKind();

    String getOwner();

    int getFlags();

    long getSize() throws IOException;

    void setSize(long size) throws IOException;

    InputStream openInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;

    void close();

    boolean exists();
}
