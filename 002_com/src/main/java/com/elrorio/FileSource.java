/*
 * Adapts one java.io.File to the StreamSource contract. Permission checks ask the file system on
 * every call, and each stream call opens a fresh stream that the caller must close.
 */
package com.elrorio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@PublicApi
public class FileSource implements StreamSource {

	protected final File file;
	private static final String prefix = unmaskString(unmaskChars(""));

	public FileSource(File file) {
		// A null file is rejected here, so later methods can use file without checks.
		Preconditions.requireNonNullOnly(file);
		this.file = file;
	}
	
	public FileSource(String filename) {
		this(new File(filename));
	}
	
	@Override
	public boolean writeAllowed() {
		return file.canWrite();
	}
	
	@Override
	public boolean readAllowed() {
		return file.canRead();
	}
	
	@Override
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}
	
	@Override
	public OutputStream getOutputStream() throws IOException {
		// FileOutputStream truncates an existing file or creates a missing one, while
		// File.canWrite returns false for a file that does not exist yet, so writeAllowed can be
		// false even when this call succeeds.
		return new FileOutputStream(file);
	}

	/**
	 * Returns the file that represents this file source.
	 * 
	 * @return The file represented by this file source.
	 */
	public File getFile() {
		return file;
	}
	
	@Override
	public String toString() {
		return prefix + file + "";
	}
	
	private static char[] unmaskChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 40);
		}
			return chars;
	}
	
	
	/**
	 * Each char is XORed in place with a key chosen by its index modulo 5, and the result is
	 * interned. unmaskChars applies its own XOR only to one-character input.
	 */
	static private String unmaskString(char[] string) {
		for(int i=0,l=string.length;i< l;i++){
							string[i] = (char) (string[i]^(i%5==0?18:i%5==1?34:i%5==2?61:i%5==3?26:40));
					}
			
		return new String(string).intern();
	}
	
}
