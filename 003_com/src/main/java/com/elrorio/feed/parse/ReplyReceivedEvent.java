package com.elrorio.feed.parse;

/**
 * Reply received event class.
 * 
 */
public class ReplyReceivedEvent extends BaseEvent
{
    private String text;
    
    
    /**
     * Constructs a new reply received event.
     * 
     * @param s event source
     * @param text response text
     */
    public ReplyReceivedEvent(Object s, String text)
    {
        super(s);
        
        this.text = text;
    }

    
    /**
     * Returns the reply text
     * 
     * @return reply text
     */
    public String getText()
    {
        return text;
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
        l.onLogin(this);
    }
}
