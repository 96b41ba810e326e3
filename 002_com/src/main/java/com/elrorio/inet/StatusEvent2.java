package com.elrorio.inet;

import java.util.EventObject;

/**
 * StatusEvent class<br><br>
 * 
 * Carries a message, a timestamp and a success or failure code.
 **/

public class StatusEvent2 extends EventObject {

	/**
	 * The code for a Successful event
	 **/
	public static final int TYPE_SUCCESS = 0;
	
	/**
	 * The code for an Unsuccessful event
	 **/
	public static final int TYPE_FAILURE = 1;
	
	
	/**
	 * Message associated with the event
	 **/
	private String message;
	
	/**
	 * Time of the event
	 **/
	private long timestamp;
	
	/**
	 * Code associated with the event (ie. SUCCESS OR FAILURE)
	 **/
	private int code = 0;
	
	/**
	 * The constructor for a StatusEvent object
	 * 
	 * @param source The source of this event
	 * @param message The message related to this event
	 * @param timestamp When the event occured
	 * @param code The code related to this event (ie. SUCCESS OR FAILURE)
	 **/	
	public StatusEvent2(Object source, String message, long timestamp, int code) {
		super(source);
		this.message = message;
		this.timestamp = timestamp;
		this.code = code;		
	}
	
	/**
	 * Returns the message stored in this event
	 **/
	public String getMessage() {
		return message;
	}
	
	/**
	 * Returns the timestamp of this event
	 **/
	public long getTimestamp() {
		return this.timestamp;
	}
	
	/**
	 * Returns the code related to this event (ie. success or failure)
	 **/
	public int getCode() {
		return this.code;
	}
}
