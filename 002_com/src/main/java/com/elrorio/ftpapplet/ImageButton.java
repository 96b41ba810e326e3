package com.elrorio.ftpapplet;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;

public class ImageButton extends Canvas {

    protected Vector listeners = new Vector();

    /**
     * Width of image
     */
    int imageWidth;

    /**
     * Height of image
     */
    int imageHeight;

    /**
     * yes if the button currently has been pressed.
     */
    boolean pressed = false;

    /**
     * yes if the cursor is currently over the button.
     */
    boolean hovered = false;

    /**
     * yes if the button is currently enabled
     */
    boolean enabledFlag = true;

    /**
     * This Icon is the image drawn for the button when the mouse is not hovering on top of it
     */
    ImageIcon normalIcon;

    /**
     * This Icon is the image drawn for the button when the mouse is hovering on top of it
     */
    ImageIcon pressedIcon;

    /**
     * This Icon is the image drawn for the image in its disabled state
     */
    ImageIcon disabledIcon;

    public ImageButton(ImageIcon inImage, ImageIcon outImage) {
        setIcons(inImage, outImage);
        setSize(imageWidth, imageHeight);
        addMouseListener(new ButtonMouseAdapter(this));
        addMouseMotionListener(new HoverMouseListener(this));
    }

    public void setIcons(ImageIcon inImage, ImageIcon outImage) {
        normalIcon = inImage;
        pressedIcon = outImage;
        disabledIcon = new ImageIcon(inImage.getImage());
        imageWidth = inImage.getIconWidth();
        imageHeight = inImage.getIconHeight();
    }

    /**
     * We override the paint method of Canvas since we'll handle drawing ourselves.
     */
    @Override
    public void paint(Graphics g) {
        int flag = FtpAppletController.controlFlag;
        if (hovered) {
            g.drawImage(pressedIcon.getImage(), 0, 0, this);
            if (flag == 0) {
                return;
            }
        }
        if (this.enabledFlag) {
            g.drawImage(normalIcon.getImage(), 0, 0, this);
            if (flag == 0) {
                return;
            }
        }
        g.drawImage(disabledIcon.getImage(), 0, 0, this);
    }

    /**
     * Change the enabled state of the button.
     *
     * @param value If true, the button will be enabled
     */
    @Override
    public void setEnabled(boolean value) {
        this.enabledFlag = value;
        this.repaint();
    }

    /**
     * Retrieve the enabled state of the button.
     *
     * @return true if the button is enabled, false otherwise
     */
    @Override
    public boolean isEnabled() {
        return this.enabledFlag;
    }

    /**
     * Add an action listener to the button.
     *
     * @param l The listener
     */
    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    /**
     * Remove an action listener from the button.
     *
     * @param l The listener
     */
    public void removeActionListener(ActionListener l) {
        listeners.removeElement(l);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(normalIcon.getIconWidth(), normalIcon.getIconHeight());
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
