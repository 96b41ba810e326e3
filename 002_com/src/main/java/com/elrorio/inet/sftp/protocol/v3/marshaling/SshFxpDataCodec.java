/*
 * Reads and writes the body of an SFTP data reply as a uint32 request id followed by the payload
 * bytes, using the SSH primitive codecs. The payload is kept as a raw byte array, so binary file
 * content passes through unchanged.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpData;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpDataCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        byte[] data = StringCodec.readValue(in);
        return new SshFxpData(id, data);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // A Message of any other class fails this cast before anything is written.
        SshFxpData sshFxpData = (SshFxpData) message;
        Uint32Codec.writeValue(sshFxpData.id, out);
        StringCodec.writeValue(sshFxpData.data, out);
    }

}
