/*
 * Reads and writes the body of an SFTP mkdir request: a uint32 request id, a UTF-8 path, then a
 * file-attribute block handled by FileAttributesCodec. Both methods keep this field order, so the
 * attribute block always comes straight after the path.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpMkdir;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpMkdirCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        String path = StringCodec.readUtf8Value(in);
        FileAttributes attributes = FileAttributesCodec.readValue(in);
        return new SshFxpMkdir(id, path, attributes);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        // A Message of any other class fails this cast before anything is written.
        SshFxpMkdir sshFxpMkdir = (SshFxpMkdir) message;
        Uint32Codec.writeValue(sshFxpMkdir.id, out);
        StringCodec.writeUtf8Value(sshFxpMkdir.path, out);
        FileAttributesCodec.writeValue(sshFxpMkdir.attributes, out);
    }

}
