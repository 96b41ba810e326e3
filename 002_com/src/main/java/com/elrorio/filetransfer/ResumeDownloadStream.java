package com.elrorio.filetransfer;

import com.elrorio.Preconditions;
import com.elrorio.IoUtils;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * An input stream which uses PipedInputStream internally to stream (possibly) large files.
 * If there are any exceptions thrown during the download, they will be caught,
 * and rethrown as IOExceptions from read methods of this stream.
 */
public class ResumeDownloadStream
  extends PipedInputStream
  implements Runnable
{
  private final FileTransfer       client;
  private final String             remotePath;
  private final long               offset;
  private final PipedOutputStream pipeOutput;
  private volatile Exception error;

  public static ResumeDownloadStream create(FileTransfer client, String remotePath, long offset)
    throws Exception
  {
    PipedOutputStream output = new PipedOutputStream();
    ResumeDownloadStream download = new ResumeDownloadStream(client, remotePath, offset, output);
    // need to call connect before there is data to be streamed (and read) from pipedInput stream
    output.connect(download);
    new Thread(download).start();
    return download;
  }

  private ResumeDownloadStream(final FileTransfer client, final String remotePath, final long offset, final PipedOutputStream pipeOutput)
  {
    Preconditions.requireNonNull(client);
    this.client = client;
    Preconditions.requireNonNull((Object) remotePath);
    this.remotePath = remotePath;
    this.offset = offset;
    Preconditions.requireNonNull(pipeOutput);
    this.pipeOutput = pipeOutput;
  }

  @Override
  public void run()
  {
    try {
      client.resumeDownload(pipeOutput, remotePath, offset);
    } catch (Exception e) {
      // rethrown from the read methods
      error = e;
    } finally {
      IoUtils.closeQuietly(pipeOutput);
    }
  }

  @Override
  public synchronized int read() throws IOException
  {
    rethrowError();
    return super.read();
  }

  @Override
  public synchronized int read(byte[] buffer, int offset, int length) throws IOException
  {
    rethrowError();
    return super.read(buffer, offset, length);
  }

  private void rethrowError()
    throws IOException
  {
    if (error != null) throw IoUtils.toIOException(error);
  }

}
