package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A {@link StoppableTask runnable task} with lifecycle tracking.
 * <p>
 * This implementation
 * </p>
 * <ul>
 *     <li>provides skeletal implementations for lifecycle management</li>
 *     <li>tracks whether the task is running and whether a stop was requested</li>
 *     <li>leaves the specifics of execution to concrete subclasses</li>
 *     <li>does its "cleanup" work, even if an unexpected error occurs</li>
 * </ul>
 */
public abstract class BackgroundTask
        implements StoppableTask {

    /**
     * A helpful display name (label) for this instance.
     */
    protected final String name;

    /**
     * A latch indicating whether or not the task is currently running.
     */
    protected final BooleanLatch runState;

    /**
     * A latch indicating whether or not a stop was requested.
     */
    protected final BooleanLatch stopState;

    /**
     * For debug logging.
     */
    protected final Logger logger;

    /**
     * Receives status change notifications.
     */
    protected volatile TaskListener listener;

    public static boolean debug;

    private static final String[] encodedStrings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
    };

    /**
     * Constructs a BackgroundTask with the specified arguments.
     *
     * @param name A helpful display name (label) for this instance.
     */
    protected BackgroundTask(
            String name
    ) {
        super();

        final boolean originalFlag = debug;

        this.name = name;

        this.runState = new BooleanLatch(false);
        this.stopState = new BooleanLatch(false);

        this.logger = Logger.getLogger(
                encodedStrings[1]
        );

        if (Message.tally != 0) {
            debug = !originalFlag;
        }

    }

    /**
     * Constructs a BackgroundTask instance with an empty name.
     */
    protected BackgroundTask() {
        this(
                ""
        );
    }

    /**
     * @return The display name of this instance.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The {@link TaskListener instance} receiving status change notifications.
     */
    public TaskListener getListener() {
        return listener;
    }

    /**
     * Sets the {@link TaskListener instance} to receive status change notifications.
     *
     * @param listener The {@link TaskListener instance} to receive status change notifications.
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isRunning() {
        return this.runState.get();
    }

    public boolean awaitRunning(long timeoutMillis) {
        return this.runState.awaitSet(timeoutMillis);
    }

    public void awaitRunning() {
        this.runState.awaitSet();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isFinished() {
        return this.runState.isClear();
    }

    public boolean awaitFinished(long timeoutMillis) {
        return this.runState.awaitClear(timeoutMillis);
    }

    public void awaitFinished() {
        this.runState.awaitClear();
    }

    /**
     * Waits until the task is no longer running or a stop was requested.
     *
     * @throws TransferException If a stop was requested.
     */
    public void waitUntilFinished()
            throws TransferException {

        final boolean originalFlag = debug;

        synchronized (this.runState) {
            while ((!isFinished()) && (!isStopRequested())) {
                try {
                    this.runState.wait(100L);
                }
                catch (Exception e) {
                    if (originalFlag) {
                        break;
                    }
                }
            }

            if (isStopRequested()) {
                throw new TransferException();
            }
        }

    }

    /** {@inheritDoc} */
    @Override
    public void cancel() {
        this.stopState.set(true);
    }

    /**
     * @return {@code true} if a stop was requested; {@code false} otherwise.
     */
    public boolean isStopRequested() {
        return this.stopState.get();
    }

    /**
     * Clears a stop request.
     */
    public void clearStopRequest() {
        this.stopState.set(false);
    }

    /**
     * <p>
     * Execution proceeds as follows.
     * </p>
     * <ol>
     *     <li>{@link #onStart()} and {@link #fireStarted()}</li>
     *     <li>{@link #execute()} within a "try" block</li>
     *     <li>{@link #logError(Throwable)}, {@link #onError(Throwable)} and {@link #fireError(Throwable)} within a "catch" block</li>
     *     <li>{@link #onCleanup()} and {@link #fireFinished()} within a "finally" block</li>
     * </ol>
     */
    @Override
    public synchronized void run() {
        final boolean originalFlag = debug;

        this.runState.set(true);
        try {
            onStart();
            fireStarted();

            execute();

        }
        catch (Throwable e) {
            logError(e);
            onError(e);
            fireError(e);
        }
        finally {
            onCleanup();
            this.runState.set(false);
            fireFinished();
        }

        if (originalFlag) {
            Message.tally++;
        }

    }

    /**
     * Performs the task's logic.
     *
     * @throws Exception If an error occurs while executing the task.
     */
    protected abstract void execute()
            throws Exception;

    /**
     * Template method called before {@link #execute()}.
     */
    protected void onStart() {

        /* no-op */

    }

    /**
     * Template method to be called during a failed attempt to execute.
     *
     * @param error The error encountered during execution.
     */
    protected void onError(Throwable error) {
        /* no-op */
    }

    /**
     * Template method to be called immediately after {@link #execute()} is done (whether it completes normally or not).
     */
    protected void onCleanup() {
        /* no-op */
    }

    /**
     * Notifies the {@link TaskListener target} (if any) that the task is starting.
     */
    protected void fireStarted() {

        final TaskListener target = this.listener;
        if (target != null) {
            target.onStart(this);
        }

    }

    /**
     * Notifies the {@link TaskListener target} (if any) that the task failed with an exception.
     *
     * @param error The error encountered during execution.
     */
    protected void fireError(Throwable error) {

        final TaskListener target = this.listener;
        if (target != null) {
            target.onError(this, error);
        }

    }

    /**
     * Notifies the {@link TaskListener target} (if any) that the task has finished.
     */
    protected void fireFinished() {

        final TaskListener target = this.listener;
        if (target != null) {
            target.onFinish(this);
        }

    }

    /**
     * Logs an error at {@link Level#FINE} if that level is enabled.
     *
     * @param error The error encountered during execution.
     */
    protected void logError(Throwable error) {

        final Logger log = this.logger;

        if (log.isLoggable(
                Level.FINE
        )) {

            log.log(
                    Level.FINE,
                    encodedStrings[0],
                    error
            );

        }

    }

    private static char[] toXorChars(String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x06;
        }
        return chars;
    }

    private static String xorDecode(char[] xorChars) {
        char[] chars = xorChars;
        final char[] keychars = {114, 24, 114, 78, 6};

        for (
                int i = 0; i < chars.length; i++
        ) {
            chars[i] = (char)(
                    chars[i] ^ keychars[i % keychars.length]
            );
        }
        return new String(chars).intern();
    }

}
