package com.elrorio;

import static com.elrorio.Preconditions.requireNonNull;
import static com.elrorio.Preconditions.checkGreaterOrEqual;
import static com.elrorio.Preconditions.requireNonNullOnly;

import java.io.File;

/**
 * <code>FileInfo</code> encapsulates a variety of attributes such as size,
 * permissions, and last modified information about a given file.
 *
 */
public class FileInfo {
	/**
	 * The type of a directory.
	 */
	public static final char DIR_TYPE = 'd';

	/**
	 * The type of a file.
	 */
	public static final char FILE_TYPE = '-';

	/**
	 * The number of links to a directory
	 */
	public static final int DIR_LINKS = 3;

	/**
	 * The number of links to a file.
	 */
	public static final int FILE_LINKS = 1;

	private String path;
	private String name;
	private char type;
	private int linkCount;
	private long size;
	private String owner;
	private String group;
	private long lastModified;
	private boolean readable;
	private boolean writable;
	private boolean executable;
	private boolean visible;

	public static FileInfo fromFile(String path, File file) {
		return new FileInfo(path, file.getName(), file.isDirectory() ? DIR_TYPE : FILE_TYPE, file.isDirectory() ? DIR_LINKS : FILE_LINKS,
						file.length(), "", "", file.lastModified(), file.canRead(), file.canWrite(), true, false);
	}

	/**
	 * Creates a new instance of <code>FileInfo</code> with the specified
	 * path, name, type, link count, size, owner, group name, last modified
	 * timestamp (in milliseconds), read permission, write permission, execute
	 * permission, and visibility, respectively.
	 *
	 * @param path         absolute path to the file.
	 * @param name         name of the file.
	 * @param type         file type, either {@link #FILE_TYPE} or
	 *                     {@link #DIR_TYPE}.
	 * @param linkCount    number of links to the file.
	 * @param size         file size, in bytes.
	 * @param owner        file owner's name.
	 * @param group        name of group the file belongs to.
	 * @param lastModified last modified timestamp, expressed in milliseconds.
	 *                     Same format returned by {@link System#currentTimeMillis}.
	 * @param readable     <code>true</code> if file is readable,
	 *                     <code>false</code> otherwise.
	 * @param writable     <code>true</code> if file is writable,
	 *                     <code>false</code> otherwise.
	 * @param executable   <code>true</code> if file is executable,
	 *                     <code>false</code> otherwise.
	 * @param visible      <code>true</code> is file is visible (not hidden),
	 *                     <code>false</code> otherwise.
	 * @throws NullPointerException     if <code>path</code>,
	 *                                  <code>name</code>, <code>owner</code> or
	 *                                  <code>group</code> is <code>null</code>.
	 */
	public FileInfo(String path, String name, char type, int linkCount, long size, String owner, String group, long lastModified, boolean readable, boolean writable, boolean executable, boolean visible) {
		requireNonNull((Object) path);
		this.path = path;
		requireNonNull((Object) name);
		this.name = name;
		this.type = type;
		this.linkCount = linkCount;
		this.size = size;
		requireNonNull((Object) owner);
		this.owner = owner;
		requireNonNull((Object) group);
		this.group = group;
		this.lastModified = lastModified;
		this.readable = readable;
		this.writable = writable;
		this.executable = executable;
		this.visible = visible;
	}

	/**
	 * Answers a <code>String</code> containing the path of this file.
	 *
	 * @return file path.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the current path for this file to <code>path</code>.
	 *
	 * @param path file path.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Answers a <code>String</code> containing the name of this file.
	 *
	 * @return file name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Changes the name of this file to <code>name</code>.
	 *
	 * @param name file name.
	 */
	public void setName(String name) {
		requireNonNullOnly((Object) name);
		this.name = name;
	}

	/**
	 * Answers a characteristics denoting the type of this file. Will be either
	 * {@link #DIR_TYPE} or {@link #FILE_TYPE}.
	 *
	 * @return file/directory identifier.
	 */
	public char getType() {
		return type;
	}

	/**
	 * Changes the type characteristic to the specified <code>type</code>. Must
	 * be either {@link #DIR_TYPE} or {@link #FILE_TYPE}.
	 *
	 * @param type file type identifier.
	 */
	public void setType(char type) {
		this.type = type;
	}

	/**
	 * Answers an <code>int</code> representing the number of links to this
	 * file.
	 *
	 * @return number of links to this file.
	 */
	public int getLinkCount() {
		return linkCount;
	}

	/**
	 * Sets the number of links for this file to the specified
	 * <code>linkCount</code> value.
	 *
	 * @param linkCount number of links to this file.
	 */
	public void setLinkCount(int linkCount) {
		this.linkCount = linkCount;
	}

	/**
	 * Answers a <code>long</code> representing the size of the file.
	 *
	 * @return file size in bytes.
	 */
	public long getSize() {
		return size;
	}

	/**
	 * Sets the current size of this file to the specified <code>size</code>
	 * value.
	 *
	 * @param size file size in bytes.
	 * @throws IllegalArgumentException if <code>size</code> is less than 0.
	 */
	public void setSize(long size) {
		checkGreaterOrEqual(size, 0L, strings[0]);
		this.size = size;
	}

	/**
	 * Answers a <code>String</code> containing the owner of this file.
	 *
	 * @return file owner's name.
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Changes the file's owner to <code>owner</code>.
	 *
	 * @param owner file owner's name.
	 */
	public void setOwner(String owner) {
		requireNonNullOnly((Object) owner);
		this.owner = owner;
	}

	/**
	 * Answers a <code>String</code> specifying the group this file belongs to.
	 *
	 * @return this file's group.
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * Sets the current group this file belongs to be <code>group</code>.
	 *
	 * @param group file's group.
	 */
	public void setGroup(String group) {
		requireNonNullOnly((Object) group);
		this.group = group;
	}

	/**
	 * Answers a <code>long</code> specifying the number of milliseconds since
	 * January 1, 1970.
	 *
	 * @return number of milliseconds since January 1, 1970.
	 */
	public long getLastModified() {
		return lastModified;
	}

	/**
	 * Changes the last modified timestamp to <code>lastModified</code>.
	 *
	 *
	 * @param lastModified number of milliseconds since January 1, 1970.
	 */
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Answers <code>true</code> if and only the file is readable. Answers
	 * <code>false</code> otherwise.
	 *
	 * @return <code>true</code> if file is readable, <code>false</code>
	 *	 		otherwise.
	 */
	public boolean isReadable() {
		return readable;
	}

	/**
	 * Changes the readable attribute to the specified value.
	 *
	 * @param readable <code>true</code> is file is readable,
	 *                 <code>false</code> otherwise.
	 */
	public void setReadable(boolean readable) {
		this.readable = readable;
	}

	/**
	 * Answers <code>true</code> if and only if the file is writable. Answers
	 * <code>false</code> otherwise.
	 *
	 * @return <code>true</code> if file is writable, <code>false</code>
	 *	 		otherwise.
	 */
	public boolean isWritable() {
		return writable;
	}

	/**
	 * Changes the file's writable attribute to the specified value.
	 *
	 * @param writable <code>true</code> if file is writable,
	 *                 <code>false</code> otherwise.
	 */
	public void setWritable(boolean writable) {
		this.writable = writable;
	}

	/**
	 * Answers <code>true</code> if and only if the file is executable. Answers
	 * <code>false</code> otherwise.
	 *
	 * @return <code>true</code> if file is executable,
	 *	 		<code>false</code> otherwise.
	 */
	public boolean isExecutable() {
		return executable;
	}

	/**
	 * Changes the file's executable attribute to the specified value.
	 *
	 * @param executable <code>true</code> if file is executable,
	 *                   <code>false</code> otherwise.
	 */
	public void setExecutable(boolean executable) {
		this.executable = executable;
	}

	/**
	 * Answers a <code>FilePermissions</code> instance representing this file
	 * information's read and write attributes.
	 *
	 * @return file permissions instance.
	 */
	public FilePermissions toPermissions() {
		// Directory or regular file type bits
		int mode = (getType() == DIR_TYPE) ? 16384 : 32768;
		return new FilePermissions(mode, readable, writable, false, readable, writable, false, readable, writable, false);
	}

	/**
	 * Answers <code>true</code> if the file is visible; <code>false</code>
	 * otherwise.
	 *
	 * @return <code>true</code> if the file is visible; <code>false</code>
	 *		 otherwise.
	 */
	public boolean isVisible() {
		return visible;
	}

	public boolean isDirectory() {
		return type == DIR_TYPE;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null || !getClass().equals(o.getClass())) return false;

		FileInfo other = (FileInfo) o;
		return name.equals(other.name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Answers a <code>String</code> representation of this object.
	 *
	 * @return a <code>String</code> representation of this object.
	 */
	@Override
	public String toString() {
		return 	strings[10] + path + '\'' +
				strings[8] + name + '\'' +
				strings[7] + type + 
				strings[3] + linkCount +
				strings[6] + size +
				strings [2] + owner + '\'' +
				strings[5] + group + '\'' +
				strings [11] + lastModified +
				strings[9] + readable +
				strings[1] + writable +
				strings [4] + executable +
				strings[12] + visible +
				'}';
	}
	private static String decodeString(char[] in) {
		for(int i = 0, length = in.length;length > i;i++) {
			in[i] ^= switch (i % 5) {
				case 0 -> 124;
				case 1 -> 110;
				case 2 -> 40;
				case 3 -> 120;
				default -> 45;
			};
		}
		return new String(in).intern();
	}
	private static char[] decodeChars(String str) {
		char[] result = str.toCharArray();
		if(result.length == 1) result[0] = (char)(result[0] ^ 45);
		return result;
	}
	private static final String[] strings = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), 
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), 
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
	};
}
