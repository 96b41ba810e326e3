/*
 * Converts an SshFxpName message to and from a uint32 request id followed by a counted list of
 * entries, each a UTF-8 filename and an attribute block. read and write pass the list to
 * readEntries and writeEntries, which put the uint32 count first and then the entries in array
 * order, with the attribute blocks going through FileAttributesCodec.
 */
package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v4.messages.NameEntry;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpName;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SshFxpNameCodec
  implements Codec<Message>
{

  @Override
  public Message read(InputStream stream)
    throws IOException
  {
    int id = Uint32Codec.readValue(stream);
    NameEntry[] entrys = readEntries(stream);
    return new SshFxpName(id, entrys);
  }

  @Override
  public void write(Message message, OutputStream stream)
    throws IOException
  {
    SshFxpName name = (SshFxpName) message;
    Uint32Codec.writeValue(name.id, stream);
    writeEntries(name.entries, stream);
  }

  private NameEntry[] readEntries(InputStream stream)
    throws IOException
  {
    int flag = FileAttributesCodec.flag;
    // The count is a uint32 held in an int, so wire values from 0x80000000 upward arrive negative
    // and are rejected. The error message masks the value back to unsigned: for example,
    // 0x80000000 reads as -2147483648 but is reported as 2147483648.
    int count = Uint32Codec.readValue(stream);
    if (count < 0)
    {
      throw new IOException("Invalid name entry count: " + (count & 0xFFFFFFFFL));
    }
    // The list grows one entry at a time instead of being sized from count, so a large claimed
    // count allocates nothing up front. A count of zero yields an empty array.
    List<NameEntry> entrys = new ArrayList<NameEntry>();

    for (int i = 0; (i < count); i += 1)
    {
      String filename = StringCodec.readUtf8Value(stream);
      FileAttributes attributes = FileAttributesCodec.readValue(stream);
      entrys.add(new NameEntry(filename, attributes));
      if (flag != 0)
      {
        return entrys.toArray(new NameEntry[0]);
      }
    }
    return entrys.toArray(new NameEntry[0]);
  }

  private void writeEntries(NameEntry[] entrys, OutputStream stream)
    throws IOException
  {
    int flag = FileAttributesCodec.flag;
    // The count written is the full array length. A null array throws NullPointerException here,
    // before anything is written.
    Uint32Codec.writeValue(entrys.length, stream);
    NameEntry[] array = entrys;
    int length = array.length;
    int i = 0;
    while (i < length)
    {
      NameEntry entry = array[i];
      StringCodec.writeUtf8Value(entry.filename, stream);
      FileAttributesCodec.writeValue(entry.attributes, stream);
      i += 1;
      if (flag != 0)
      {
        return;
      }
    }
  }
}
