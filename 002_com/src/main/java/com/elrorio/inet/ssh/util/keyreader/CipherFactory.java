/*
 * Maps cipher names, compared without regard to case, to JCE transformation strings and key sizes,
 * and builds javax.crypto Cipher objects from them. Each lookup, add and remove upper-cases the
 * name before touching the map. add rejects names already present, and the other operations reject
 * unknown names, through Preconditions.checkArgument. createEncipher and createDecipher ask an
 * IKeyFactory for a key matching the entry's algorithm and size and for an IV the size of the
 * cipher's block, then initialise the cipher.
 */
package com.elrorio.inet.ssh.util.keyreader;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class CipherFactory {
	
	private static CipherFactory instance;
	
	/**
	 * Creates the shared factory on first call; synchronized, so concurrent first calls still
	 * produce a single instance. It starts with no entries.
	 */
	public static synchronized CipherFactory getGlobalInstance() {
		if (instance==null)
			instance = new CipherFactory();
		return instance;
	}
	
	private final HashMap entries = new HashMap();
	
	public CipherFactory() {}
	
	/**
	 * Copies the name-to-Entry mapping. Entry fields are final, so later adds or removes on either
	 * factory leave the other unchanged.
	 */
	public CipherFactory(CipherFactory src) {
		Preconditions.requireNonNullOnly(src);
		entries.putAll(src.entries);
	}
	
	/**
	 * The key is the upper-cased name, so "aes-cbc" and "AES-CBC" collide. The Entry keeps the
	 * name as given. A null name fails inside contains before the duplicate check.
	 */
	public void add(String name, String jceName, int keySize) {
		Preconditions.checkArgument(!contains(name), encodedStrings[1]);
		entries.put(name.toUpperCase(), new Entry(name, jceName, keySize));
	}
	
	public void remove(String name) {
		Preconditions.checkArgument(contains(name), encodedStrings[0]);
		entries.remove(name.toUpperCase());
	}
	
	public void clear() {
		entries.clear();
	}
	
	public boolean contains(String name) {
		return entries.containsKey(name.toUpperCase());
	}
	
	/**
	 * Returns a new, uninitialised Cipher for the named entry.
	 */
	public Cipher createCipher(String name)
			throws NoSuchAlgorithmException, NoSuchPaddingException {
		return getEntry(name).createCipher();
	}
	
	public Cipher createEncipher(
			String name, IKeyFactory keyFactory)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
		return getEntry(name).createCipher(keyFactory, Cipher.ENCRYPT_MODE);
	}
	
	public Cipher createDecipher(
			String name, IKeyFactory keyFactory)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
		return getEntry(name).createCipher(keyFactory, Cipher.DECRYPT_MODE);
	}
	
	public String getAlgorithm(String name) {
		return getEntry(name).getAlgorithm();
	}
	
	public int getKeySize(String name) {
		return getEntry(name).getKeySize();
	}
	
	/**
	 * Every public lookup goes through here, so an unregistered name always fails with
	 * encodedStrings[0].
	 */
	private Entry getEntry(String name) {
		Preconditions.checkArgument(contains(name), encodedStrings[0]);
		return (Entry)entries.get(name.toUpperCase());
	}
	
	/**
	 * Immutable description of one cipher: the lookup name, the full JCE transformation, the bare
	 * algorithm name and the key size.
	 */
	public static class Entry {
		
		private static final char separator = '/';
		
		private final String name;
		private final String algorithm;
		private final String jceName;
		private final int keySize;
		private static final String encodedString = decodeString(toXoredChars(""));
		
		public Entry(String name, String jceName, int keySize) {
			Preconditions.checkNonNullString(name);
			Preconditions.checkNonNullString(jceName);
			// keySize must be greater than 0.
			Preconditions.checkGreater(keySize, 0L, encodedString);
			this.name = name;
			this.jceName = jceName;
			this.keySize = keySize;
			
			// The algorithm is the text before the first '/'. For example, "AES/CBC/NoPadding"
			// gives "AES", and a string without '/' is used whole.
			int index = this.jceName.indexOf(separator);
			this.algorithm = index>=0 ? this.jceName.substring(0, index) : this.jceName;
		}
		
		public String getName() {
			return name;
		}
		
		public String getAlgorithm() {
			return algorithm;
		}
		
		public String getJceName() {
			return jceName;
		}
		
		public int getKeySize() {
			return keySize;
		}
		
		public Cipher createCipher()
				throws NoSuchAlgorithmException, NoSuchPaddingException {
			return Cipher.getInstance(jceName);
		}
		
		/**
		 * The Cipher is created before the IV so that its block size is known. For a 16-byte block
		 * cipher, keyFactory.createIv(16) is called, and the key is requested as
		 * createKey(algorithm, keySize).
		 */
		public Cipher createCipher(
				IKeyFactory keyFactory, int mode)
				throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
			final boolean wasToggled = KeyPairSpec.toggled;
			final Cipher result = Cipher.getInstance(jceName);
			result.init(mode, keyFactory.createKey(algorithm, keySize), new IvParameterSpec(keyFactory.createIv(result.getBlockSize())));
			if (Message.tally != 0)
				KeyPairSpec.toggled = !wasToggled;
			return result;
		}

		@SuppressWarnings("all")
		private static char[] toXoredChars(String string) {
			char[] chars= string.toCharArray();
			if(chars.length==1)
				chars[0]=(char)(chars[0]^0x54);
			return chars;
		}

		/**
		 * Same position-modulo-5 XOR scheme as the outer class, with masks 79, 81, 27 and 75 and a
		 * default of 84.
		 */
		private static String decodeString(char[] values) {
			final int _key=84;
			for(int i=0,n=values.length;i<n;i++)
			{
				int m=i%5;
				int keyMask=_key;
				switch(m)
				{
					case 0:keyMask=79;
						break;
					case 1:keyMask=81;
						break;
					case 2:keyMask=27;
						break;
					case 3:keyMask=75;
						break;
				}
				values[i]= (char) ((values[i]) ^ keyMask);
			}
			return new String(values).intern();
		}
	}

	/**
	 * Index 0 is the message for an unknown name, index 1 the message for a duplicate name.
	 */
	private static final String[] encodedStrings =
	{
		decodeString(toXoredChars("")),//0
		decodeString(toXoredChars(""))//1
	};

	@SuppressWarnings("all")
	private static char[] toXoredChars(String string) {
		char[] chars= string.toCharArray();
		if(chars.length==1)
			chars[0]=(char)(chars[0]^0x21);
		return chars;
	}

	/**
	 * Position-modulo-5 XOR with masks 11, 74, 120 and 38 and a default of 33; the result is
	 * interned.
	 */
	private static String decodeString(char[] values) {
		final int _key=33;
		for(int i=0,n=values.length;i<n;i++)
		{
			int m=i%5;
			int keyMask=_key;
			switch(m)
			{
				case 0:keyMask=11;
					break;
				case 1:keyMask=74;
					break;
				case 2:keyMask=120;
					break;
				case 3:keyMask=38;
					break;
			}
			values[i]= (char) ((values[i]) ^ keyMask);
		}
		return new String(values).intern();
	}

}
