/*
 * StreamFilter whose wrap methods return the very stream they receive, adding no layer around it.
 */
package com.elrorio;

import java.io.InputStream;
import java.io.OutputStream;

final class PassThroughWrapper implements StreamFilter {
    @Override
    public InputStream wrapInput(final InputStream input) throws ProtocolException {
        return input;
    }

    @Override
    public OutputStream wrapOutput(final OutputStream output) throws ProtocolException {
        return output;
    }

}
