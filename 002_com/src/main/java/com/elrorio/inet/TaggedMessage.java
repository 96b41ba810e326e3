package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class TaggedMessage extends AddressedMessage<TaggedMessageHandler> {
	public final int offset;
	public final int length;
	public final int flags;
	public final byte[] body;

	public TaggedMessage(int typeCode, int offset, int length, int flags, byte[] body) {
		super(typeCode);
		this.offset = offset;
		this.length = length;
		this.flags = flags;
		this.body = body;
	}

	@Override
	public void accept(TaggedMessageHandler handler) {
		handler.onData(this);
	}

	@Override
	public String toString() {
		String str = labels[5] + typeCode + labels[6] + localAddress + labels[3] + remoteAddress + labels[4] + offset
				+ labels[1] + length + labels[0] + flags + labels[2] + body.length + '}';
		if (Message.flag != 0) {
			sequence += 1;
		}
		return str;
	}

	private static char[] stringToKeyChars(String s) {
		char[] chars = s.toCharArray();

		if (chars.length == 1) {
			chars[0] ^= '\033';
		}

		return chars;
	}

	private static String decodeString(char[] chars) {
		int i = 0;

		int length = chars.length;
		char[] arrc = chars;
		for (int i3 = 0; (length = length) > i3; i3++) {
			char[] arrc3 = arrc;
			int i6 = i3;
			char c = arrc3[i6];
			int i2;
			switch (i % 5) {
				case 0:
					i2 = 92;
					break;
				case 1:
					i2 = 124;
					break;
				case 2:
					i2 = 2;
					break;
				case 3:
					i2 = 70;
					break;
				default:
					i2 = 27;
			}

			arrc3[i6] = (char) (c ^ i2);

			i++;
		}

		return new String(arrc).intern();
	}

	private static final String[] labels = {decodeString(stringToKeyChars("")), decodeString(stringToKeyChars("")),
			decodeString(stringToKeyChars("")), decodeString(stringToKeyChars("")),
			decodeString(stringToKeyChars("")), decodeString(stringToKeyChars("")),
			decodeString(stringToKeyChars(""))};
}
