/*
 * Converts an SshFxpOpen message to and from a uint32 request id, a UTF-8 filename, a uint32
 * open-flag mask and an attribute block, in that order. Open flags go through FileOpenFlagsFormat
 * and attributes through FileAttributesCodec, and write mirrors read field for field.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v4.messages.FileOpenFlags;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpOpen;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpOpenCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    String filename = StringCodec.readUtf8Value(stream);
    // The open flags sit between the filename and the attributes, so moving them in either method
    // would misalign the attribute block on the other side.
    FileOpenFlags flags = FileOpenFlagsFormat.parse(Uint32Codec.readValue(stream));
    FileAttributes attributes = FileAttributesCodec.readValue(stream);
    return new SshFxpOpen(id, filename, flags, attributes);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpOpen open = (SshFxpOpen) message;
    Uint32Codec.writeValue(open.id, stream);
    StringCodec.writeUtf8Value(open.filename, stream);
    Uint32Codec.writeValue(FileOpenFlagsFormat.format(open.openFlags), stream);
    FileAttributesCodec.writeValue(open.attributes, stream);
  }

}
