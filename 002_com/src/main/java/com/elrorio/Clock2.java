package com.elrorio;

import java.util.Calendar;

public class Clock2 {

    private static Clock CLOCK = new DefaultClock();

    public static Clock getClock() {
        return CLOCK;
    }

    public static void setClock(Clock c) {
        CLOCK = c;
    }

    private Clock2() {
    }

    public static long currentTime() {
        return CLOCK.currentTime();
    }

    public static boolean isBeforeOrAt(long instant) {
        return currentTime() <= instant;
    }

    public static boolean isAfterOrAt(long instant) {
        return instant <= currentTime();
    }

    public static long addToNow(long millis) {
        return currentTime() + millis;
    }

    public static long subtractFromNow(long millis) {
        return currentTime() - millis;
    }
    public static long millisSince(long millis) {
        return currentTime() - millis;
    }

    public static void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
