package com.elrorio.inet;

import com.elrorio.BooleanCodec;
import com.elrorio.ByteCodec3;
import com.elrorio.Codec;
import com.elrorio.LongCodec;
import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Codec of one {@link FileEntry} (in {@link FileEntryMessage} and {@link ListMessage}).
 */
public class RecordCodec implements Codec<FileEntry> {

    @Override
    public FileEntry read(InputStream in) throws IOException {
        String name = StringStreamCodec.readEncoded(AbstractMessageCodec.label, in);
        Kind kind = Kind.values()[ByteCodec3.readByte(in)];
        boolean readable = BooleanCodec.readValue(in);
        boolean writable = BooleanCodec.readValue(in);
        long size = LongCodec.readLittleEndian(in);
        long lastModified = LongCodec.readLittleEndian(in);
        return new FileEntry(name, kind, readable, writable, size, lastModified);
    }

    @Override
    public void write(FileEntry entry, OutputStream out) throws IOException {
        StringStreamCodec.writeEncoded(entry.name, AbstractMessageCodec.label, out);
        ByteCodec3.writeByte((byte) entry.kind.ordinal(), out);
        BooleanCodec.writeValue(entry.readable, out);
        BooleanCodec.writeValue(entry.writable, out);
        LongCodec.writeLittleEndian(entry.size, out);
        LongCodec.writeLittleEndian(entry.lastModified, out);
    }
}
