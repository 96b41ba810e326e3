/*
 * Builds small white panels that show one of two 16x16 icons, optionally with a text line under
 * the icon. create loads both images from class resources on first use, scales them, and caches
 * them in static fields that every later panel shares. Type 0 selects the normal icon and any
 * other type selects the error icon. When the chosen image could not be loaded, no panel is made
 * and null is returned. The text accessors all read or write the optional label.
 */
package com.elrorio.ftpapplet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FileIcons extends JPanel {
	/**
	 * Stays null for panels built with hasText false, so getText returns null for them.
	 */
	private JLabel textLabel = null;
	private static final String normalIconPath = xorDecode(toXorChars(""));
	private static final String errorIconPath = xorDecode(toXorChars(""));
	/**
	 * Filled by create on first successful load and reused afterwards; it stays null after an
	 * IOException, so the next create call retries the load.
	 */
	private static ImageIcon normalIcon = null;
	private static ImageIcon errorIcon = null;

	private FileIcons(ImageIcon icon, boolean hasText) {
		// One grid row holds the icon alone; a second row is added below it when text is wanted.
		int rows = 1;
		if (hasText)
			rows = 2;
		this.setLayout(new GridLayout(rows, 1));
		// Adds 4 pixels of padding on top and 1 pixel on each other side.
		this.setBorder(BorderFactory.createEmptyBorder(4, 1, 1, 1));
		this.setBackground(Color.WHITE);

		JLabel iconLabel = new JLabel(icon);
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		iconLabel.setVerticalAlignment(SwingConstants.CENTER);
		this.add(iconLabel);

		if (hasText) {
			textLabel = new JLabel();
			textLabel.setHorizontalAlignment(SwingConstants.CENTER);
			textLabel.setVerticalAlignment(SwingConstants.CENTER);
			this.add(textLabel);
		}
	}

	// Text property
	public String getText() {
		if (textLabel != null)
			return textLabel.getText();
		else
			return null;
	}

	public void setText(String text) {
		// A null argument is ignored and leaves the current text in place.
		if (text != null)
			textLabel.setText(text);
	}

	// Creates a panel with the icon for the given type, or null if the icon could not be loaded
	public static FileIcons createIconLabel(int type, boolean hasText) {
		// Same result as create with the same arguments.
		return create(type, hasText);
	}

	public void setTimeText(String text) {
		setText(text);
	}

	/**
	 * Returns the label text, or null when the panel has no text row.
	 */
	public String getIconId() {
		return getText();
	}

	public static FileIcons create(int type, boolean hasText) {
		if (normalIcon == null) {
			try {
				BufferedImage image = ImageIO.read(FileIcons.class
						.getResource(normalIconPath));
				normalIcon = new ImageIcon(scale(image, 16, 16));
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}

		if (errorIcon == null) {
			try {
				BufferedImage image = ImageIO.read(FileIcons.class
						.getResource(errorIconPath));
				errorIcon = new ImageIcon(scale(image, 16, 16));
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}

		// Only 0 maps to the normal icon; 1, -1 or any other value maps to the error icon.
		ImageIcon icon = (type == 0) ? normalIcon : errorIcon;
		// A failed load for the selected icon gives null, even when the other icon loaded.
		if (icon != null)
			return new FileIcons(icon, hasText);

		return null;
	}

	/**
	 * Stretches the whole source into a width by height premultiplied ARGB image without keeping
	 * the aspect ratio; a 32x48 source therefore becomes 16x16, squeezed unevenly.
	 */
	private static BufferedImage scale(BufferedImage image, int width, int height) {
		BufferedImage scaled = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D graphics = scaled.createGraphics();
		graphics.addRenderingHints(new RenderingHints(
				RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
		graphics.drawImage(image, 0, 0, width, height, null);
		graphics.dispose();

		return scaled;
	}

	/**
	 * Returns the string's characters, and XORs the character with 46 only when there is exactly
	 * one.
	 */
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1) {
			c[0] ^= 46;
		}
		return c;
	}

	/**
	 * XORs each character in place with a mask picked by index mod 5 (index 3 gives mask 96, index
	 * 8 also gives 96), then interns the result.
	 */
	private static String xorDecode(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 30;
				break;
			case 1:
				mask = 8;
				break;
			case 2:
				mask = 11;
				break;
			case 3:
				mask = 96;
				break;
			default:
				mask = 46;
				break;
			}
			chars[i] ^= mask;
		}
		return new String(chars).intern();
	}
}
