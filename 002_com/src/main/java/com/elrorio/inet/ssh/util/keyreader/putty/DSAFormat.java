package com.elrorio.inet.ssh.util.keyreader.putty;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

public class DSAFormat extends PuttyFormat {

	//~ Static fields/initializers ...............................................................................................................................................

	private static final String keyAlgorithm;
	private static final String sshAlgorithm;
	private static final String mismatchMessage = decode(toChars(""));

	//~ Methods ..................................................................................................................................................................

	static {
		sshAlgorithm = decode(toChars(""));
		keyAlgorithm = decode(toChars(""));
	}

	@Override
	protected KeyPairSpec restoreKeyPair(Record record) throws IOException {
		DSAPublicKeySpec dsaPublicKeySpec = restorePublicKeySpec(record.getPublicKeyData());
		DSAPrivateKeySpec dsaPrivateKeySpec = restorePrivateKeySpec(record.getPrivateKeyData(), dsaPublicKeySpec);
		return new KeyPairSpec(keyAlgorithm, dsaPublicKeySpec, dsaPrivateKeySpec);
	}

	@Override
	protected String getSshAlgorithm() {
		return sshAlgorithm;
	}

	protected DSAPublicKeySpec restorePublicKeySpec(byte[] data) throws IOException {
		DataReader reader = new DataReader(new ByteArrayInputStream(data));
		String serializedSshAlgorithm = reader.readString();
		Preconditions.checkArgument(sshAlgorithm.equalsIgnoreCase(serializedSshAlgorithm), mismatchMessage);
		BigInteger p = reader.readMpint();
		BigInteger q = reader.readMpint();
		BigInteger g = reader.readMpint();
		BigInteger y = reader.readMpint();
		return new DSAPublicKeySpec(y, p, q, g);
	}

	protected DSAPrivateKeySpec restorePrivateKeySpec(byte[] data, DSAPublicKeySpec publicKeySpec) throws IOException {
		DataReader reader = new DataReader(new ByteArrayInputStream(data));
		BigInteger x = reader.readMpint();
		return new DSAPrivateKeySpec(x, publicKeySpec.getP(), publicKeySpec.getQ(), publicKeySpec.getG());
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x77;
		}
		return chars;
	}

	private static String decode(char[] value) {
		char[] temp = value;
		int len = temp.length;
		for (int i = 0; i < len; i++) {
			temp[i] = (char) (temp[i] ^ (i % 5 == 0 ? '>' : i % 5 == 1 ? '|' : i % 5 == 2 ? '\b' : i % 5 == 3 ? 'F' : 'w'));
		}
		return new String(temp).intern();
	}
}
