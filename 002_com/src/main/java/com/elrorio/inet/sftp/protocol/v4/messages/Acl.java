package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class Acl {
		
	public final int type;
	public final Flag flag;
	public final Mask mask;	
	public final String who;
	
	private static final String[] decodedStrings = {decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare(""))};
	
	
	public Acl(int type, Flag flag, Mask mask, String who) {
		this.type = type;
		Preconditions.checkNotNull(flag);
		this.flag = flag;
		Preconditions.checkNotNull(mask);
		this.mask = mask;
		Preconditions.checkNotNull(who);
		this.who = who;
	}

	
	public Acl(AceType aceType, Flag flag, Mask mask, String who) {
		this(aceType.code, flag, mask, who);
	}
	
	@Override
	public String toString() {
		//@formatter:off
		return decodedStrings[2] + type
			+ decodedStrings[1] + flag
			+ decodedStrings[0] + mask
			+ decodedStrings[3] + who + '\'' +
	    '}';
		//@formatter:on
	}
	
	
	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x7e;
		}
		return chars;
	}
	
	
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 62;
					break;
				case 1:
					key = 96;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 126;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	
	public static class Mask {
		public final boolean readData;
		public final boolean listDirectory;
		public final boolean writeData;
		public final boolean addFile;
		public final boolean appendData;
		public final boolean addSubdirectory;
		public final boolean readNamedAttrs;
		public final boolean writeNamedAttrs;
		public final boolean execute;
		public final boolean deleteChild;
		public final boolean readAttributes;
		public final boolean writeAttributes;
		public final boolean delete;
		public final boolean readAcl;
		public final boolean writeAcl;
		public final boolean writeOwner;
		public final boolean synchronize;
		
		private static final String[] decodedStrings = {decode(prepare("")),
				decode(prepare("")), decode(prepare("")),
				decode(prepare("")), decode(prepare("")), decode(prepare("")),
				decode(prepare("")), decode(prepare("")),
				decode(prepare("")), decode(prepare("")), decode(prepare("")),
				decode(prepare("")), decode(prepare("")),
				decode(prepare("")), decode(prepare("")),
				decode(prepare("")), decode(prepare(""))};
		
		public Mask(boolean readData, boolean listDirectory, boolean writeData, boolean addFile, boolean appendData, boolean addSubdirectory, boolean readNamedAttrs, boolean writeNamedAttrs, boolean execute, boolean deleteChild, boolean readAttributes, boolean writeAttributes, boolean delete, boolean readAcl, boolean writeAcl, boolean writeOwner, boolean synchronize) {
			this.readData = readData;
			this.listDirectory = listDirectory;
			this.writeData = writeData;
			this.addFile = addFile;
			this.appendData = appendData;
			this.addSubdirectory = addSubdirectory;
			this.readNamedAttrs = readNamedAttrs;
			this.writeNamedAttrs = writeNamedAttrs;
			this.execute = execute;
			this.deleteChild = deleteChild;
			this.readAttributes = readAttributes;
			this.writeAttributes = writeAttributes;
			this.delete = delete;
			this.readAcl = readAcl;
			this.writeAcl = writeAcl;
			this.writeOwner = writeOwner;
			this.synchronize = synchronize;
		}
		
		@Override
		public String toString() {
			boolean toggled = SshFxpExtended.toggleState;
			//@formatter:off
			String s = decodedStrings[6] + readData + 
				decodedStrings[9] + listDirectory +
				decodedStrings[4] + writeData +
				decodedStrings[15] + addFile +
				decodedStrings[2] + appendData +
				decodedStrings[16] + addSubdirectory +
				decodedStrings[14] + readNamedAttrs +
				decodedStrings[7] + writeNamedAttrs +
				decodedStrings[10] + execute +
				decodedStrings[13] + deleteChild +
				decodedStrings[3] + readAttributes +
				decodedStrings[0] + writeAttributes +
		    	decodedStrings[5] + delete +
				decodedStrings[8] + readAcl +
				decodedStrings[1] + writeAcl +
				decodedStrings[12] + writeOwner +
				decodedStrings[11] + synchronize + '}';
			//@formatter:on
			if (toggled) {
				Message.flowCounter++;
			}
			return s;
		}
		
		
		private static char[] prepare(String s) {
			char[] chars = s.toCharArray();
			if (chars.length == 1) {
				chars[0] ^= 0x42;
			}
			return chars;
		}
		
		
		private static String decode(char[] chars) {
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 41;
						break;
					case 1:
						key = 126;
						break;
					case 2:
						key = 31;
						break;
					case 3:
						key = 33;
						break;
					default:
						key = 66;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
	}
	
	
	public static class Flag {
		public final boolean fileInheritAce;
		public final boolean directoryInheritAce;
		public final boolean noPropagateInheritAce;
		public final boolean inheritOnlyAce;
		public final boolean successfulAccessAceFlag;
		public final boolean failedAccessAceFlag;
		public final boolean identifierGroup;
		
		private static final String[] decodedStrings = {decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")), decode(prepare("")),
				decode(prepare(""))};
		
		public Flag(boolean fileInheritAce, boolean directoryInheritAce, boolean noPropagateInheritAce, boolean inheritOnlyAce, boolean successfulAccessAceFlag, boolean failedAccessAceFlag, boolean identifierGroup) {
			this.fileInheritAce = fileInheritAce;
			this.directoryInheritAce = directoryInheritAce;
			this.noPropagateInheritAce = noPropagateInheritAce;
			this.inheritOnlyAce = inheritOnlyAce;
			this.successfulAccessAceFlag = successfulAccessAceFlag;
			this.failedAccessAceFlag = failedAccessAceFlag;
			this.identifierGroup = identifierGroup;
		}
		
		@Override
		public String toString() {
			//@formatter:off
			return decodedStrings[5] + fileInheritAce +
				decodedStrings[2] + directoryInheritAce +
				decodedStrings[1] + noPropagateInheritAce +
				decodedStrings[3] + inheritOnlyAce +
				decodedStrings[0] + successfulAccessAceFlag +
				decodedStrings[4] + failedAccessAceFlag +
				decodedStrings[6] + identifierGroup + '}';
			//@formatter:on
		}
		
		
		private static char[] prepare(String s) {
			char[] chars = s.toCharArray();
			if (chars.length == 1) {
				chars[0] ^= 0x18;
			}
			return chars;
		}
		
		
		private static String decode(char[] chars) {
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 116;
						break;
					case 1:
						key = 35;
						break;
					case 2:
						key = 13;
						break;
					case 3:
						key = 63;
						break;
					default:
						key = 24;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
	}
}
