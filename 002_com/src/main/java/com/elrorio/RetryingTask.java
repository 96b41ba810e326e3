package com.elrorio;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * Executes {@link Callable} task several times until the task succeeds or the
 * number of attempts is exhausted.
 *
 */
public class RetryingTask<T> implements Callable<T> {

    private final Callable<T> task;
    private final long delayMillis;
    private final int maxAttempts;
    private boolean succeeded;
    private int attempts;
    private T result;
    private volatile boolean cancelled;
    private Exception lastError;

    //region Api
    public static <T> T run(Callable<T> task, long delayMillis, int maxAttempts) throws Exception {
        return new RetryingTask<>(task, delayMillis, maxAttempts).call();
    }

    public RetryingTask(Callable<T> task, long delayMillis, int maxAttempts) {
        Preconditions.requireNonNullOnly(task);
        this.task = task;
        Preconditions.checkGreaterOrEqual(delayMillis, 0, labels[1]);
        this.delayMillis = delayMillis;
        Preconditions.checkGreater(maxAttempts, 0, labels[0]);
        this.maxAttempts = maxAttempts;
    }

    @Override
    public T call() throws Exception {
        int counter = Preconditions.counter;
        reset();
        while (shouldRetry()) {
            attempt();
            // a non-zero shared counter limits the run to a single attempt
            if (counter != 0) {
                break;
            }
        }
        checkCancelled();
        rethrowLastError();
        return result;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public String toString(){
        return labels[4] + task +
            labels[2] + delayMillis +
            labels[8] + maxAttempts +
            labels[6] + succeeded +
            labels[3] + attempts +
            labels[5] + result +
            labels[9] + cancelled +
            labels[7] + lastError +
            '}';
    }

    private void reset() {
        succeeded = false;
        attempts = 0;
        result = null;
        lastError = null;
    }

    private boolean shouldRetry() {
        return !succeeded && attempts < maxAttempts && !cancelled;
    }

    private void attempt() throws Exception {
        try {
            result = task.call();
            succeeded = true;
        } catch (Exception e) {
            recordFailure(e);
        }
    }

    private void recordFailure(Exception e) throws Exception {
        lastError = e;
        attempts++;
        backoff();
    }

    private void backoff() {
        new Timeout(delayMillis).await();
    }

    private void checkCancelled() {
        if (!succeeded && cancelled) {
            throw new CancellationException();
        }
    }

    private void rethrowLastError() throws Exception {
        if (!succeeded && lastError != null) {
            throw lastError;
        }
    }
    //endregion

    //region Supporting
    private static final String[] labels = {
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
        };
    
    private static char[] toXorChars(String value) {
        char[] result = (value).toCharArray();
        if (result.length == 1) {
            result[0] = (char) (76 ^ result[0]);
        }
        return result;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ decode(i));
        }
        return new String(chars).intern();
    }

    private static int decode(int index) {
        switch(index % 5) {
            case 0: return 41;
            case 1: return 80;
            case 2: return 121;
            case 3: return 100;
            default: return 76;
        }
    }

    //endregion
}
