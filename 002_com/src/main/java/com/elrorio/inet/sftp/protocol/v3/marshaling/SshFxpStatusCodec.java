/*
 * Converts a status reply between bytes and an SshFxpStatus. The body is a uint32 request id, a
 * uint32 code, a UTF-8 message text and a UTF-8 language tag, and write emits them in the same
 * order that read takes them.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpStatus;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpStatusCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // The code is kept as the raw int from the wire and is not checked against any set of
        // known values.
        int code = Uint32Codec.readValue(in);
        String message = StringCodec.readUtf8Value(in);
        // The text and the language tag are both plain UTF-8 strings, so only their order
        // separates them.
        String languageTag = StringCodec.readUtf8Value(in);
        return new SshFxpStatus(id, code, message, languageTag);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpStatus value = ((SshFxpStatus) message);
        Uint32Codec.writeValue(value.id, out);
        Uint32Codec.writeValue(value.code, out);
        StringCodec.writeUtf8Value(value.message, out);
        StringCodec.writeUtf8Value(value.languageTag, out);
    }
}
