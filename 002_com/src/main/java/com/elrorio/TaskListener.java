package com.elrorio;

/**
 * An observer of the lifecycle of the {@link BackgroundTask
 * background task}.
 *
 */
public interface TaskListener {

    /**
     * Handles notification of the task starting.
     *
     * @param source The {@link BackgroundTask background task} that sent the notification.
     */
    void onStart(BackgroundTask source);

    /**
     * Handles notification of the task failing.
     *
     * @param source The {@link BackgroundTask background task} that sent the notification.
     * @param error The {@link Throwable error} that caused the task to end.
     */
    void onError(BackgroundTask source, Throwable error);

    /**
     * Handles notification of the task terminating.
     *
     * @param source The {@link BackgroundTask background task} that sent the notification.
     */
    void onFinish(BackgroundTask source);

}
