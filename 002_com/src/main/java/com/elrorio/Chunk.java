/*
 * Holds a window of a byte array, from a start offset up to an exclusive end, and hands its bytes
 * out in pieces. read copies as many of the remaining bytes as the caller asked for and advances
 * position. isConsumed reports when position has reached end.
 */
package com.elrorio;

public class Chunk {

    public final byte[] data;
    /**
     * end is start + length and is an exclusive bound. position moves from start toward end, and
     * read never takes it past end.
     */
    public final int end;
    public int position;

    Chunk(byte[] data, int start, int length) {
        this.data = data;
        this.position = start;
        this.end = start + length;
    }

    public boolean isConsumed() {
        return this.position == this.end;
    }
    
	public int read(final byte[] destination, final int destinationOffset, final int copyLength) {
        // Copies the smaller of what is left and what was asked for. For example, with start 0,
        // length 10, position 7 and copyLength 5, it copies 3 bytes and returns 3, after which
        // isConsumed is true.
        final int bytesToCopy = Math.min(this.end - this.position, copyLength);
        System.arraycopy(this.data, this.position, destination, destinationOffset, bytesToCopy);
        this.position += bytesToCopy;
        return bytesToCopy;
    }

    @Override
    public String toString() {
        return strings[2] + data.length + strings[1] + end + strings[0] + position + '}';
    }
    
    
    /**
     * The marker argument is not used; this constructor behaves exactly like the three-argument
     * one.
     */
    Chunk(byte[] data, int start, int length, EmptyMarker marker) {
        this(data, start, length);
    }
    private static final String[] strings = new String[] {
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars(""))};
    private static char[] toChars(String var) {
    	char[] c = var.toCharArray();
    	if (c.length == 1)
    		c[0] ^= 109;
    	return c;
    }
    private static String decode(char[] array) {
    	int mask;
    	for (int i = 0, l = array.length; i < l; i++) {
    		switch (i % 5) {
    			case 0: mask = 75; break;
    			case 1: mask = 8; break;
    			case 2: mask = 8; break;
    			case 3: mask = 119; break;
    			default: mask = 109;
    		}
    		array[i] ^= mask;
    	}
    	return new String(array).intern();
    }
}
