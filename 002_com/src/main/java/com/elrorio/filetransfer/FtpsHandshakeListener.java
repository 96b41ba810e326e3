package com.elrorio.filetransfer;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * Listens for low level SSL handshaking process notifications and converts them to events.
 */
public class FtpsHandshakeListener
  implements HandshakeCompletedListener
{
  final FtpsTransfer transfer;

  protected FtpsHandshakeListener(final FtpsTransfer transfer)
  {
    this.transfer = transfer;
  }

  @Override
  public void handshakeCompleted(final HandshakeCompletedEvent ev)
  {
    transfer.fireEvent(new SslHandshakeEvent(transfer, ev));
  }
}
