package com.elrorio;

import java.util.EventObject;

/**
 * An {@link EventObject event} reporting progress as a done and a total amount.
 *
 */
public class WriteProgressEvent
        extends EventObject {

    private double done = 0;
    private double total = 0;
    private ProgressType info;

    /**
     * Constructs a WriteProgressEvent with the specified arguments.
     *
     * @param source The object initiating the event.
     * @param done Units already done.
     * @param total Total units.
     * @param info A type identifier for this event.
     */
    public WriteProgressEvent(Object source, double done, double total, ProgressType info) {
        super(source);

        this.done = done;
        this.total = total;
        this.info = info;

    }

    /**
     * @return A type identifier for this event.
     */
    public ProgressType getInfo() {
        return this.info;
    }

    /**
     * @return Units already done.
     */
    public double getDone() {
        return this.done;
    }

    /**
     * @return Total units.
     */
    public double getTotal() {
        return this.total;
    }

    /**
     * @return Percentage completed, or {@code -1} if the total is not positive.
     */
    public double getPercentComplete() {
        return (this.total > 0) ? ((getDone() / getTotal()) * 100) : -1;
    }

}
