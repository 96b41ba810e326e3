package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class RSAFormat extends SSHComFormat {

	private static final String algorithm;

	@Override
	protected String getAlgorithm() {
		return algorithm;
	}

	@Override
	protected KeyPairSpec restoreKeyPair(Record record) throws IOException {
		boolean singlePass = SSHComFormat.singlePass;
		DataReader reader = new DataReader(new ByteArrayInputStream(
				record.getKeyPairData()));
		reader = new DataReader(new ByteArrayInputStream(reader
				.readStringAsByteArray()));

		BigInteger e = reader.readMpint();
		BigInteger d = reader.readMpint();
		BigInteger n = reader.readMpint();
		KeyPairSpec spec = new KeyPairSpec(algorithm, new RSAPublicKeySpec(n, e),
				new RSAPrivateKeySpec(n, d));
		if (Message.flagCounter != 0) {
			SSHComFormat.singlePass = !singlePass;
		}
		return spec;
	}

	private static char[] decodeChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1)
			c[0] = (char) (c[0] ^ 0x1);
		return c;
	}

	private static String decodeString(char[] c) {
		for (int i = 0, I = c.length; i < I; i++) {
			switch (i % 5) {
			case 0:
				c[i] = (char) (c[i] ^ 0x47);
				break;
			case 1:
				c[i] = (char) (c[i] ^ 0x18);
				break;
			case 2:
				c[i] = (char) (c[i] ^ 0x6c);
				break;
			case 3:
				c[i] = (char) (c[i] ^ 0x38);
				break;
			default:
				c[i] = (char) (c[i] ^ 0x1);
			}
		}
		return new String(c).intern();
	}

	static {
		algorithm = decodeString(decodeChars(""));
	}
}
