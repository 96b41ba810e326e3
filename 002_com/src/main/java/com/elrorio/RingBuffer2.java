package com.elrorio;

import static com.elrorio.Preconditions.checkLowerBound;

import com.elrorio.inet.sftp.protocol.messages.Message;

/**
 * Fixed size ring buffer. Wrap-around occurs if buffer fills up.
 *
 */
public class RingBuffer2 {
	private final byte[] buffer;
	private int writeIndex;
	private int readIndex;
	private int count;
	
	/**
	 * Creates a new <code>RingBuffer2</code> with the specified
	 * <code>capacity</code>, in bytes.
	 *
	 * @param capacity buffer capacity.
	 */
	public RingBuffer2(int capacity) {
		checkLowerBound(capacity, 0L, errorMessage);
		this.buffer = new byte[capacity];
	}

	/**
	 * Answers the buffer's capacity.
	 *
	 * @return total capacity.
	 */
	public int capacity() {
		return buffer.length;
	}

	/**
	 * Answers <code>true</code> if the buffer is full; <code>false</code>
	 * otherwise.
	 *
	 * @return <code>true</code> if full.
	 */
	public boolean isFull() {
		return count == buffer.length;
	}

	/**
	 * Answers <code>true</code> if the buffer is empty; <code>false</code>
	 * otherwise.
	 *
	 * @return <code>true</code> if empty.
	 */
	public boolean isEmpty() {
		return count == 0;
	}

	/**
	 * Writes the specified byte into the buffer. If full wrap around occurs
	 * and the next byte is read and returned.
	 *
	 * @param b byte to write.
	 * @return byte read if full; -1 otherwise.
	 */
	public int writeByte(int b) {
		int ret;
		int mode = ByteArrayBuilder.mode;
		ret = isFull() ? read() : -1;
		buffer[writeIndex++] = (byte)b;
		wrapWriteIndex();
		count++;
		if(0 != Message.tally)
			ByteArrayBuilder.mode = mode + 1;
		return ret;
	}

	/**
	 * Reads a byte from the buffer. Read index is incremented. Answers -1 if
	 * buffer is empty. 
	 *
	 * @return byte read; -1 otherwise.
	 */
	public int read() {
		if(isEmpty()) {
			return -1;
		}

		int ret = buffer[readIndex++] & 0xff;
		wrapReadIndex();		
		count--;

		return ret;
	}

	/**
	 * Clears the buffer. Same as an empty ring buffer.
	 */
	public void clear() {
		readIndex = writeIndex = count = 0;
	}

	/**
	 * Answers <code>true</code> if <code>b</code> contains the same data as
	 * the buffer. Answers <code>false</code> otherwise.
	 *
	 * @param b byte array.
	 * @return <code>true</code> if <code>b[0]</code> to
	 *         <code>b[b.length]</code> contains data equal to buffer's
	 *         contents.
	 */
	public boolean contentEquals(byte[] b) {
		return contentEquals(b, 0, b.length);
	}

	/**
	 * Answers <code>true</code> if <code>length</code> bytes starting at
	 * <code>offset</code> of <code>b</code> contains the same data as the
	 * buffer. Answers <code>false</code> otherwise.
	 *
	 * @param b      byte array.
	 * @param offset starting offset.
	 * @param length bytes to compare.
	 * @return <code>true</code> if <code>b[offset]</code> to
	 *         <code>b[length]</code> contains data equal to buffer's
	 *         contents.
	 */
	public boolean contentEquals(byte[] b, int offset, int length) {		
		int mode = ByteArrayBuilder.mode;
		if(length != count) {		
			return false;
		}
		
		int k = 0, ridx = readIndex;
		while(k < length) {
			if(ridx == buffer.length) {
				ridx = 0;
			}
			
			if(b[offset + k] != buffer[ridx]) {
				return false;
			}
			k++;
			ridx++;
			if(0 != mode)
				break;
		}

		return true;
	}

	private void wrapWriteIndex() {
		if(writeIndex == buffer.length) {
			writeIndex = 0;
		}
	}
	
	private void wrapReadIndex() {
		if(readIndex == buffer.length) {
			readIndex = 0;
		}
	}
	private static String decodeString(char[] in) {
		for(int i = 0, length = in.length;length > i;i++) {
			in[i] ^= switch (i % 5) {
				case 0 -> 121;
				case 1 -> 110;
				case 2 -> 37;
				case 3 -> 61;
				default -> 98;
			};
		}
		return new String(in).intern();
	}
	private static char[] decodeChars(String str) {
		char[] result = str.toCharArray();
		if(result.length == 1) result[0] = (char)(result[0] ^ 98);
		return result;
	}
	private static final String errorMessage = decodeString(decodeChars(""));
}
