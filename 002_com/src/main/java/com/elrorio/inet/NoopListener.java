package com.elrorio.inet;

/**
 * Listener that ignores every value it receives.
 */
final class NoopListener implements ProgressCallback {

    NoopListener()
    {
    }

    @Override
    public void onProgress(long bytes) {

        //no-op
    }
}
