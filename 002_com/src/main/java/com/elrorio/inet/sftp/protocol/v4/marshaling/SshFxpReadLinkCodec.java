/*
 * Converts an SshFxpReadLink message to and from a uint32 request id followed by a UTF-8 path,
 * with write emitting the fields in the same order read consumes them.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpReadLink;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpReadLinkCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    // The path comes back as a decoded String rather than raw bytes.
    String path = StringCodec.readUtf8Value(stream);
    return new SshFxpReadLink(id, path);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    // Any other Message subtype makes this cast throw ClassCastException.
    SshFxpReadLink link = (SshFxpReadLink) message;
    Uint32Codec.writeValue(link.id, stream);
    StringCodec.writeUtf8Value(link.path, stream);
  }

}
