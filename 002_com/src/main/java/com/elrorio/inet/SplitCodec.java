package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplitCodec implements com.elrorio.Codec<AbstractDefaults> {

    private final com.elrorio.Codec<AbstractDefaults> reader;
    private final com.elrorio.Codec<AbstractDefaults> writer;
    public static boolean enabled;

    public SplitCodec(com.elrorio.Codec<AbstractDefaults> reader, com.elrorio.Codec<AbstractDefaults> writer) {
        com.elrorio.Preconditions.checkNotNull((Object) reader);
        this.reader = reader;
        com.elrorio.Preconditions.checkNotNull((Object) writer);
        this.writer = writer;
    }

    @Override
    public AbstractDefaults read(InputStream in) throws IOException {
        return reader.read(in);
    }

    @Override
    public void write(AbstractDefaults abstractDefaults, OutputStream out) throws IOException {
        writer.write(abstractDefaults, out);
        out.flush();
    }
}
