/*
 * Codec that reads and writes an IntValueMessage as one int through Config's int helpers.
 */
package com.elrorio.inet;

import com.elrorio.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntSerializer extends AbstractMessageCodec
{
   @Override
   public Message3 read(InputStream i) throws IOException
   {
      int value = Config.readInt(i);
      return new IntValueMessage(value);
   }

   @Override
   public void write(Message3 message, OutputStream o) throws IOException
   {
      // Any Message3 other than IntValueMessage fails here with ClassCastException.
      Config.writeInt(((IntValueMessage)message).value, o);
   }
}
