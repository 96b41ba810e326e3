/*
 * Creates a BytePair context and transforms a byte array and length with it, returning a byte
 * array. Both steps report errors as WrappedIOException.
 */
package com.elrorio.inet;

public abstract interface PacketTransformer
{
  public abstract BytePair createContext()
    throws WrappedIOException;
  
  public abstract byte[] process(BytePair context, byte[] data, int length)
    throws WrappedIOException;
}
