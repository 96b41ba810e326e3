/*
 * Converts an SshFxpRemove message to and from a uint32 request id followed by a UTF-8 filename,
 * written back in the same order read expects.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRemove;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpRemoveCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    // The filename is decoded into a String, and the message's filename field carries it back out
    // in write.
    String filename = StringCodec.readUtf8Value(stream);
    return new SshFxpRemove(id, filename);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpRemove remove = (SshFxpRemove) message;
    Uint32Codec.writeValue(remove.id, stream);
    StringCodec.writeUtf8Value(remove.filename, stream);
  }

}
