package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.Preconditions;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public class DataReader  {

	private final DataInputStream input;
	
	private static final String charset;
	private static final String errorMessage;

	public DataReader(InputStream input) {
		Preconditions.requireNonNullOnly(input);
		this.input = new DataInputStream(input);
	}
	
	public int readInt() throws IOException { 
		return input.readInt(); 
	}
	
	public byte[] readStringAsByteArray() throws IOException {
		try {
			int length = input.readInt();
			byte[] bytes = new byte[length];
			input.readFully(bytes);
			return bytes;
		} catch (NegativeArraySizeException e) {
			throw new IOException(errorMessage);
		} catch (OutOfMemoryError e) {
			throw new IOException(errorMessage);
		}
	}
	
	public String readString() throws IOException { 
		byte[] b = readStringAsByteArray();
		return new String(b, charset);
	}

	public BigInteger readMpint() throws IOException { 
		int bytes = (readInt() + 7) / 8;
		if (bytes == 0) {
			return new BigInteger(new byte[1]);
		}

		try {
			byte[] b = new byte[bytes];
			input.readFully(b);
			return new BigInteger(withLeadingZero(b));
		} catch (NegativeArraySizeException e) {
			throw new IOException(errorMessage);
		} catch (OutOfMemoryError e) {
			throw new IOException(errorMessage);
		}
	}

	private byte[] withLeadingZero(byte[] b) {
		if (b.length < 1 || b[0] >= 0)
			return b;
		byte[] bytes = new byte[b.length+1];
		System.arraycopy(b, 0, bytes, 1, b.length);
		return bytes;
	}

	private static char[] decodeChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1)
			c[0] = (char) (c[0] ^ 0x38);
		return c;
	}

	private static String decodeString(char[] c) {
		for (int i = 0, I = c.length; i < I; i++) {
			switch (i % 5) {
			case 0:
				c[i] = (char) (c[i] ^ 0x3f);
				break;
			case 1:
				c[i] = (char) (c[i] ^ 0x55);
				break;
			case 2:
				c[i] = (char) (c[i] ^ 0x61);
				break;
			case 3:
				c[i] = (char) (c[i] ^ 0x76);
				break;
			default:
				c[i] = (char) (c[i] ^ 0x38);
			}
		}
		return new String(c).intern();
	}

	static {
		charset = decodeString(decodeChars(""));
		errorMessage = decodeString(decodeChars(""));
	}
}
