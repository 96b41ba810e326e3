package com.elrorio.inet;

import com.elrorio.MessageWriter;
import java.util.Arrays;

public class RawDataPacket extends MessageHandler4<RawDataPacketHandler> {
	public final int code;
	public final byte[] payload;

	public RawDataPacket(int code, byte[] payload) {
		this.code = code;
		this.payload = payload;
	}

	@Override
	public void handle(RawDataPacketHandler handler, MessageWriter<Message3> responder) {
		handler.handle(this, responder);
	}

	@Override
	public String toString() {
		return labels[0] + code + labels[1] + Arrays.toString(payload) + '}';
	}

	private static char[] stringToKeyChars(String s) {
		char[] chars = s.toCharArray();

		if (chars.length == 1) {
			chars[0] ^= 'v';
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
					i2 = 67;
					break;
				case 1:
					i2 = 35;
					break;
				case 2:
					i2 = 15;
					break;
				case 3:
					i2 = 1;
					break;
				default:
					i2 = 118;
			}

			arrc3[i6] = (char) (c ^ i2);

			i++;
		}

		return new String(arrc).intern();
	}

	private static final String[] labels = {decodeString(stringToKeyChars("")), decodeString(stringToKeyChars(""))};
}
