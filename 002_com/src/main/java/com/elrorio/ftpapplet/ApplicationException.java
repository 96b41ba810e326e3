package com.elrorio.ftpapplet;

public class ApplicationException extends Exception {
	public ApplicationException() {
		super();
	}
	public ApplicationException(String s) {
		super(s);
	}
	public ApplicationException(String s, Throwable cause) {
		super(s, cause);
	}
	public ApplicationException(Throwable cause) {
		super(cause);
	}
}
