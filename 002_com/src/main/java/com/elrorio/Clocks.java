package com.elrorio;

import java.util.Calendar;

public class Clocks {

    private static Clock CLOCK = new DefaultClock();

    public static Clock getClock() {
        return CLOCK;
    }

    public static void setClock(Clock c) {
        CLOCK = c;
    }

    private Clocks() {
    }

    public static long currentTimeMillis() {
        return CLOCK.currentTime();
    }

    public static boolean isBeforeOrAt(long instant) {
        return currentTimeMillis() <= instant;
    }

    public static boolean isAfterOrAt(long instant) {
        return instant <= currentTimeMillis();
    }

    public static long addToNow(long millis) {
        return currentTimeMillis() + millis;
    }

    public static long subtractFromNow(long millis) {
        return currentTimeMillis() - millis;
    }
    public static long elapsedSince(long millis) {
        return currentTimeMillis() - millis;
    }

    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
