package com.elrorio;

/**
 * {@link Listener} that ignores every event.
 */
final class NoopListener implements Listener {
    @Override
    public void onStart(Channel2 channel) {
    }

    @Override
    public void onReady(Channel2 channel) {
    }

    @Override
    public void onError(Channel2 channel, Throwable throwable) {
    }

    @Override
    public void onData(Channel2 channel, byte[] data, int offset, int length) {
    }

    @Override
    public void onEnd(Channel2 channel) {
    }
}
