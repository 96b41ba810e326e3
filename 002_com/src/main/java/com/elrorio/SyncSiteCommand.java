/*
 * Command-line entry point that parses arguments and runs a transfer, exiting 0 on success. An
 * IllegalArgumentException exits 1 silently; any other exception prints a stack trace and exits 1.
 */
package com.elrorio;

@PublicApi
public class SyncSiteCommand {

    public static void main(String[] args) throws Exception {
        try {
            CommandLine commandLine = new CommandLine(args);
            new TransferRunner().runTransfer(commandLine);
            System.exit(0);
        } catch (IllegalArgumentException e) {
            // exit with status 1 without a stack trace
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.exit(1);
    }

    private SyncSiteCommand() {
    }
}
