/*
 * Converts an SshFxpMkdir message to and from a uint32 request id, a UTF-8 path and a full
 * attribute block. The attribute block is delegated to FileAttributesCodec, so any change to that
 * block's layout changes this message too.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpMkdir;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpMkdirCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    String path = StringCodec.readUtf8Value(stream);
    // The attributes follow the path directly, so read and write must both keep the
    // path-then-attributes order.
    FileAttributes attributes = FileAttributesCodec.readValue(stream);
    return new SshFxpMkdir(id, path, attributes);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpMkdir mkdir = (SshFxpMkdir) message;
    Uint32Codec.writeValue(mkdir.id, stream);
    StringCodec.writeUtf8Value(mkdir.path, stream);
    FileAttributesCodec.writeValue(mkdir.attributes, stream);
  }

}
