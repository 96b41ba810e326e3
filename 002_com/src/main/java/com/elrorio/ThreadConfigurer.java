package com.elrorio;

/**
 * Sets up a new {@link Thread} before it starts: {@link #DAEMON} makes it a daemon thread,
 * {@link #NORMAL} a user thread.
 */
public abstract class ThreadConfigurer {

    public static final ThreadConfigurer DAEMON = new ThreadConfigurer() {
        @Override
        public void configure(Thread thread) {
            thread.setDaemon(true);
        }
    };

    public static final ThreadConfigurer NORMAL = new ThreadConfigurer() {
        @Override
        public void configure(Thread thread) {
            thread.setDaemon(false);
        }
    };

    public abstract void configure(Thread thread);
}
