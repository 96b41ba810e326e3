/*
 * Writes queued log text to a temporary file and reads it back into a text area. The constructor
 * creates a new queue and the temp file, registers the file with FileHelper and opens an output
 * stream. run and drainPending poll queued strings, encode each with the charset field, write it
 * and flush. flushTo rereads the file from the start in 64 KiB chunks. reopen swaps in an empty
 * queue and truncates the same path. When LoopSwitch.active is true, each loop stops after its
 * first chunk or string.
 */
package com.elrorio.ftpapplet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JTextArea;

public class TempFileWriter extends LogTextStream {
	private FileOutputStream output = null;
	private File file = null;
	/**
	 * 64 * 1024 = 65536 bytes per read in flushTo.
	 */
	private static final int BUFFER_SIZE = 64 * 1024;
	private static final String charset = xorDecode(toXorChars(""));
	private static final String[] strings = new String[] {
			xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

	public TempFileWriter() {
		try {
			// Replaces the inherited queue field with a fresh empty queue.
			queue = new ConcurrentLinkedQueue<String>();
			// strings[1] is used as the temp-file prefix and strings[0] as its suffix.
			file = File.createTempFile(strings[1], strings[0]);
			FileHelper.addFile(file);
			output = new FileOutputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reopen() {
		try {
			// Strings still waiting in the old queue are discarded with it.
			queue = new ConcurrentLinkedQueue<String>();
			file = new File(file.getAbsolutePath());
			// Without append mode, opening the stream cuts the existing file to zero length, so
			// earlier log text is lost.
			output = new FileOutputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public File getFile() {
		return file;
	}

	@Override
	public void flushTo(JTextArea textArea) {
		boolean flag = LoopSwitch.active;
		try {
			// Reads from the beginning every call, so calling flushTo twice appends the whole file
			// to the area twice.
			FileInputStream input = new FileInputStream(file);
			byte[] b = new byte[BUFFER_SIZE];
			int read = -1;

			while (true) {
				if ((read = input.read(b, 0, b.length)) != -1) {
					// copyOf trims the buffer to the bytes actually read, so a final 100-byte read
					// appends only those 100 bytes.
					textArea.append(new String(Arrays.copyOf(b, read), charset));
					if (flag) {
						break;
					}
				} else {
					break;
				}
			}
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		drainPending();
	}

	@Override
	protected void drainPending() {
		boolean flag = LoopSwitch.active;
		try {
			String data = null;
			boolean closed = false;

			// poll removes each string as it is taken; the loop ends when the queue is empty.
			while ((data = queue.poll()) != null) {
				byte[] b = data.getBytes(charset);
				// Once the stream's channel is closed, writing stops and the remaining strings
				// stay in the queue.
				if (output.getChannel().isOpen()) {
					output.write(b, 0, b.length);
					if (flag) {
						closed = true;
						break;
					}
				} else {
					closed = true;
					break;
				}
			}
			// Flushes only when the loop ended because the queue was empty.
			if (!closed) {
				output.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		try {
			// The stream is null when the constructor failed before opening it.
			if (output != null)
				output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the string's characters, and XORs the character with 77 only when there is exactly
	 * one.
	 */
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1) {
			c[0] ^= 77;
		}
		return c;
	}

	/**
	 * XORs each character in place with a mask picked by index mod 5 (index 1 gives 103, index 6
	 * also gives 103), then interns the result.
	 */
	private static String xorDecode(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 12;
				break;
			case 1:
				mask = 103;
				break;
			case 2:
				mask = 38;
				break;
			case 3:
				mask = 3;
				break;
			default:
				mask = 77;
				break;
			}
			chars[i] ^= mask;
		}
		return new String(chars).intern();
	}
}
