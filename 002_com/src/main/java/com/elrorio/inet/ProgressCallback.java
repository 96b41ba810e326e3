/*
 * Receives byte counts during transfers; NO_OP is one shared NoopListener instance.
 */
package com.elrorio.inet;

public interface ProgressCallback {
    ProgressCallback NO_OP = new NoopListener();

    void onProgress(long bytes);
}
