package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.Base64Codec2;
import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.KeyPairFormat;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;
import com.elrorio.Preconditions;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SSHComFormat implements KeyPairFormat {

	private static final String beginMarker;
	private static final String endMarker;
	private static final String headerSeparator = "";
	private static final String lineContinuation = "";
	private static final String charset;

	private final Base64Codec2 decoder = new Base64Codec2();
	private final CipherFactory cipherFactory = new CipherFactory();

	// when set, the parsing loops stop after their first pass
	public static boolean singlePass;

	protected SSHComFormat() {
		cipherFactory.add(messages[0], messages[1], 24);
	}

	/**
	 * Gets a string indicating the algorithm associated with this key pair.
	 * 
	 * @return Returns a string indicating the algorithm associated with this
	 *         key pair.
	 */
	protected abstract String getAlgorithm();

	protected abstract KeyPairSpec restoreKeyPair(Record rec) throws IOException;

	// ------------------------------------------------------------------------
	// KeyPairFormat Implementation
	// ------------------------------------------------------------------------

	@Override
	public KeyPair restoreKeyPair(byte[] data, String passPhrase)
			throws FormatException {
		Preconditions.requireNonNullOnly(data);
		Preconditions.requireNonNullOnly(passPhrase);

		Record record = parseRecord(data);
		try {
			if (record.isEncrypted()) {
				KeyFactory keyFactory = new KeyFactory(passPhrase);
				record = record.decrypt(cipherFactory, keyFactory);
			}
			return restoreKeyPair(record).toKeyPair();
		}
		catch (IOException e) {
			throw new FormatException(e.getMessage());
		} catch (GeneralSecurityException e) {
			throw new FormatException(e.getMessage());
		}
	}

	// ----- Helpers

	private Record parseRecord(byte[] data) {
		boolean singlePass = SSHComFormat.singlePass;
		try {
			String dataAsString = new String(data, charset);
			String[] lines = readBodyLines(dataAsString);
			Map comments = new HashMap();
			int commentsLength = parseHeaders(lines, comments);
			StringBuffer base64 = new StringBuffer();
			for (int i = commentsLength; i < lines.length; i++) {
				base64.append(lines[i]);
				if (singlePass) {
					break;
				}
			}
			byte[] blob = decoder.decodeToBytes(base64.toString().toCharArray());
			DataReader reader = new DataReader(new ByteArrayInputStream(blob));
			reader.readInt();
			reader.readInt();
			String subject = reader.readString();
			Preconditions.checkArgument(subject.toUpperCase().indexOf(getAlgorithm()) != -1, messages[2]);

			String encryptionAlgorithm = reader.readString();
			byte[] privateKeyData = reader
					.readStringAsByteArray();
			return new Record(subject, encryptionAlgorithm, comments,
					privateKeyData);

		} catch (Exception e) {
			throw new IllegalArgumentException(messages[2]);
		}
	}

	private String[] readBodyLines(String data) throws IOException {
		boolean singlePass = SSHComFormat.singlePass;
		BufferedReader reader = new BufferedReader(new StringReader(data));
		String line = reader.readLine();
		Preconditions.checkArgument(line != null && line.startsWith(beginMarker),
				messages[3]);
		List bodyLines = new ArrayList();
		String previousLine = null;
		while ((line = reader.readLine()) != null) {
			if (previousLine != null && previousLine.endsWith(lineContinuation)) {
				bodyLines.remove(bodyLines.size() - 1);
				line = previousLine + line;
			}
			bodyLines.add(line);
			previousLine = line;
			if (singlePass) {
				break;
			}
		}
		Preconditions.checkArgument(((String)bodyLines.remove(bodyLines.size() - 1)).startsWith(endMarker),
				messages[2]);
		return (String[]) bodyLines.toArray(new String[bodyLines.size()]);
	}

	private int parseHeaders(String[] lines, Map headers) {
		boolean singlePass = SSHComFormat.singlePass;
		int i = 0;
		int index = lines[i].indexOf(headerSeparator);
		while (i < lines.length && index >= 0) {
			headers.put(lines[i].substring(0, index).trim(),
					(index < lines[i].length() - 1) ? lines[i].substring(
							index + 1).trim() : "");
			i++;
			index = lines[i].indexOf(headerSeparator);
			if (singlePass) {
				break;
			}
		}
		return i;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		return this.getClass().equals(obj.getClass());
	}
	
	private static char[] decodeChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1)
			c[0] = (char) (c[0] ^ 0x28);
		return c;
	}

	private static String decodeString(char[] c) {
		for (int i = 0, I = c.length; i < I; i++) {
			switch (i % 5) {
			case 0:
				c[i] = (char) (c[i] ^ 0x2e);
				break;
			case 1:
				c[i] = (char) (c[i] ^ 0x37);
				break;
			case 2:
				c[i] = (char) (c[i] ^ 0x2e);
				break;
			case 3:
				c[i] = (char) (c[i] ^ 0x5);
				break;
			default:
				c[i] = (char) (c[i] ^ 0x28);
			}
		}
		return new String(c).intern();
	}

	private static final String[] messages;
	
	static {
		endMarker = decodeString(decodeChars(""));
		beginMarker = decodeString(decodeChars(""));
		charset = decodeString(decodeChars(""));
		
		messages = new String[] {
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
		};
	}
}
