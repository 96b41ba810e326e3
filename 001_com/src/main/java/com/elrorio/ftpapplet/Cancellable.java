package com.elrorio.ftpapplet;

/**
 * A control that runs its command when the applet is told it was pressed.
 */
public interface Cancellable {

    void cancel();
}
