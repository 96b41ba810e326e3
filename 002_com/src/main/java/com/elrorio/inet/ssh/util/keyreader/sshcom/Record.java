package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;
import com.elrorio.Preconditions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Record {

	public static final String NO_ENCRYPTION;

	private final String algorithm;
	private final String encryptionAlgorithm;
	private final Map comments;
	private final byte[] keyPairData;
	
	private static final String[] labels;

	public Record(String algorithm, String encryptionAlgorithm, Map comments,
			byte[] keyPairData) {
		Preconditions.requireNonNullOnly(algorithm);
		Preconditions.requireNonNullOnly(encryptionAlgorithm);
		Preconditions.requireNonNullOnly(comments);
		Preconditions.requireNonNullOnly(keyPairData);
		this.algorithm = algorithm;
		this.encryptionAlgorithm = encryptionAlgorithm;
		this.comments = new HashMap(comments);
		this.keyPairData = keyPairData.clone();
	}
	
	public String getAlgorithm() {
		return algorithm;
	}
	
	public boolean isEncrypted() {
		return !encryptionAlgorithm.equalsIgnoreCase(NO_ENCRYPTION);
	}
	
	public String getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}
	
	public String getComment(String key) {
		return (String) comments.get(key);
	}

	public Iterator comments() {
		return comments.keySet().iterator();
	}

	public byte[] getKeyPairData() {
		return keyPairData.clone();
	}

	public Record decrypt(CipherFactory cipherFactory, IKeyFactory keyFactory)
			throws FormatException {
		Preconditions.requireNonNullOnly(cipherFactory);
		Preconditions.requireNonNullOnly(keyFactory);

		if (!isEncrypted()) {
			return this;
		}

		try {
			byte[] decryptedKeyPairData = cipherFactory.createDecipher(encryptionAlgorithm,
					keyFactory).doFinal(keyPairData);
			return new Record(algorithm, NO_ENCRYPTION, comments,
					decryptedKeyPairData);
		} catch (Exception e) {
			throw new FormatException(e.getMessage());
		}
	}

	public Record encrypt(String encryptionAlgorithm,
			CipherFactory cipherFactory, IKeyFactory keyFactory)
			throws FormatException {
		Preconditions.checkNonNullString(encryptionAlgorithm);
		Preconditions.requireNonNullOnly(cipherFactory);
		Preconditions.requireNonNullOnly(keyFactory);

		try {
			byte[] encryptedKeyData = cipherFactory.createEncipher(encryptionAlgorithm,
					keyFactory).doFinal(keyPairData);
			return new Record(algorithm, encryptionAlgorithm, comments,
					encryptedKeyData);
		} catch (Exception e) {
			throw new FormatException(e.getMessage());
		}
	}

	@Override
	public String toString() {
		int i = 0;
		return algorithm + labels[i+2] + (isEncrypted() ? labels[i] : labels[i+1]);
	}
	
	private static char[] decodeChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1)
			c[0] = (char) (c[0] ^ 0x1d);
		return c;
	}

	private static String decodeString(char[] c) {
		for (int i = 0, I = c.length; i < I; i++) {
			switch (i % 5) {
			case 0:
				c[i] = (char) (c[i] ^ 0x57);
				break;
			case 1:
				c[i] = (char) (c[i] ^ 0x4b);
				break;
			case 2:
				c[i] = (char) (c[i] ^ 0x40);
				break;
			case 3:
				c[i] = (char) (c[i] ^ 0x18);
				break;
			default:
				c[i] = (char) (c[i] ^ 0x1d);
			}
		}
		return new String(c).intern();
	}

	static {
		NO_ENCRYPTION = decodeString(decodeChars(""));
		labels = new String[] {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
		};
	}
	
}
