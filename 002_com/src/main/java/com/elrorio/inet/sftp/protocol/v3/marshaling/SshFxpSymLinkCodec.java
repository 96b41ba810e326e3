/*
 * Converts a symbolic-link request between bytes and an SshFxpSymLink. The body is a uint32
 * request id followed by two UTF-8 paths, the link path first and the target path second.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpSymLink;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpSymLinkCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        String linkPath = StringCodec.readUtf8Value(in);
        // The two paths share a wire type and are told apart only by position. Swapping them here
        // or in write would exchange the link and its target.
        String targetPath = StringCodec.readUtf8Value(in);
        return new SshFxpSymLink(id, linkPath, targetPath);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpSymLink value = ((SshFxpSymLink) message);
        Uint32Codec.writeValue(value.id, out);
        StringCodec.writeUtf8Value(value.linkPath, out);
        StringCodec.writeUtf8Value(value.targetPath, out);
    }
}
