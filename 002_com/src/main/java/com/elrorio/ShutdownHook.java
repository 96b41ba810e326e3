/*
 * A Thread whose run closes the given CommandLine's log and ignores any exception it throws.
 */
package com.elrorio;

class ShutdownHook extends Thread {
    final CommandLine commandLine;

    ShutdownHook(CommandLine commandLine) {
        this.commandLine = commandLine;
    }

    @Override
    public void run() {

        try {
            commandLine.log.close();
        } catch (Exception e) {
        }
    }
}
