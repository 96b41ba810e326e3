package com.elrorio;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A trivial implementation of {@link StreamTransformer stream filter}
 * that does nothing (identity filtering).
 *
 */
final class IdentityStreamFilter
        implements StreamTransformer {

    @Override
    public InputStream wrapInput(InputStream input) {
        return input;
    }

    @Override
    public InputStream unwrapInput(InputStream wrapped) {
        return wrapped;
    }

    @Override
    public OutputStream wrapOutput(OutputStream output) {
        return output;
    }

    @Override
    public OutputStream unwrapOutput(OutputStream wrapped) {
        return wrapped;
    }

}
