/*
 * Reads and writes the body of an SFTP fstat request as a uint32 request id followed by the handle
 * bytes, using the SSH primitive codecs. The handle is kept as raw bytes, as the server returned
 * it.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpFstat;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpFstatCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        byte[] handle = StringCodec.readValue(in);
        return new SshFxpFstat(id, handle);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // A Message of any other class fails this cast before anything is written.
        SshFxpFstat sshFxpFstat = (SshFxpFstat) message;
        Uint32Codec.writeValue(sshFxpFstat.id, out);
        StringCodec.writeValue(sshFxpFstat.handle, out);
    }

}
