package com.elrorio.ftpapplet;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ButtonMouseAdapter extends MouseAdapter {
    final ImageButton button;
    private static final String actionCommand = xorDecode(toXorChars(""));

    public ButtonMouseAdapter(ImageButton button) {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        Point p = e.getPoint();
        if (p.x < button.imageWidth && p.y < button.imageHeight && p.x > 0 && p.y > 0 && button.enabledFlag) {
            button.pressed = true;
            button.hovered = true;
            button.repaint();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        int sf = FtpAppletController.flag;
        e.getPoint();
        if (button.hovered) {
            button.hovered = false;
            button.repaint();
        }
        ActionEvent evt = new ActionEvent(e.getComponent(), 0, actionCommand);
        int i = 0;
        while (button.enabledFlag && i < button.listeners.size()) {
            ActionListener l = (ActionListener) button.listeners.elementAt(i);
            l.actionPerformed(evt);
            ++i;
            if (sf != 0) {
                break;
            }
        }
        button.pressed = false;
    }

    private static char[] toXorChars(String inputString) {
        char[] inputcharArray = inputString.toCharArray();
        if (inputcharArray.length == 1) {
            inputcharArray[0] ^= 'A';
        }
        return inputcharArray;
    }

    // Decodes an XOR-masked string using a five-byte repeating key
    private static String xorDecode(char[] x) {
        char[] cArray = x;
        int nc = x.length;
        int n = 0;
        while ((nc = (int) nc) > n) {
            switch (n % 5) {
                case 0: {
                    cArray[n] = (char) (cArray[n] ^ 127);
                    break;
                }
                case 1: {
                    cArray[n] = (char) (cArray[n] ^ 35);
                    break;
                }
                case 2: {
                    cArray[n] = (char) (cArray[n] ^ 2);
                    break;
                }
                case 3: {
                    cArray[n] = (char) (cArray[n] ^ 44);
                    break;
                }
                default: {
                    cArray[n] = (char) (cArray[n] ^ 65);
                }
            }
            ++n;
        }
        return new String(cArray).intern();
    }
}
