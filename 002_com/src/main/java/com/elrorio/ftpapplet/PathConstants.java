/*
 * Holds the forward-slash path separator; the private constructor prevents instances.
 */
package com.elrorio.ftpapplet;

public class PathConstants {

	private PathConstants() {
	}

	public static final String SEPARATOR = "/";
}
