package com.elrorio.inet;

/**
 * Listener that ignores every value it receives.
 */
final class NoopListener implements BytesListener {

    NoopListener()
    {
    }

    @Override
    public void onBytes(long bytes) {

        //no-op
    }
}
