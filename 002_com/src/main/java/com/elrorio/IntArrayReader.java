package com.elrorio;

/**
 * IntArrayReader is a <code>ResettableCursor</code> that delivers data from an
 * integer array.
 *
 */
public class IntArrayReader implements ResettableCursor {
	protected final int[] data;
	protected final int offset;
	protected final int length;

	protected int position;

	/**
	 * Creates a new <code>IntArrayReader</code> to read <code>length</code>
	 * integers from the specified integer array, starting at
	 * <code>offset</code>.
	 *
	 * @param data   source integer array.
	 * @param offset starting offset.
	 * @param length maximum integers to read. Integers may not be available
	 *               from the underlying data if length is greater than number
	 *               of available integers.
	 */
	public IntArrayReader(int[] data, int offset, int length) {
		this.data = data;
		this.offset = offset;
		this.length = length;
		this.position = this.offset;
	}

	/**
	 * Creates a new <code>IntArrayReader</code> to read all the integers from
	 * the specified integer array.
	 *
	 * @param data source integer array.
	 */
	public IntArrayReader(int[] data) {
		this(data, 0, data.length);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasMore() {
		return position < offset + length;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int size() {
		return data[position++];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() {
		position = offset;
	}
}
