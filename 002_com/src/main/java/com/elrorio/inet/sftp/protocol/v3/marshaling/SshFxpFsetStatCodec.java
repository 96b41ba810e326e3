/*
 * Reads and writes the body of an SFTP fsetstat request: a uint32 request id, the handle bytes,
 * then a file-attribute block handled by FileAttributesCodec. The handle stays raw bytes, and both
 * methods keep the same field order.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpFsetStat;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpFsetStatCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        byte[] handle = StringCodec.readValue(in);
        // The attribute block comes last, so FileAttributesCodec reads right after the handle.
        FileAttributes attributes = FileAttributesCodec.readValue(in);
        return new SshFxpFsetStat(id, handle, attributes);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // A Message of any other class fails this cast before anything is written.
        SshFxpFsetStat sshFxpFsetStat = (SshFxpFsetStat) message;
        Uint32Codec.writeValue(sshFxpFsetStat.id, out);
        StringCodec.writeValue(sshFxpFsetStat.handle, out);
        FileAttributesCodec.writeValue(sshFxpFsetStat.attributes, out);
    }

}
