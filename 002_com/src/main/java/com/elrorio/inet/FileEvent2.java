package com.elrorio.inet;

/**
 * Event describing the progress of a file transfer.
 */
public class FileEvent2 extends DispatchableEvent {

    public static final int STATUS_PENDING = 0;

    public static final int STATUS_DONE = 1;

    private long total;
    private long limit;
    private long offset;

    private String source;
    private String destination;
    private String remotePath;

    private int kind;

    /**
     * @param source      event source.
     * @param from        source path.
     * @param to          destination path.
     * @param type        file event type.
     * @param total       total number of bytes.
     * @param bytes       number of bytes for the current file.
     */
    public FileEvent2(Object source, String from, String to, int type, long total, long bytes) {
        super(source);
        this.source = from;
        this.destination = to;
        this.kind = type;
        this.total = total;
        this.offset = 0;
        this.limit = bytes;
    }

    public FileEvent2(Object source, String from, String to, int type, long total, long position, long offset) {
        super(source);
        this.source = from;
        this.destination = to;
        this.kind = type;
        this.total = total;
        this.offset = position;
        this.limit = offset;
    }

    public FileEvent2(Object source, String from, String to, String remotePath, int type, long total, long position, long offset) {
        super(source);
        this.source = from;
        this.destination = to;
        this.remotePath = remotePath;
        this.kind = type;
        this.total = total;
        this.offset = position;
        this.limit = offset;
    }

    public String getRemotePath() {
        return this.remotePath;
    }

    public long getOffset() {
        return this.offset;
    }

    /** Returns the type of FileEvent. */
    public int getKind() {
        return kind;
    }

    /** Returns the source path. */
    public String getSource() {
        return source;
    }

    /** Returns the destination path. */
    public String getDestination() {
        return destination;
    }

    /** Returns the total number of bytes. */
    public long getTotal() {
        return total;
    }

    /** Returns the number of bytes for the current file. */
    public long getLimit() {
        return limit;
    }

    /** Dispatches the event to the given TransferListener. */
    @Override
    public void dispatch(TransferListener listener) {
        if (listener != null)
            listener.onEvent(this);
    }
}
