/*
 * Implements StreamFilter by wrapping inputs in DeflaterStream and outputs in
 * InflatingOutputStream; it has no fields, so one instance serves any number of streams.
 */
package com.elrorio;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamFilterFactory implements StreamFilter {

    public StreamFilterFactory() {
    }

    @Override
    public InputStream wrapInput(InputStream stream) {
        return new DeflaterStream(stream);
    }

    @Override
    public OutputStream wrapOutput(OutputStream output) {
        return new InflatingOutputStream(output);
    }
}
