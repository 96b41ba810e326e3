/*
 * Reads and writes the body of an SFTP attributes message as a uint32 request id followed by a
 * file-attribute block, which is handed to FileAttributesCodec. read and write use the same field
 * order, so each undoes the other.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpAttrs;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpAttrsCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        FileAttributes attributes = FileAttributesCodec.readValue(in);
        return new SshFxpAttrs(id, attributes);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // The cast throws ClassCastException for any other Message subtype, before any bytes reach
        // out.
        SshFxpAttrs sshFxpAttrs = (SshFxpAttrs) message;
        Uint32Codec.writeValue(sshFxpAttrs.id, out);
        FileAttributesCodec.writeValue(sshFxpAttrs.attributes, out);
    }

}
