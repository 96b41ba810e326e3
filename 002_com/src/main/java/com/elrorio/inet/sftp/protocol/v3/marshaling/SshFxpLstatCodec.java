/*
 * Reads and writes the body of an SFTP lstat request as a uint32 request id followed by a path
 * written as a UTF-8 string. The local in read holds the path that write takes from the path
 * field.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpLstat;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpLstatCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        String server = StringCodec.readUtf8Value(in);
        return new SshFxpLstat(id, server);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpLstat sshFxpLstat = (SshFxpLstat) message;
        Uint32Codec.writeValue(sshFxpLstat.id, out);
        // A Message of any other class fails the cast above before anything is written.
        StringCodec.writeUtf8Value(sshFxpLstat.path, out);
    }

}
