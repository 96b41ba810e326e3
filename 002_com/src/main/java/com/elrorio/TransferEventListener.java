package com.elrorio;

import java.util.EventListener;

/**
 * Interface for a listener of specific transfer events.
 */
public interface TransferEventListener
  extends EventListener
{
  void handleStatus(NameValue event);
  void handleProgress(ListingEntry event);
  void handleTransferred(FileMapping event);
  void handleError(ScrambledString event);
  void handleStarted(TimerEvent event);
  void handleFinished(SequenceNumber event);
}
