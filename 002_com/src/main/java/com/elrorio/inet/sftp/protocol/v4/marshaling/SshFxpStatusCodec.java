/*
 * Converts an SshFxpStatus message to and from a uint32 request id, a uint32 status code, a UTF-8
 * message and a UTF-8 language tag, in that order.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpStatus;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpStatusCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    // The code is kept as a plain int, and no mapping to named statuses happens here.
    int code = Uint32Codec.readValue(stream);
    String message = StringCodec.readUtf8Value(stream);
    // The two strings use the same encoding, so read and write must keep the message before the
    // language tag or the two values would swap unnoticed.
    String languageTag = StringCodec.readUtf8Value(stream);
    return new SshFxpStatus(id, code, message, languageTag);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpStatus status = (SshFxpStatus) message;
    Uint32Codec.writeValue(status.id, stream);
    Uint32Codec.writeValue(status.code, stream);
    StringCodec.writeUtf8Value(status.message, stream);
    StringCodec.writeUtf8Value(status.languageTag, stream);
  }

}
