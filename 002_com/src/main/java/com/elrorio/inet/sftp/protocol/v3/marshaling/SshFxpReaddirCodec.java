/*
 * Converts a directory-read request between bytes and an SshFxpReaddir. The body is a uint32
 * request id followed by a handle, which is a length-prefixed byte string, and write mirrors the
 * order that read uses.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpReaddir;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpReaddirCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // The handle is kept as a byte array, not a String, so a handle that is not valid UTF-8
        // still round-trips unchanged.
        byte[] handle = StringCodec.readValue(in);
        return new SshFxpReaddir(id, handle);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpReaddir value = ((SshFxpReaddir) message);
        Uint32Codec.writeValue(value.id, out);
        StringCodec.writeValue(value.handle, out);
    }
}
