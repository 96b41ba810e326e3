/*
 * Decides from a file's name and timestamp whether it is transferred.
 */
package com.elrorio.filetransfer;

public interface FileTimeFilter {

    FileTimeFilter DEFAULT_CHECK = new RejectAllFilter();
    FileTimeFilter TIMESTAMP_CHECK = new AcceptAllFilter();

    boolean shouldTransfer(String fileName, long timestamp);
}
