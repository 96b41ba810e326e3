package com.elrorio;

/**
 * The interface is a <i>raw</i> byte-oriented network connection between two parties. 
 *
 */
public interface Connection extends Connection2 {
	/**
	 * Writes the specified byte, <code>b</code>, to this connection.
	 * 
	 * @param b the byte.
	 * 
	 * @throws com.elrorio.ChannelException if an error occurs in the underlying
	 *  transport layer.
	 */
	void write(byte b) throws ChannelException;
	
	/**
	 * Writes the specified bytes to this connection.
	 * 
	 * @param data the data.
	 * @param offset the start offset.
	 * @param length the number of bytes to write.
	 * 
	 * @throws com.elrorio.ChannelException if an error occurs in the underlying
	 *  transport layer.
	 */
	void write(byte[] data, int offset, int length) throws ChannelException;
	
	/**
	 * Flushes this channel.
	 * 
	 * @throws com.elrorio.ChannelException if an error occurs in the underlying
	 *  transport layer.
	 */
	void flush() throws ChannelException;
}
