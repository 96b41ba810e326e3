package com.elrorio.inet;

/**
 * Thrown when the server answers a request with an error ({@link PayloadMessage}).
 */
public class DetailedException extends Exception {

    private static final long serialVersionUID = 1L;

    public DetailedException(Detail detail) {
        super(detail.name());
    }
}
