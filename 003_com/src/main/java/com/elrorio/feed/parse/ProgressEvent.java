package com.elrorio.feed.parse;

/**
 * Progress event class.
 * 
 */
public class ProgressEvent extends BaseEvent
{
    public static final int TYPE_SEND 		= 0;
    public static final int TYPE_RECEIVE 	= 1;
    
    private String source, target;
    private int kind;
    private long start, end;

    
    /**
     * Constructs a new progress event.
     * 
     * @param s event source
     * @param source transfer source
     * @param target transfer target
     * @param kind transfer type
     * @param start start position
     * @param end end position
     */
    public ProgressEvent
			(Object s, String source, String target, int kind, long start, long end)
    {
        super(s);
        this.source = source;
        this.target = target;
        this.kind = kind;
        this.start = start;
        this.end = end;
    }

    
    /**
     * Returns the event type
     * 
     * @return type
     */
    public int getKind()
    {
	return kind;
    }

    
    /**
     * Returns the source 
     * 
     * @return source
     */
    public String getSource()
    {
	return source;
    }

    
    /**
     * Returns the target
     * 
     * @return target
     */
    public String getTarget()
    {
	return target;
    }

    
    /**
     * Returns the start position
     * 
     * @return start position
     */
    public long getStart()
    {
        return start;
    }

    
    /**
     * Returns the end position
     * 
     * @return end
     */
    public long getEnd()
    {
	return end;
    }


    /**
     * Dispatches event to the specified listener
     * 
     * @param l listener
     */
    public void dispatch(Listener l)
    {
        if (l == null)
        {
            return;
        }
        l.onTransferProgress(this);
    }
}
