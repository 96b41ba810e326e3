/*
 * Converts an SshFxpInit message to and from its wire body, which holds only a uint32 version
 * number and no request id.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpInit;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpInitCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int version = Uint32Codec.readValue(stream);
    return new SshFxpInit(version);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    // The cast throws ClassCastException for any other Message subtype before anything is written.
    Uint32Codec.writeValue(((SshFxpInit) message).version, stream);
  }

}
