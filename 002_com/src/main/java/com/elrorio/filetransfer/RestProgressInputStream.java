/*
 * Wraps an input stream and counts the bytes delivered by read and skip, firing a progress event
 * on the owning RestFileTransfer whenever the count since the last event exceeds the threshold.
 * Events carry direction 0 and the absolute position startOffset + bytesRead. Unlike the output
 * wrappers, nothing is fired when the count reaches totalSize. available, close, mark, reset and
 * markSupported pass straight to the wrapped stream and do not change the count.
 */
package com.elrorio.filetransfer;

import java.io.IOException;
import java.io.InputStream;

class RestProgressInputStream
  extends InputStream
{
  private final InputStream   stream;
  private final String fileName;
  private final String localPath;
  private final String remotePath;
  private final long   startOffset;
  private final long   totalSize;
  /**
   * A report needs more than this many new bytes.
   */
  private final long reportThreshold;
  private       long   bytesRead;
  /**
   * bytesRead as it stood when the last event fired.
   */
  private       long   lastReported;
  final         RestFileTransfer transfer;

  /**
   * The extra marker argument only chooses this overload, which passes everything else to the main
   * constructor.
   */
  RestProgressInputStream(final RestFileTransfer transfer, final InputStream stream, final String fileName, final String localPath, final String remotePath, final long startOffset, final long totalSize, final long reportThreshold, final EmptyMarker marker)
  {
    this(transfer, stream, fileName, localPath, remotePath, startOffset, totalSize, reportThreshold);
  }

  RestProgressInputStream(final RestFileTransfer transfer, final InputStream stream, final String fileName, final String localPath, final String remotePath, final long startOffset, final long totalSize, final long reportThreshold)
  {
    this.transfer = transfer;
    this.stream = stream;
    this.fileName = fileName;
    this.localPath = localPath;
    this.remotePath = remotePath;
    this.startOffset = startOffset;
    this.totalSize = totalSize;
    this.reportThreshold = reportThreshold;
  }

  @Override
  public int read() throws IOException
  {
    int read = stream.read();
    // An end-of-stream result of -1 is neither counted nor reported.
    if (read != -1) {
      bytesRead += 1;
      reportIfNeeded();
    }
    return read;
  }

  @Override
  public int read(final byte[] buffer, final int offset, final int length) throws IOException
  {
    // Only the bytes actually read are counted, which may be fewer than length; a read of 0 bytes
    // adds nothing.
    final int read = stream.read(buffer, offset, length);
    if (read != -1) {
      bytesRead += read;
      reportIfNeeded();
    }
    return read;
  }

  @Override
  public long skip(final long count) throws IOException
  {
    // Skipped bytes count as consumed, so progress moves forward past them as well.
    final long skip = stream.skip(count);
    if (skip != -1L) {
      bytesRead += skip;
      reportIfNeeded();
    }
    return skip;
  }

  @Override
  public int available() throws IOException
  {
    return stream.available();
  }

  @Override
  public void close() throws IOException
  {
    stream.close();
  }

  @Override
  public void mark(final int readlimit)
  {
    stream.mark(readlimit);
  }

  @Override
  public void reset() throws IOException
  {
    stream.reset();
  }

  @Override
  public boolean markSupported()
  {
    return stream.markSupported();
  }

  private void reportIfNeeded()
  {
    if (shouldReport()) report();
  }

  private boolean shouldReport()
  {
    // The test is strictly greater: with a threshold of 1000, a count of 1000 new bytes fires
    // nothing, while 1001 fires.
    return bytesRead - lastReported > reportThreshold;
  }

  private void report()
  {
    lastReported = bytesRead;
    // When resuming at offset 5000 after reading 2000 bytes, the event reports position 7000 out
    // of totalSize.
    transfer.fireEvent(new FileTransferProgressEvent(transfer, fileName, localPath, remotePath, 0, startOffset + bytesRead, 0L, totalSize));
  }
}
