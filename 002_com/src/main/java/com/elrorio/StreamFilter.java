package com.elrorio;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Defines the stream filter interface.
 *
 */
public interface StreamFilter {
	/**
	 * Default stream filter passes through streams as they are.
	 *
	 */
	public static final StreamFilter DEFAULT = new PassThroughWrapper();
	
	/**
	 * Wraps the specified input stream.
	 *
	 * @param in input stream.
	 * @return wrapped <code>InputStream</code>.
	 * @throws ProtocolException thrown if wrapping fails.
	 */
	InputStream wrapInput(InputStream in) throws ProtocolException;
	
	/**
	 * Wraps the specified output stream.
	 *
	 * @param out output stream.
	 * @return wrapped <code>OutputStream</code>.
	 * @throws ProtocolException thrown if wrapping fails.
	 */
	OutputStream wrapOutput(OutputStream out) throws ProtocolException;
}
