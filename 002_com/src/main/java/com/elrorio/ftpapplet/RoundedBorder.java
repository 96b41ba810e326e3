package com.elrorio.ftpapplet;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

class RoundedBorder extends AbstractBorder {

    final PathTextField textField;

    private RoundedBorder(PathTextField textField) {
        this.textField = textField;
    }

    RoundedBorder(PathTextField textField, Marker access) {
        this(textField);
    }

    public void paintBorder(Component component, Graphics g, int x, int y, int w, int h) {
        g.translate(x, y);
        g.setColor(component.getBackground().darker());
        g.drawRoundRect(0, 0, w - 2, h - 2, 8, 8);
        g.translate(-x, -y);
    }

    public boolean isBorderOpaque() {
        return true;
    }

}
