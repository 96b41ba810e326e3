/*
 * Converts a name-list message between bytes and an SshFxpName. On the wire it is a uint32 request
 * id, then a uint32 entry count, then for each entry two UTF-8 strings and a file attribute block.
 * read and write handle the fields in the same order, so a change to one must be matched in the
 * other. Both entry loops read the static FileAttributesCodec.stopAfterFirst flag, which other
 * codecs also read, and handle a single entry when it is set.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v3.messages.NameEntry;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpName;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SshFxpNameCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        NameEntry[] entries = readEntries(in);
        return new SshFxpName(id, entries);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // The cast throws ClassCastException for any Message that is not an SshFxpName, before
        // anything is written.
        SshFxpName value = ((SshFxpName) message);
        Uint32Codec.writeValue(value.id, out);
        writeEntries(value.entries, out);
    }

    private NameEntry[] readEntries(InputStream in) throws IOException {
        // The shared flag is read once per call, so a change made while the loop runs does not
        // affect this message.
        boolean once = FileAttributesCodec.stopAfterFirst;
        int count = Uint32Codec.readValue(in);
        // The count is an unsigned 32-bit value held in a signed int, so counts of 2^31 or more
        // come out negative and are rejected before any entry is read. Masking with 0xFFFFFFFFL
        // reports the unsigned number: bytes FF FF FF FF read as -1 and appear in the message as
        // 4294967295.
        if (count < 0) {
            throw new IOException("Invalid name entry count: " + (count & 0xFFFFFFFFL));
        }
        List<NameEntry> entries = new ArrayList<NameEntry>();
        for (int i = 0; i < count; i++) {
            String filename = StringCodec.readUtf8Value(in);
            String longName = StringCodec.readUtf8Value(in);
            FileAttributes attributes = FileAttributesCodec.readValue(in);
            entries.add(new NameEntry(filename, longName, attributes));

            // With the flag set, reading ends after the first entry even when count is larger, and
            // the remaining entries stay unread in the stream.
            if(once)break;
        }

        // A count of zero skips the loop and returns an empty array, not null.
        return entries.toArray(new NameEntry[entries.size()]);
    }

    private void writeEntries(NameEntry[] entries, OutputStream out) throws IOException {
        boolean once = FileAttributesCodec.stopAfterFirst;

        // The count prefix goes out before any entry, which is the order readEntries expects.
        Uint32Codec.writeValue(entries.length, out);
        for (NameEntry entry : entries) {
            StringCodec.writeUtf8Value(entry.filename, out);
            StringCodec.writeUtf8Value(entry.longName, out);
            FileAttributesCodec.writeValue(entry.attributes, out);
            if (once) break;
        }
    }
}
