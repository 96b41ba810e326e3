/*
 * Runnable that reports whether it is running or finished and can be cancelled.
 */
package com.elrorio;

public interface StoppableTask extends Runnable {

    boolean isRunning();

    boolean isFinished();

    void cancel();

}
