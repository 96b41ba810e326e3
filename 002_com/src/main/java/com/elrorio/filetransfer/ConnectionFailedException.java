package com.elrorio.filetransfer;

/**
 * A transfer failed because the server could not be reached or refused the session.
 */
public class ConnectionFailedException extends TransferFailedException {
    private static final long serialVersionUID = 1L;

    public ConnectionFailedException() {
    }

    public ConnectionFailedException(String message) {
        super(message);
    }
}
