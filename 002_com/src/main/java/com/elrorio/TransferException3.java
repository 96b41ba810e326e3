package com.elrorio;

public class TransferException3 extends Exception {
    public TransferException3() {}

    public TransferException3(String message) {
        super(message);
    }

    public TransferException3(String message, Throwable cause) {
        super(message, cause);
    }

    public TransferException3(Throwable cause) {
        super(cause);
    }
}
