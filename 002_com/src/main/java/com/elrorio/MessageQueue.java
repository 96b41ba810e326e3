package com.elrorio;

import java.util.Enumeration;
import java.util.Vector;

/*
 * The class implements a fifo-queue. This means that
 * objects are dequeued in the same order that they
 * are enqueued.
 */

public class MessageQueue {

    private Vector items = new Vector();

    /*
     * Adds an object to the end of a queue.
     */
    public synchronized void enqueue(Object object) {
	items.addElement(object);
	notify();
    }

    /*
     * Takes the first object out of a queue and returns a
     * reference to it.
     */
    public synchronized Object dequeue() {
	if(items.size() == 0) return null;
	Object obj = items.firstElement();
	items.removeElementAt(0);
	return obj;
    }
    
    /* 
     * Clear a queue and returns all elements.
     */
    public synchronized Enumeration drainAll() {
	Vector v = (Vector) items.clone();
	items.removeAllElements();
        return v.elements();
    } 
}
