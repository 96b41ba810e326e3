/*
 * Holds twelve immutable permission flags: read, write and execute for owner, group and others,
 * plus the set-user-ID, set-group-ID and restricted-deletion bits. Instances come from the
 * twelve-argument constructor, either directly or through two factories for common patterns.
 * toString places each flag after a label from the labels table.
 */
package com.elrorio;

@PublicApi
public class PosixFilePermissions {
	
	private static final String[] labels = new String[] {  unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")) };

	public final boolean ownerCanRead;
	public final boolean ownerCanWrite;
	public final boolean ownerCanExecute;
	public final boolean groupCanRead;
	public final boolean groupCanWrite;
	public final boolean groupCanExecute;
	public final boolean otherCanRead;
	public final boolean otherCanWrite;
	public final boolean otherCanExecute;
	public final boolean setUserIdOnExecution;
	public final boolean setGroupIdOnExecution;
	public final boolean directoryDeletionRestricted;
	
	/**
	 * Copies the readable and writable answers from FileInfo into all three classes alike, so
	 * owner, group and others always share the same read and write flags, and every execute and
	 * special bit is false. For example, a readable but unwritable file gives read-only flags to
	 * all three.
	 */
	public static PosixFilePermissions permissionsOf(FileInfo info) {
		return new PosixFilePermissions(
			info.isReadable(), // ownerCanRead
			info.isWritable(), // ownerCanWrite
			false, // ownerCanExecute
			info.isReadable(), // groupCanRead 
			info.isWritable(), // groupCanWrite
			false, // groupCanExecute
			info.isReadable(), // otherCanRead 
			info.isWritable(), // otherCanWrite
			false, // otherCanExecute
			false, // setUserIdOnExecution
			false, // setGroupIdOnExecution
			false // directoryDeletionRestricted
		);
	}
	
	public static PosixFilePermissions ownerDirectoryPermissions() {
		// Only the owner gets read, write and execute. Group, others and the three special bits
		// are all off, the set usually written as octal 0700.
		return new PosixFilePermissions(true, true, true, false, false, false, false, false, false, false, false, false);
	}
	
	/**
	 * Arguments come as owner, group and other triples, each in read, write, execute order, then
	 * set-user-ID, set-group-ID and restricted deletion. Swapping two booleans still compiles, so
	 * the order must be kept by hand.
	 */
	public PosixFilePermissions(boolean ownerCanRead, boolean ownerCanWrite, boolean ownerCanExecute,  
		boolean groupCanRead, boolean groupCanWrite, boolean groupCanExecute, 
		boolean otherCanRead, boolean otherCanWrite, boolean otherCanExecute, 
		boolean setUserIdOnExecution, boolean setGroupIdOnExecution, boolean directoryDeletionRestricted) {
		this.ownerCanRead = ownerCanRead;
		this.ownerCanWrite = ownerCanWrite;
		this.ownerCanExecute = ownerCanExecute;

		this.groupCanRead = groupCanRead;
		this.groupCanWrite = groupCanWrite;
		this.groupCanExecute = groupCanExecute;

		this.otherCanRead = otherCanRead;
		this.otherCanWrite = otherCanWrite;
		this.otherCanExecute = otherCanExecute;

		this.setUserIdOnExecution = setUserIdOnExecution;
		this.setGroupIdOnExecution = setGroupIdOnExecution;
		this.directoryDeletionRestricted = directoryDeletionRestricted;
	}
	
	@Override
	public String toString() {
				// Labels are taken out of array order, so any change to the labels table must keep
				// each index paired with the flag it precedes.
				return labels[10] + ownerCanRead + labels[4]
						+ ownerCanWrite + labels[2]
						+ ownerCanExecute + labels[9]
						+ groupCanRead + labels[11]
						+ groupCanWrite + labels[7]
						+ groupCanExecute + labels[0]
						+ otherCanRead + labels[8]
						+ otherCanWrite + labels[3]
						+ otherCanExecute + labels[5]
						+ setUserIdOnExecution + labels[6]
						+ setGroupIdOnExecution + labels[1]
						+ directoryDeletionRestricted + '}';
	}
	private static char[] unmaskChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 87);
		}
			return chars;
	}
	
	
	static private String unmaskString(char[] string) {
		for(int i=0,l=string.length;i< l;i++){
							string[i] = (char) (string[i]^(i%5==0?92:i%5==1?62:i%5==2?38:i%5==3?114:87));
					}
			
		return new String(string).intern();
	}
}
