package com.elrorio;

import static com.elrorio.Preconditions.requireNonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;

/**
 * Stream which takes input from the source stream, passes it to a
 * deflater and is capable of returning that data to the user by
 * fulfilling read requests.
 *
 */
public class DeflaterStream extends InputStream {
	/**
	 * Initial input buffer size used when reading from the specified
	 * source stream.
	 */
	private static final int BUFFER_SIZE = 512;

	/**
	 * One byte.
	 */
	private static final int ONE_BYTE = 1;

	/**
	 * Indicates when stream is at the end of input.
	 */
	private static final int END_OF_STREAM = -1;

	/**
	 * Source stream.
	 */
	private final InputStream source;

	/**
	 * Deflater.
	 */
	private final Deflater deflater;

	/**
	 * Buffer to read source stream.
	 */
	private final byte[] inputBuffer;

	/**
	 * Single byte buffer used for the <code>read()</code> method.
	 */
	private byte[] singleByte;

	/**
	 * Flag to hold whether we are at the end of the stream.
	 */
	private boolean finished;

	/**
	 * Creates new compressing stream.
	 *
	 * @param source stream to read from.
	 * @param deflater deflater.
	 * @param bufferSize read buffer size.
	 */
	public DeflaterStream(InputStream source, Deflater deflater, int
		bufferSize) {
		requireNonNull(source);
		this.source = source;
		requireNonNull(deflater);
		this.deflater = deflater;
		inputBuffer = new byte[bufferSize];
		singleByte = new byte[ONE_BYTE];
	}

	/**
	 * Creates new compressing stream.
	 *
	 * @param source stream.
	 * @param deflater deflater.
	 */
	public DeflaterStream(InputStream source, Deflater deflater) {
		this(source, deflater, BUFFER_SIZE);
	}

	/**
	 * Creates new compressing stream.
	 *
	 * @param source stream.
	 */
	public DeflaterStream(InputStream source) {
		this(source, new Deflater());
	}

	@Override
	public void close() throws IOException {
		try {
			deflater.end();
		} finally {
			IoUtils.closeQuietly(source);
		}
	}

	@Override
	public int read() throws IOException {
		return read(singleByte, 0, ONE_BYTE) == END_OF_STREAM ? END_OF_STREAM : singleByte[0] & 0xff;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int mode = ByteArrayBuilder.mode;
		int bytes = 0;
		while (len > 0 && !deflater.finished()) {
			fillInput();
			int read = deflater.deflate(b, off, len);
			bytes += read;
			off += read;
			len -= read;
			if(0 != mode)
				break;
		}
		if(bytes == 0 && deflater.finished()) {
			finished = true;
			bytes = -1;
		}
		return bytes;
	}

	@Override
	public long skip(long n) throws IOException {
		int mode = ByteArrayBuilder.mode;
		if(singleByte.length < BUFFER_SIZE) {
			singleByte = new byte[BUFFER_SIZE];
		}

		// Skips at most Integer.MAX_VALUE bytes.
		int skip = (int)Math.min(n, Integer.MAX_VALUE);

		long skipped = 0;
		while(skip > 0) {
			int read = read(singleByte, 0, Math.min(skip, singleByte.length));
			if(read < 0) {
				break;
			}
			skipped += read;
			skip -= read;
			if(0 != mode)
				break;
		}

		return skipped;
	}

	/**
	 * Returns <code>0</code> once the end of the stream has been reached.
	 * Otherwise returns 1.
	 *
	 * @return 1 if there is more to return; 0 otherwise.
	 */
	@Override
	public int available() throws IOException {
		return finished ? 0 : 1;
	}

	/**
	 * Reads more content from the source stream when the deflater needs more
	 * input.
	 *
	 * @throws IOException if problems reading from the source stream.
	 */
	private void fillInput() throws IOException {
		if(deflater.needsInput()) {
			int in = source.read(inputBuffer, 0, inputBuffer.length);
			if(in > 0) {
				deflater.setInput(inputBuffer, 0, in);
				if(0 == ByteArrayBuilder.mode)
					return;
			}
			if(in < 0) {
				deflater.finish();
			}
		}
	}
}
