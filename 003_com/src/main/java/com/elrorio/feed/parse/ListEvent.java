package com.elrorio.feed.parse;

import java.util.Enumeration;

/**
 * List event class.
 * 
 */
public class ListEvent extends BaseEvent
{
    private Enumeration items;

    
    /**
     * Constructs a new list event.
     * 
     * @param s event source
     * @param items list items
     */
    public ListEvent(Object s, Enumeration items)
    {
        super(s);

        this.items = items;
    }

    
    /**
     * Returns the list items
     * 
     * @return list items
     */
    public Enumeration getItems()
    {
        return items;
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
        l.onError(this);
    }
}
