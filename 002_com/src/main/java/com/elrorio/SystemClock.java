/*
 * TimeSource2 that reports wall-clock time in milliseconds since the Unix epoch.
 */
package com.elrorio;

public class SystemClock implements TimeSource2 {
    @Override public long getTime () {
        return System.currentTimeMillis();
    }
}
