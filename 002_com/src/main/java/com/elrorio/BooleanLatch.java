package com.elrorio;

public class BooleanLatch {
    public static final int NO_TIMEOUT = 0;

    private boolean state;

    public BooleanLatch(boolean initial) {
        this.state = initial;
    }

    public BooleanLatch() {
        this(false);
    }

    public synchronized boolean get() {
        return state;
    }

    public synchronized boolean isClear() {
        return !state;
    }

    public synchronized void set(boolean state) {
        if (state != this.state) {
            this.state = state;
            notifyAll();
        }
    }

    public synchronized boolean acquire(long timeout) {
        boolean waitResult = awaitClear(timeout);
        if (waitResult) {
            set(true);
        }
        return waitResult;
    }

    public synchronized boolean acquire() {
        return acquire(NO_TIMEOUT);
    }

    public synchronized boolean release(long timeout) {
        boolean waitResult = awaitSet(timeout);
        if (waitResult) {
            set(false);
        }
        return waitResult;
    }

    public synchronized boolean release() {
        return release(NO_TIMEOUT);
    }

    public boolean awaitSet(long timeout) {
        return awaitState(true, timeout);
    }

    public boolean awaitSet() {
        return awaitSet(NO_TIMEOUT);
    }

    public boolean awaitClear(long timeout) {
        return awaitState(false, timeout);
    }

    public boolean awaitClear() {
        return awaitClear(NO_TIMEOUT);
    }

    public synchronized boolean awaitState(boolean desired, long timeout) {

        if (timeout == NO_TIMEOUT) {
            // Wait without a time limit; interrupts are ignored
            while(state != desired) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            return true;
        }

        long now = System.currentTimeMillis();
        final long giveUp = now + timeout;
        long millis = timeout;

        while(state != desired && millis > 0) {
            try {
                wait(millis);
            } catch (InterruptedException ignored) {
            }
            now = System.currentTimeMillis();
            millis = giveUp - now;
        }

        return state == desired;
    }

    public boolean awaitState(boolean desired) {
        return awaitState(desired, NO_TIMEOUT);
    }

    public synchronized boolean getAndSet(boolean state) {
        boolean result = this.state;

        this.state = state;

        return result;
    }

}
