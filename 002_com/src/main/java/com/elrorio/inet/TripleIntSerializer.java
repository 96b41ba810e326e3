/*
 * Codec that writes an IntRange as three ints (typeCode, start, end) and reads three ints back in
 * that order into a new IntRange.
 */
package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TripleIntSerializer implements Codec<AddressedMessage>
{
   @Override
   public AddressedMessage read(InputStream i) throws IOException
   {
      int first = Config.readInt(i);
      int start = Config.readInt(i);
      int end = Config.readInt(i);
      // The first int read fills the constructor slot that write takes from typeCode, so the order
      // matches on both sides.
      return new IntRange(first, start, end);
   }

   @Override
   public void write(AddressedMessage message, OutputStream o) throws IOException
   {
      // Any AddressedMessage other than IntRange fails here with ClassCastException.
      IntRange value = (IntRange) message;
      Config.writeInt(value.typeCode, o);
      Config.writeInt(value.start, o);
      Config.writeInt(value.end, o);
   }
}
