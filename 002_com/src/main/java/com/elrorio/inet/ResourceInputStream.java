/*
 * InputStream that opens a file on a FileTransferClient2 at a given offset and forwards every
 * read, skip and available call to the returned stream. It can connect the client before opening.
 * On close it shuts the delegate and, if asked, releases the client's connection.
 */
package com.elrorio.inet;

import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public class ResourceInputStream extends InputStream
{
   private FileTransferClient2 source;
   private boolean releaseOnClose;
   private InputStream delegate;

   public ResourceInputStream(FileTransferClient2 source, boolean connectOnOpen, boolean releaseOnClose, String fileName, long offset) throws IOException, InetException
   {
      this.source = source;
      // Connecting must happen before openInputStream, which needs a live client.
      if (connectOnOpen)
         this.source.connect();
      this.delegate = this.source.openInputStream(fileName, offset);
      this.releaseOnClose = releaseOnClose;
   }

   @Override
   public int read() throws IOException
   {
      return delegate.read();
   }

   @Override
   public int read(byte[] b) throws IOException
   {
      return delegate.read(b);
   }

   @Override
   public int read(byte[] b, int off, int len) throws IOException
   {
      return delegate.read(b, off, len);
   }

   @Override
   public void close()
   {
      IoUtils.closeQuietly(delegate);
      if (releaseOnClose)
         source.closeConnectionQuietly();
   }

   @Override
   public synchronized int available() throws IOException
   {
      return delegate.available();
   }

   @Override
   public synchronized long skip(long n) throws IOException
   {
      return delegate.skip(n);
   }
}
