package com.elrorio.inet;

/**
 * Handler that accepts byte data messages.
 *
 */
public interface ResultHandler extends Handle {

    /**
     * Handles the given message
     *
     * @param obj the message
     */
    void handle(ByteDataMessage obj);
}
