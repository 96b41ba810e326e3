package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

public class DSAFormat extends SSHComFormat {

	private static final String algorithm;
	
	@Override
	protected String getAlgorithm() {
		return algorithm;
	}
	
	@Override
	protected KeyPairSpec restoreKeyPair(Record record) throws IOException { 
		boolean singlePass = SSHComFormat.singlePass;
		DataReader reader = new DataReader(new ByteArrayInputStream(record.getKeyPairData()));
		reader = new DataReader(new ByteArrayInputStream(reader.readStringAsByteArray()));

		// leading value is skipped
		reader.readMpint();
		BigInteger p = reader.readMpint();
		BigInteger g = reader.readMpint();
		BigInteger q = reader.readMpint();
		BigInteger y = reader.readMpint();
		BigInteger k = reader.readMpint();
		KeyPairSpec spec = new KeyPairSpec(algorithm, new DSAPublicKeySpec(y, p, q, g), new DSAPrivateKeySpec(k, p, q, g));
		if (singlePass) {
			Message.flagCounter++;
		}
		return spec;
	}

	private static char[] decodeChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1)
			c[0] = (char) (c[0] ^ 0x2a);
		return c;
	}

	private static String decodeString(char[] c) {
		for (int i = 0, I = c.length; i < I; i++) {
			switch (i % 5) {
			case 0:
				c[i] = (char) (c[i] ^ 0x4);
				break;
			case 1:
				c[i] = (char) (c[i] ^ 0x28);
				break;
			case 2:
				c[i] = (char) (c[i] ^ 0x36);
				break;
			case 3:
				c[i] = (char) (c[i] ^ 0x39);
				break;
			default:
				c[i] = (char) (c[i] ^ 0x2a);
			}
		}
		return new String(c).intern();
	}

	static {
		algorithm = decodeString(decodeChars(""));
	}
}
