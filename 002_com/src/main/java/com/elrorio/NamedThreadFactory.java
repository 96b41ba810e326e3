/*
 * ThreadFactory that names each thread by formatting a per-factory counter into format. It then
 * hands the thread to a ThreadConfigurer before returning it.
 */
package com.elrorio;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final String format;
    private final ThreadConfigurer priority;
    private final AtomicInteger counter;

    public static ThreadFactory forDaemonThreads(final String format) {
        return new NamedThreadFactory(format, ThreadConfigurer.DAEMON);
    }

    public static ThreadFactory forNormalThreads(final String format) {
        return new NamedThreadFactory(format, ThreadConfigurer.NORMAL);
    }

    public NamedThreadFactory(final String format, final ThreadConfigurer priority) {
        Preconditions.requireNonNullOnly(format);
        this.format = format;
        counter = new AtomicInteger(0);

        Preconditions.requireNonNullOnly(priority);
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        // getAndIncrement gives concurrent calls distinct numbers starting at 0, so "worker-%d"
        // yields worker-0, worker-1 and so on. A format with no placeholder ignores the number.
        String name = String.format(format, counter.getAndIncrement());
        Thread processor = new Thread(runnable, name);

        priority.configure(processor);

        return processor;
    }
}
