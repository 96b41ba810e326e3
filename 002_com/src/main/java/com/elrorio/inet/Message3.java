/*
 * Abstract base for messages, holding only three static boolean flags shared process-wide.
 */
package com.elrorio.inet;

public abstract class Message3 {

    public static boolean verbose = false;

    public static boolean flag;

    public static boolean enabled;
}
