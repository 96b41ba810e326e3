package com.elrorio.inet.ssh.util.keyreader.putty;

import com.elrorio.BoundedCounter;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.spec.SecretKeySpec;

public class KeyFactory implements IKeyFactory {

	//~ Static fields/initializers ...............................................................................................................................................

	private static final int digestLength = 20;
	private static final String digestAlgorithm;
	private static final String charsetName;
	private static final String ivLengthMessage = decode(toChars(""));

	//~ Instance/static variables ................................................................................................................................................

	private final byte[] passphraseBytes;

	//~ Methods ..................................................................................................................................................................

	static {
		charsetName = decode(toChars(""));
		digestAlgorithm = decode(toChars(""));
	}

	public KeyFactory(String passphrase) {
		Preconditions.requireNonNullOnly(passphrase);
		try {
			passphraseBytes = passphrase.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public String getPassphrase() {
		try {
			return new String(passphraseBytes, charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public Key createKey(String algorithm, int lengthInBytes) {
		int counterValue = Record.counter;
		SecretKeySpec keySpec;
		try {
			MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
			byte[] keyBytes = new byte[getPaddedLength(lengthInBytes)];
			BoundedCounter counter = new BoundedCounter(0L, Integer.MAX_VALUE);
			for (int index = 0; index <= (keyBytes.length - digestLength); index += digestLength) {
				ByteArrayDataWriter dataWriter = new ByteArrayDataWriter();
				dataWriter.writeInt((int) counter.takeNext());
				digest.update(dataWriter.toByteArray());
				digest.update(passphraseBytes);
				System.arraycopy(digest.digest(), 0, keyBytes, index, digestLength);
				if (counterValue != 0) {
					break;
				}
			}
			keySpec = new SecretKeySpec(keyBytes, 0, lengthInBytes, algorithm);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		if (Message.counter != 0) {
			counterValue++;
			Record.counter = counterValue;
		}
		return keySpec;
	}

	@Override
	public byte[] createIv(int lenghtInBytes) {
		Preconditions.checkGreater(lenghtInBytes, 0L, ivLengthMessage);
		return new byte[lenghtInBytes];
	}

	private int getPaddedLength(int length) {
		int actualLenght = (length > digestLength ? length : digestLength);
		int bytesOverDigestLength = actualLenght % digestLength;
		if (bytesOverDigestLength != 0) {
			actualLenght += (digestLength - bytesOverDigestLength);
		}
		return actualLenght;
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x79;
		}
		return chars;
	}

	private static String decode(char[] value) {
		char[] temp = value;
		int len = temp.length;
		for (int i = 0; i < len; i++) {
			temp[i] = (char) (temp[i] ^ (i % 5 == 0 ? '\r' : i % 5 == 1 ? 'n' : i % 5 == 2 ? '\u001c' : i % 5 == 3 ? '\\' : 'y'));
		}
		return new String(temp).intern();
	}
}
