package com.elrorio;

public class WrapperException extends Exception {

	private static final long serialVersionUID = 8191870657063840710L;
	public static boolean verbose;
	public static WrapperException wrap2( Throwable cause) {
		return (cause instanceof WrapperException) ? ((WrapperException)cause) : new WrapperException(cause);
	}
	 public WrapperException() {
		super();
	}
	 public WrapperException(String message) {
		super(message);
	}
	public WrapperException(String message, Throwable cause) {
		super(message, cause);
	}
	public WrapperException(Throwable cause) {
		super(cause);
	}
}
