package com.elrorio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.util.Iterator;

import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPMarker;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.PublicKeyDataDecryptorFactory;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyDataDecryptorFactoryBuilder;

public class PgpDecryptingInputStream extends InputStream {

	private static final String PROVIDER = fromXorChars(toXorChars(""));

	private final InputStream source;
	private final PGPSecretKeyRing secretKeyRing;
	private final char[] passphrase;
	private final PGPPublicKeyRing publicKeyRing;

	private PGPObjectFactory objectFactory;
	private Object currentObject;
	private PGPEncryptedDataList encryptedDataList;
	private PGPPublicKeyEncryptedData encryptedData;
	private PGPPrivateKey privateKey;
	private PGPOnePassSignature signature;
	private InputStream dataStream;
	public static int controlFlag;

	public PgpDecryptingInputStream( InputStream source, PGPSecretKeyRing secretKeyRing, char[] passphrase, PGPPublicKeyRing publicKeyRing) {
		Preconditions.requireNonNullOnly(source);
		this.source = source;
		this.secretKeyRing = secretKeyRing;
		this.passphrase = passphrase;
		this.publicKeyRing = publicKeyRing;
	}

	@Override
	public int read() throws IOException {
		ensureOpened();
		int result = dataStream.read();
		try {
			updateSignature(result);
		} catch (Exception ex) {
			throw IoUtils.toIOException(ex);
		}
		return result;
	}

	@Override
	public int read( byte[] buffer, int offset, int length) throws IOException {
		ensureOpened();
		int result = dataStream.read(buffer, offset, length);
		try {
			updateSignature(buffer, offset, result);
		} catch (Exception ex) {
			throw IoUtils.toIOException(ex);
		}
		return result;
	}

	@Override
	public void close() throws IOException {
		try {
			verifySignature();
			if (encryptedData != null && encryptedData.isIntegrityProtected() && !encryptedData.verify()) throw new IOException(strings[1]);
		} catch (Exception ex) {
			throw IoUtils.toIOException(ex);
		} finally {
			IoUtils.closeQuietly(dataStream);
			IoUtils.closeQuietly(source);
		}
	}

	private void ensureOpened() throws IOException {
		if (dataStream != null) return;
		try {
			openDecoderStream();
			readPastOneLayer();
			unwrapCompressed();
			initSignatureVerifier();
			openLiteralData();
		} catch (Exception ex) {
			throw IoUtils.toIOException(ex);
		}
	}

	private void openDecoderStream() throws Exception {
		InputStream decoderStream = PGPUtil.getDecoderStream(source);
		objectFactory = new PGPObjectFactory(decoderStream);
	}

	private void readPastOneLayer() throws Exception {
		if (secretKeyRing == null) {
			skipMarkers();
			return;
		}
		readEncryptedSession();
	}

	private void skipMarkers() throws Exception {
		do {
			currentObject = objectFactory.nextObject();
			if (currentObject == null) throw new Exception(strings[0]);
		} while (currentObject instanceof PGPMarker);
	}

	private void readEncryptedSession() throws Exception {
		findEncryptedDataList();
		findDecryptableData();
		decryptData();
	}

	private void findEncryptedDataList() throws IOException {
		Object next;
		while ((next = objectFactory.nextObject()) != null) {
			if (next instanceof PGPEncryptedDataList) {
				encryptedDataList = (PGPEncryptedDataList) next;
				return;
			}
		}
		throw new IOException(strings[3]);
	}

	private void findDecryptableData() throws Exception {
		Iterator it = encryptedDataList.getEncryptedDataObjects();
		while (it.hasNext()) {
			PGPPublicKeyEncryptedData data = (PGPPublicKeyEncryptedData) it.next();
			encryptedData = data;
			privateKey = findPrivateKey();
			if (privateKey != null) return;
		}
		throw new TransferException2();
	}

	private PGPPrivateKey findPrivateKey() throws Exception {
		long keyID = encryptedData.getKeyID();
		PGPSecretKey secretKey = secretKeyRing.getSecretKey(keyID);
		PBESecretKeyDecryptor decryptor = new JcePBESecretKeyDecryptorBuilder(new JcaPGPDigestCalculatorProviderBuilder().setProvider(PROVIDER).build()).setProvider(PROVIDER).build(passphrase);
		return (secretKey != null) ? secretKey.extractPrivateKey(decryptor) : null;
	}

	private void decryptData() throws PGPException, NoSuchProviderException, IOException {
		PublicKeyDataDecryptorFactory factory = new JcePublicKeyDataDecryptorFactoryBuilder().setProvider(PROVIDER).setContentProvider(PROVIDER).build(privateKey);
		InputStream decryptedStream = encryptedData.getDataStream(factory);
		currentObject = new PGPObjectFactory(decryptedStream).nextObject();
	}

	private void unwrapCompressed() throws Exception {
		if (currentObject instanceof PGPCompressedData) {
			BufferedInputStream stream = new BufferedInputStream(((PGPCompressedData) currentObject).getDataStream());
			objectFactory = new PGPObjectFactory(stream);
			currentObject = objectFactory.nextObject();
		}
	}

	private void initSignatureVerifier() throws Exception {
		if (currentObject instanceof PGPOnePassSignatureList && publicKeyRing != null) {
			signature = ((PGPOnePassSignatureList) currentObject).get(0);
			PGPPublicKey key = findVerificationKey();
			signature.init(new JcaPGPContentVerifierBuilderProvider().setProvider(PROVIDER), key);
		}
	}

	private PGPPublicKey findVerificationKey() throws Exception {
		PGPPublicKey publicKey = publicKeyRing.getPublicKey(signature.getKeyID());
		if (publicKey == null) throw new ByteCountException(signature.getKeyID());
		return publicKey;
	}

	private void openLiteralData() throws Exception {
		if (currentObject instanceof PGPLiteralData) {
			dataStream = ((PGPLiteralData) currentObject).getInputStream();
			return;
		} else if (currentObject instanceof PGPOnePassSignatureList) {
			dataStream = ((PGPLiteralData) objectFactory.nextObject()).getInputStream();
			return;
		}
		throw new IOException(strings[2]);
	}

	private void updateSignature(int value) throws Exception {
		if (value == -1) return;
		if (signature != null) signature.update((byte) value);
	}

	private void updateSignature(byte[] buffer, int offset, int length) throws Exception {
		if (length == -1) return;
		if (signature != null) signature.update(buffer, offset, length);
	}

	private void verifySignature() throws Exception {
		if (signature == null) return;
		PGPSignatureList list = (PGPSignatureList) objectFactory.nextObject();
		if (!signature.verify(list.get(0))) throw new IOException(strings[1]);
	}

	private static final String[] strings = {
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars("")),
		fromXorChars(toXorChars(""))
	};
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x0D;
		}
		return chars;
	}
	private static String fromXorChars(char[] chars) {
		for (int c = 0, l = chars.length; c < l; c++) {
			switch (c % 5) {
				case 0:
					chars[c] ^= 0x43;
					break;
				case 1:
					chars[c] ^= 0x62;
					break;
				case 2:
					chars[c] ^= 0x04;
					break;
				case 3:
					chars[c] ^= 0x1B;
					break;
				default:
					chars[c] ^= 0x0D;
					break;
			}
		}
		return new String(chars).intern();
	}
}
