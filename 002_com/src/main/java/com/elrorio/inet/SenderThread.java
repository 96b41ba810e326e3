package com.elrorio.inet;

public class SenderThread extends Thread
{
	private FileCopier listener;
	private FileTransferClient2 source;
	private FileTransferClient2 target;
	private String p;

	private static final String strings = decode(toChars(""));

	public SenderThread(FileCopier listener, FileTransferClient2 source, FileTransferClient2 target, String p)
	{
		this.listener = listener;
		this.source = source;
		this.target = target;
		this.p = p;
	}

	@Override
	public void run()
	{
		try
		{
			FileTransferClient2 fileTransferClient = target;
			fileTransferClient.getProperty(strings + p);
		}
		catch (Exception e)
		{
			listener.notifyFailed(source, target, p, e);
		}
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x75;
		}
		return chars;
	}

	private static String decode(final char[] in) {
		char[] out = in;
		int len = out.length;
		for (int i = 0; i < len; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 0x49;
					break;
				case 1:
					k = 0x5D;
					break;
				case 2:
					k = 0x0D;
					break;
				case 3:
					k = 0x1C;
					break;
				default:
					k = 0x75;
			}
			out[i] = (char) (out[i] ^ k);
		}
		return new String(out).intern();
	}
}
