/*
 * Performs the same event conversion as the FTP adapter, but for an FtpsTransfer. Each client
 * callback becomes a file-transfer event fired on the owning transfer, with field values copied
 * across unchanged. The named-event and elements callbacks are dropped. The adapter keeps only the
 * transfer reference.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.ElementsEvent;
import com.elrorio.inet.FileEvent;
import com.elrorio.inet.FileEvent2;
import com.elrorio.inet.LabeledNode;
import com.elrorio.inet.MessageHandler3;
import com.elrorio.inet.NameValuePair;
import com.elrorio.inet.NamedEvent;
import com.elrorio.inet.NamedEvent2;
import com.elrorio.inet.NamedNode;
import com.elrorio.inet.NamedNode2;
import com.elrorio.inet.NamedValue;
import com.elrorio.inet.NamedValue2;
import com.elrorio.inet.NamedValue4;
import com.elrorio.inet.PathEvent;
import com.elrorio.inet.ThreeFieldNode;
import com.elrorio.inet.TransferEvent;

/**
 * Converts FTPS client events to file transfer events.
 *
 */
public class FtpsEventAdapter
  implements MessageHandler3
{
  /**
   * Owner transfer; it is the source of each created event and is also used to fire it.
   */
  final FtpsTransfer transfer;

  /**
   * Protected, so only this package or subclasses can create an adapter for a transfer.
   */
  protected FtpsEventAdapter(final FtpsTransfer transfer)
  {
    this.transfer = transfer;
  }

  @Override
  public void onChangeDirectory(final NamedNode ev)
  {
    transfer.fireEvent(new FileTransferChangeDirEvent(transfer, ev.getName()));
  }

  @Override
  public void onDeleteFile(final NameValuePair ev)
  {
    transfer.fireEvent(new FileTransferDeleteFileEvent(transfer, ev.getName(), ev.getValue()));
  }

  @Override
  public void onDeleteDirectory(final NamedValue2 ev)
  {
    transfer.fireEvent(new FileTransferDeleteDirEvent(transfer, ev.getName(), ev.getValue()));
  }

  @Override
  public void onRenameFile(final ThreeFieldNode ev)
  {
    // Passes the first, second and third fields in order.
    transfer.fireEvent(new FileTransferRenameFileEvent(transfer, ev.getFirst(), ev.getSecond(), ev.getThird()));
  }

  @Override
  public void onCreateDirectory(final NamedValue ev)
  {
    transfer.fireEvent(new FileTransferCreateDirEvent(transfer, ev.getName(), ev.getValue()));
  }

  @Override
  public void onCommand(final LabeledNode ev)
  {
    transfer.fireEvent(new FileTransferCommandEvent(transfer, ev.getLabel()));
  }

  @Override
  public void onConnected(final NamedNode2 ev)
  {
    transfer.fireEvent(new FileTransferConnectedEvent(transfer, ev.getName()));
  }

  @Override
  public void onNamedEvent(final NamedEvent ev)
  {
    // ignored
  }

  @Override
  public void onDisconnected(final NamedEvent2 ev)
  {
    transfer.fireEvent(new FileTransferDisconnectedEvent(transfer, ev.getName()));
  }

  @Override
  public void onDownload(final PathEvent ev)
  {
    // Copies the name, path, kind, size and modified time, and always sets the last flag to false.
    transfer.fireEvent(new FileTransferDownloadEvent(transfer, ev.getName(), ev.getPath(), ev.getKind(), ev.getSize(), ev.getModified(), false));
  }

  @Override
  public void onElementsEvent(final ElementsEvent ev)
  {
    // ignored
  }

  @Override
  public void onProgress(final FileEvent2 ev)
  {
    // Every field of the incoming event is mapped one to one, in order, into the progress event.
    transfer.fireEvent(new FileTransferProgressEvent(transfer, ev.getSource(), ev.getDestination(), ev.getRemotePath(), ev.getKind(), ev.getTotal(), ev.getOffset(), ev.getLimit()));
  }

  @Override
  public void onResponse(final NamedValue4 ev)
  {
    transfer.fireEvent(new FileTransferResponseEvent(transfer, ev.getName()));
  }

  @Override
  public void onUpload(final TransferEvent ev)
  {
    // The argument order is file name, remote path, local path, bytes done, total bytes.
    transfer.fireEvent(new FileTransferUploadEvent(transfer, ev.getFileName(), ev.getPath(), ev.getLocalPath(), ev.getBytesDone(), ev.getTotalBytes()));
  }

  @Override
  public void handle(final FileEvent ev)
  {
    // An index of 0 is passed as 0, and any nonzero index, for example 3, is passed as 1.
    transfer.fireEvent(new FileInfoEvent(transfer, ev.getFileName(), ev.getDirectory(), ev.getFullPath(), ev.getIndex() == 0L ? 0 : 1));
  }
}
