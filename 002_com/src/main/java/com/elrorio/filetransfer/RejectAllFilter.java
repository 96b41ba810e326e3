/*
 * Filter that turns down every file, whatever its name or remote timestamp.
 */
package com.elrorio.filetransfer;

final class RejectAllFilter implements FileTimeFilter {

    @Override
    public boolean shouldTransfer(String name, long remoteTimeSeconds) {
        return false;
    }
    
}
