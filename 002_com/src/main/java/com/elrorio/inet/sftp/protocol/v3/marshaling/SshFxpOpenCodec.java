/*
 * Converts an open request between bytes and an SshFxpOpen. The fields are a uint32 request id, a
 * UTF-8 filename, a uint32 flag word and a file attribute block, and write emits them in the same
 * order that read consumes them.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v3.messages.FileOpenFlags;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpOpen;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpOpenCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        String filename = StringCodec.readUtf8Value(in);
        // The flags travel as a raw 32-bit bit set. FileOpenFlagsFormat.parse maps that set to a
        // FileOpenFlags value here, and FileOpenFlagsFormat.format maps it back in write.
        int openFlagsValue = Uint32Codec.readValue(in);
        FileOpenFlags openFlags = FileOpenFlagsFormat.parse(openFlagsValue);
        // The attribute block is last on the wire, so FileAttributesCodec takes whatever follows
        // the flag word.
        FileAttributes attributes = FileAttributesCodec.readValue(in);
        return new SshFxpOpen(id, filename, openFlags, attributes);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // Any Message that is not an SshFxpOpen makes the cast throw ClassCastException.
        SshFxpOpen open = (SshFxpOpen) message;
        Uint32Codec.writeValue(open.id, out);
        StringCodec.writeUtf8Value(open.filename, out);
        Uint32Codec.writeValue(FileOpenFlagsFormat.format(open.openFlags), out);
        FileAttributesCodec.writeValue(open.attributes, out);
    }
}
