package com.elrorio.inet.sftp.protocol.v4.messages;

public class FileAttributeFlags {
		
	public final boolean sizeAttributePresent;
	public final boolean permissionsAttributePresent;
	public final boolean accessTimeAttributePresent;
	public final boolean createTimeAttributePresent;
	public final boolean modifyTimeAttributePresent;
	public final boolean aclAttributePresent;
	public final boolean ownerGroupAttributesPresent;
	public final boolean subsecondTimesPresent;
	public final boolean extendedAttributesPresent;
	
	private static final String[] decodedStrings = {decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare(""))};
	
	
	public static FileAttributeFlags flagsFor(FileAttributes fileAttributes) {
		return new FileAttributeFlags(fileAttributes.size != null,
			fileAttributes.permissions != null,
			fileAttributes.accessTime != null,
			fileAttributes.createTime != null,
			fileAttributes.modificationTime != null,
			fileAttributes.acls != null,
			fileAttributes.owner != null || fileAttributes.group != null,
			false,
			!fileAttributes.extendedData.isEmpty());
	}
	
	
	public static FileAttributeFlags empty() {
		return new FileAttributeFlags(false, false, false, false, false, false, false, false, false);
	}
	
	
	public static FileAttributeFlags size() {
		return new FileAttributeFlags(true, false, false, false, false, false, false, false, false);
	}
	
	
	public static FileAttributeFlags permissions() {
		return new FileAttributeFlags(false, true, false, false, false, false, false, false, false);
	}
	
	
	public static FileAttributeFlags modificationTime() {
		return new FileAttributeFlags(false, false, false, false, true, false, false, false, false);
	}
	
	
	public FileAttributeFlags(boolean sizeAttributePresent, boolean permissionsAttributePresent, boolean accessTimeAttributePresent, boolean createTimeAttributePresent, boolean modifyTimeAttributePresent, boolean aclAttributePresent, boolean ownerGroupAttributesPresent, boolean subsecondTimesPresent, boolean extendedAttributesPresent) {
		this.sizeAttributePresent = sizeAttributePresent;
		this.permissionsAttributePresent = permissionsAttributePresent;
		this.accessTimeAttributePresent = accessTimeAttributePresent;
		this.createTimeAttributePresent = createTimeAttributePresent;
		this.modifyTimeAttributePresent = modifyTimeAttributePresent;
		this.aclAttributePresent = aclAttributePresent;
		this.ownerGroupAttributesPresent = ownerGroupAttributesPresent;
		this.subsecondTimesPresent = subsecondTimesPresent;
		this.extendedAttributesPresent = extendedAttributesPresent;
	}
	
	@Override
	public String toString() {
		//@formatter:off
		return decodedStrings[5] + sizeAttributePresent +
			decodedStrings[6] + permissionsAttributePresent +
			decodedStrings[4] + accessTimeAttributePresent +
			decodedStrings[8] + createTimeAttributePresent +
			decodedStrings[2] + modifyTimeAttributePresent +
			decodedStrings[1] + aclAttributePresent +
			decodedStrings[7] + ownerGroupAttributesPresent +
			decodedStrings[0] + subsecondTimesPresent +
			decodedStrings[3] + extendedAttributesPresent + '}';
		//@formatter:on
	}
	
	
	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x25;
		}
		return chars;
	}
	
	
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 76;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 121;
					break;
				default:
					key = 37;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
