/*
 * A callback type with one method that receives a TimedMessage.
 */
package com.elrorio.inet;

public interface ReplyHandler extends Handle {

    void handle(TimedMessage object);
}
