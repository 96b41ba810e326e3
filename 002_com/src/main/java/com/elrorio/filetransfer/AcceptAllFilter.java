/*
 * Filter that approves every file, whatever its name or remote timestamp.
 */
package com.elrorio.filetransfer;

final class AcceptAllFilter implements FileTimeFilter {

    @Override
    public boolean shouldTransfer(String name, long remoteTimeSeconds) {
        return true;
    }
    
}
