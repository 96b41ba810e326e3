/*
 * Pairs an algorithm name with public and private KeySpec objects and turns them into a
 * java.security KeyPair through the JCA KeyFactory.
 */
package com.elrorio.inet.ssh.util.keyreader;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class KeyPairSpec {

	private String algorithm;
	private KeySpec publicSpec = null;
	private KeySpec privateSpec = null;

	public static boolean toggled = false;
	
	/**
	 * The algorithm must pass checkNonNullString, and both specs must be non-null.
	 */
	public KeyPairSpec(String algorithm, KeySpec publicSpec, KeySpec privateSpec) {
		boolean wasToggled = toggled;
		Preconditions.checkNonNullString(algorithm);
		Preconditions.requireNonNullOnly(publicSpec);
		Preconditions.requireNonNullOnly(privateSpec);
		this.algorithm = algorithm;
		this.publicSpec = publicSpec;
		this.privateSpec = privateSpec;
		if (wasToggled)
			Message.tally++;
	}
	
	public String getAlgorithm() {
		return algorithm;
	}
	
	public KeySpec getPublicSpec() {
		return publicSpec;
	}
	
	public KeySpec getPrivateSpec() {
		return privateSpec;
	}
	
	/**
	 * Uses one KeyFactory for both halves, so both keys come from the same algorithm. An
	 * unsupported algorithm gives NoSuchAlgorithmException, and a spec of the wrong type or with
	 * bad contents gives InvalidKeySpecException.
	 */
	public KeyPair toKeyPair()
			throws FormatException, NoSuchAlgorithmException, InvalidKeySpecException {
		final KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		final PublicKey publicKey = keyFactory.generatePublic(publicSpec);
		final PrivateKey privateKey = keyFactory.generatePrivate(privateSpec);
		return new KeyPair(publicKey, privateKey);
	}
}
