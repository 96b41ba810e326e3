package com.elrorio.inet;

public class FileEvent extends DispatchableEvent {
	private final String fileName;
	private final String directory;
	private final String fullPath;
	private final int index;

	public FileEvent(Object source, String fileName, String directory, String fullPath, int index) {
		super(source);
		this.fileName = fileName;
		this.directory = directory;
		this.fullPath = fullPath;
		this.index = index;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDirectory() {
		return directory;
	}

	public String getFullPath() {
		return fullPath;
	}

	public long getIndex() {
		return index;
	}

	@Override
	public void dispatch(TransferListener listener) {
	}

	@Override
	public String toString() {
		return String.format(formatPattern, new Object[]{fileName, directory, fullPath, Integer.valueOf(index)});
	}

	private static char[] stringToKeyChars(String s) {
		char[] chars = s.toCharArray();

		if (chars.length == 1) {
			chars[0] ^= '#';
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
					i2 = 48;
					break;
				case 1:
					i2 = 16;
					break;
				case 2:
					i2 = 62;
					break;
				case 3:
					i2 = 17;
					break;
				default:
					i2 = 35;
			}

			arrc3[i6] = (char) (c ^ i2);

			i++;
		}

		return new String(arrc).intern();
	}

	private static final String formatPattern = decodeString(stringToKeyChars(""));
}
