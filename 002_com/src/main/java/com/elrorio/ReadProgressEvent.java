package com.elrorio;

import java.util.EventObject;

/**
 * An {@link EventObject event} reporting a single progress value.
 *
 */
public class ReadProgressEvent
        extends EventObject {

    private double progress = 0;
    private ProgressType info;

    /**
     * Constructs a ReadProgressEvent with the specified arguments.
     *
     * @param source The object initiating the event.
     * @param progress The progress value.
     * @param info A type identifier for this event.
     */
    public ReadProgressEvent(Object source, double progress, ProgressType info) {
        super(source);

        this.progress = progress;
        this.info = info;

    }

    /**
     * @return A type identifier for this event.
     */
    public ProgressType getInfo() {
        return this.info;
    }

    /**
     * @return The progress value.
     */
    public double getProgress() {
        return this.progress;
    }

}
