/*
 * White two-row panel with a top-aligned label above a progress bar that runs from 0 to the given
 * maximum and paints its own text. setValue and setStatusText forward to setProgress and
 * setLabelText, so both name sets act on the same bar and label.
 */
package com.elrorio.ftpapplet;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class ProgressDisplay extends JPanel {
	private JLabel titleLabel = null;
	private JProgressBar progressBar = null;
	private static final String defaultText = xorDecode(toXorChars(""));

	/**
	 * The maximum is the bar's upper bound; with maximum 200, setProgress(50) fills a quarter of
	 * the bar.
	 */
	public ProgressDisplay(int maximum) {
		this.setLayout(new GridLayout(2, 1));
		// 4 pixels of padding on top and 1 pixel on each other side.
		this.setBorder(BorderFactory.createEmptyBorder(4, 1, 1, 1));
		this.setBackground(Color.WHITE);

		// Add label
		titleLabel = new JLabel(defaultText);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setVerticalAlignment(SwingConstants.TOP);
		this.add(titleLabel);

		// Add progress bar
		progressBar = new JProgressBar(0, maximum);
		// With no custom string set, JProgressBar paints the completed percentage, such as 25% for
		// 50 of 200.
		progressBar.setStringPainted(true);
		this.add(progressBar);
	}

	// Allow to update the maximum
	public void setMaximum(int maximum) {
		// The bar's default range model clamps the current value down when the new maximum falls
		// below it; a value of 150 becomes 100 after setMaximum(100).
		progressBar.setMaximum(maximum);
	}

	// Allow to update the progress
	public void setProgress(int progress) {
		// Values outside 0 to maximum are clamped by the bar's range model.
		progressBar.setValue(progress);
	}

	// Allow to change the label text
	public void setLabelText(String labelText) {
		titleLabel.setText(labelText);
	}

	public void setValue(int progress) {
		setProgress(progress);
	}

	public void setStatusText(String labelText) {
		setLabelText(labelText);
	}

	/**
	 * Returns the string's characters, and XORs the character with 5 only when there is exactly
	 * one.
	 */
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1) {
			c[0] ^= 5;
		}
		return c;
	}

	/**
	 * XORs each character in place with a mask picked by index mod 5 (index 0 gives 106, index 5
	 * also gives 106), then interns the result.
	 */
	private static String xorDecode(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 106;
				break;
			case 1:
				mask = 69;
				break;
			case 2:
				mask = 9;
				break;
			case 3:
				mask = 47;
				break;
			default:
				mask = 5;
				break;
			}
			chars[i] ^= mask;
		}
		return new String(chars).intern();
	}
}
