package com.elrorio.ftpapplet;

/** Whether a session with a server is active; cleared when the connection ends. */
final class TransferState {
    private static volatile boolean active;

    private TransferState() {
    }

    static void setActive(boolean state) {
        active = state;
    }

}
