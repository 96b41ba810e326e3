package com.elrorio.filetransfer;

/**
 * A transfer failed because the server did not accept the credentials.
 */
public class AuthenticationFailedException extends TransferFailedException {
    private static final long serialVersionUID = 1L;

    public AuthenticationFailedException() {
    }

    public AuthenticationFailedException(String message) {
        super(message);
    }
}
