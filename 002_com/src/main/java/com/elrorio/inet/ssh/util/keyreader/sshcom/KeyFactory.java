package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;
import com.elrorio.Preconditions;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.spec.SecretKeySpec;

public class KeyFactory implements IKeyFactory {

	private static final String digestAlgorithm;
	private static final int blockSize = 16;
	private static final String charset;
	private static final String errorMessage;

	private final byte[] passphrase;

	/**
	 * Creates a key generator.
	 * 
	 * @param passphrase
	 *            The passphrase to use for key generation.
	 */
	public KeyFactory(String passphrase) {
		Preconditions.requireNonNullOnly(passphrase);
		try {
			this.passphrase = passphrase.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Gets the passphrase used to generate keys.
	 * 
	 * @return Returns the passphrase used to generate keys.
	 * 
	 */
	public String getPassphrase() {
		try {
			return new String(passphrase, charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public Key createKey(String algorithm, int keyLength) {
		boolean singlePass = SSHComFormat.singlePass;
		try {
			MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
			byte[] key = new byte[roundUpToBlock(keyLength)];
			for (int i = 0; i <= key.length - blockSize; i += blockSize) {
				digest.update(passphrase);
				digest.update(key, 0, i);
				System.arraycopy(digest.digest(), 0, key, i,
						blockSize);
				if (singlePass) {
					break;
				}
			}
			return new SecretKeySpec(key, 0, keyLength, algorithm);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public byte[] createIv(int ivLength) {
		Preconditions.checkGreater(ivLength, 0L, errorMessage);
		return new byte[ivLength];
	}

	private int roundUpToBlock(int keyLength) {
		int bytes = keyLength > blockSize ? keyLength : blockSize;
		int remainder = bytes % blockSize;
		if (remainder != 0) {
			bytes += blockSize - remainder;
		}
		return bytes;
	}
	
	private static char[] decodeChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1)
			c[0] = (char) (c[0] ^ 0x57);
		return c;
	}

	private static String decodeString(char[] c) {
		for (int i = 0, I = c.length; i < I; i++) {
			switch (i % 5) {
			case 0:
				c[i] = (char) (c[i] ^ 0x56);
				break;
			case 1:
				c[i] = (char) (c[i] ^ 0x66);
				break;
			case 2:
				c[i] = (char) (c[i] ^ 0x4a);
				break;
			case 3:
				c[i] = (char) (c[i] ^ 0x3b);
				break;
			default:
				c[i] = (char) (c[i] ^ 0x57);
			}
		}
		return new String(c).intern();
	}

	static {
		charset = decodeString(decodeChars(""));
		digestAlgorithm = decodeString(decodeChars(""));
		errorMessage = decodeString(decodeChars(""));
	}
}
