/*
 * Contract for adding and removing stream layers on both the input and the output side; DEFAULT is
 * one IdentityStreamFilter shared by every caller.
 */
package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamTransformer {
    StreamTransformer DEFAULT = new IdentityStreamFilter();

    InputStream wrapInput(InputStream input) throws IOException;

    InputStream unwrapInput(InputStream input) throws IOException;

    OutputStream wrapOutput(OutputStream output) throws IOException;

    OutputStream unwrapOutput(OutputStream output) throws IOException;
}
