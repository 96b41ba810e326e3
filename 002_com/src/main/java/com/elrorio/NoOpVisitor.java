/*
 * Gives each of its six TransferEventListener callbacks an empty body, for use where a listener is
 * required but no reaction is wanted.
 */
package com.elrorio;

public class NoOpVisitor implements TransferEventListener {
    @Override
    public void handleStatus(NameValue code) {}

    @Override
    public void handleProgress(ListingEntry bytesWritten) {}

    @Override
    public void handleTransferred(FileMapping fileMapping) {}

    @Override
    public void handleError(ScrambledString error) {}

    @Override
    public void handleStarted(TimerEvent event) {}

    @Override
    public void handleFinished(SequenceNumber event) {}
}
