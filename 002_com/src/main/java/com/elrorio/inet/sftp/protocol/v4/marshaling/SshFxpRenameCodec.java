/*
 * Converts an SshFxpRename message to and from a uint32 request id followed by two UTF-8 paths,
 * with the old path first and the new path second.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRename;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpRenameCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    String oldPath = StringCodec.readUtf8Value(stream);
    // Both paths use the same string encoding, so swapping these two reads, or the matching
    // writes, would silently exchange source and target without any decoding error.
    String newPath = StringCodec.readUtf8Value(stream);
    return new SshFxpRename(id, oldPath, newPath);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpRename rename = (SshFxpRename) message;
    Uint32Codec.writeValue(rename.id, stream);
    StringCodec.writeUtf8Value(rename.oldPath, stream);
    StringCodec.writeUtf8Value(rename.newPath, stream);
  }

}
