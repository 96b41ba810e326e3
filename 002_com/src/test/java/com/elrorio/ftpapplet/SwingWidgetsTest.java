package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import com.elrorio.SwingLayouts;

/** The small Swing widgets and layout helpers of the client's windows. */
class SwingWidgetsTest {

    // A down arrow has its wide side on top and its point below; an up arrow the other way round.
    @Test
    void arrowsPointTheirWay() {
        BufferedImage down = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
        new ArrowIcon(ArrowIcon.DOWN).paintIcon(null, down.getGraphics(), 0, 0);
        assertNotEquals(0, down.getRGB(0, 0));
        assertEquals(0, down.getRGB(0, 8));
        BufferedImage up = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
        new ArrowIcon(ArrowIcon.UP).paintIcon(null, up.getGraphics(), 0, 0);
        assertEquals(0, up.getRGB(0, 0));
        assertNotEquals(0, up.getRGB(0, 8));
    }

    @Test
    void disabledImageButtonPerformsNoAction() {
        ImageIcon icon = new ImageIcon(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB));
        ImageButton button = new ImageButton(icon, icon);
        int[] actions = new int[1];
        button.addActionListener(e -> actions[0]++);
        button.setEnabled(false);
        MouseEvent click = new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false);
        for (MouseListener listener : button.getMouseListeners()) {
            listener.mousePressed(click);
            listener.mouseReleased(click);
        }
        assertEquals(0, actions[0]);
    }

    // Fixing the width alone leaves the height free to shrink to its minimum.
    @Test
    void fixingOneSideKeepsTheOtherMinimum() {
        JPanel panel = new JPanel();
        panel.add(new JLabel("label"));
        int minimumHeight = panel.getMinimumSize().height;
        SwingLayouts.fixSizes(new JPanel[] { panel }, true, false);
        assertEquals(panel.getPreferredSize().width, panel.getMinimumSize().width);
        assertEquals(minimumHeight, panel.getMinimumSize().height);
    }
}
