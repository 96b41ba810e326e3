/*
 * Wraps an output stream for a RestFileTransfer, forwarding each write, counting its bytes and
 * firing a direction-1 progress event at position startOffset + bytesWritten. An event fires when
 * more than reportThreshold bytes have been written since the last one, or when the count equals
 * totalSize. flush and close only delegate.
 */
package com.elrorio.filetransfer;

import java.io.IOException;
import java.io.OutputStream;

class RestProgressOutputStream
  extends OutputStream
{
  private final OutputStream   stream;
  private final String fileName;
  private final String localPath;
  private final String remotePath;
  private final long   startOffset;
  private final long   totalSize;
  private final long reportThreshold;
  private       long   bytesWritten;
  private       long   lastReported;
  final         RestFileTransfer transfer;

  /**
   * The marker parameter only picks this overload, which hands everything else to the main
   * constructor.
   */
  RestProgressOutputStream(final RestFileTransfer transfer, final OutputStream stream, final String fileName, final String localPath, final String remotePath, final long startOffset, final long totalSize, final long reportThreshold, final EmptyMarker marker)
  {
    this(transfer, stream, fileName, localPath, remotePath, startOffset, totalSize, reportThreshold);
  }

  RestProgressOutputStream(final RestFileTransfer transfer, final OutputStream stream, final String fileName, final String localPath, final String remotePath, final long startOffset, final long totalSize, final long reportThreshold)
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
  public void write(final int value) throws IOException
  {
    stream.write(value);
    bytesWritten += 1;
    reportIfNeeded();
  }

  @Override
  public void write(final byte[] buffer, final int off, final int len) throws IOException
  {
    stream.write(buffer, off, len);
    // The whole len is counted, and only after the wrapped write returns without throwing.
    bytesWritten += len;
    reportIfNeeded();
  }

  @Override
  public void flush() throws IOException
  {
    stream.flush();
  }

  @Override
  public void close() throws IOException
  {
    stream.close();
  }

  private void reportIfNeeded()
  {
    if (shouldReport()) report();
  }

  private boolean shouldReport()
  {
    // With a total of 10 bytes and a large threshold, the write that brings the count to exactly
    // 10 still fires, so completion is always reported when the count matches.
    return bytesWritten - lastReported > reportThreshold || bytesWritten == totalSize;
  }

  private void report()
  {
    // The mark is updated before the event is built, so the next gap is measured from this write.
    lastReported = bytesWritten;
    transfer.fireEvent(new FileTransferProgressEvent(transfer, fileName, localPath, remotePath, 1, startOffset + bytesWritten, 0L, totalSize));
  }
}
