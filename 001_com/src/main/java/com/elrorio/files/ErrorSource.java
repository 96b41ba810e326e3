/*
 * Lets an object hand its callers an Exception it holds.
 */
package com.elrorio.files;

public interface ErrorSource {
    public Exception getException();
}
