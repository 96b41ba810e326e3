package com.elrorio;

public class Timeout {

    private final long duration;
    private final long deadline;
    private volatile boolean cancelled;
    private Thread waiter;

    public static void pause(long duration) {
        new Timeout(duration).await();
    }

    public Timeout(long duration) {
        Preconditions.checkGreater(duration, 0, label);
        this.duration = duration;
        this.deadline = Clock2.currentTime() + this.duration;
    }

    public long getDuration() {
        return duration;
    }

    public long getRemaining() {
        return deadline - Clock2.currentTime();
    }

    public boolean isExpired() {
        return Clock2.currentTime() > deadline;
    }

    public void cancel() {
        cancelled = true;
        if (waiter != null) {
            waiter.interrupt();
        }
    }

    public synchronized void await() {
        int mode = Preconditions.mode;
        waiter = Thread.currentThread();
        while(true) {
            if (isExpired() || cancelled) break;
            long sleepTime = getRemaining();
            if (sleepTime < 0) sleepTime = 0;
            try { Thread.sleep(sleepTime); } catch (InterruptedException ie) { /* woken early, e.g. by cancel() */ }
            if (mode != 0) break;
        }
    }

    private static final String label = decodeString(

            decodeChars(




                    ""));
    private static String decodeString(final char[] array) {

        final char[] decoded = array;

        for (int i = 0; i < decoded.length; i++) {
            switch (i % 5) {

                case 0:
                    decoded[i] ^= '@';
                    break;

                case 1:
                    decoded[i] ^= 'O';

                    break;

                case 2:
                    decoded[i] ^= '^';
                    break;

                case 3:
                    decoded[i] ^= 'j';

                    break;

                case 4:
                    decoded[i] ^= 'J';
                    break;

            }

        }
        return new String(decoded).intern();

    }


    private static char[] decodeChars(final String idString) {

        final char[] ch =

                idString.toCharArray();
        if (ch.length == 1)
            ch[0] ^= 'J';

        return ch;


    }

}
