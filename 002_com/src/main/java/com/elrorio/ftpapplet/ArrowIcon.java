package com.elrorio.ftpapplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * An <code>Icon</code> implementation that paints an arrow.
 */
public class ArrowIcon implements Icon, Serializable {
    /**
     * An up arrow.
     */
    public static final int UP = 1;

    /**
     * A down arrow.
     */
    public static final int DOWN = 0;

    /**
     * The value of <code>Math.sin(Math.PI / 3.0)</code>.
     */
    private static final double SIN_60 = 0.8660254037844386;

    /**
     * The size of the entire icon in pixels.
     */
    private double size = 16;    // bounding box for the entire icon

    /**
     * The color used for the arrow when it is not armed.
     */
    private Color normalColor = UIManager.getColor(strings[3]);

    /**
     * The color used for the arrow when it is "armed".
     */
    private Color armedColor = UIManager.getColor(strings[2]);

    /**
     * The color used for the highlight lines of the arrow.
     */
    private Color highlightColor = Color.WHITE;

    /**
     * The top of the arrow (an offset from <code>y</code>.)
     */
    private int topOffset;

    /**
     * The width of the arrow.
     */
    private int width;

    /**
     * The height of the arrow.
     */
    private int height;

    /**
     * Half of the width.
     */
    private int halfWidth;

    /**
     * The orientation of the arrow. May be UP ('1') or DOWN ('0').
     */
    private int orientation = DOWN;

    private static final String[] strings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))};


    public ArrowIcon(int orientation) {
        this(10.0, orientation);
    }

    /**
     * Creates an arrow icon of the specified size and orientation. The
     * <code>size</code> value should be at least 8.
     *
     * @param size the height and width of the bounding box of the icon
     * @param orientation the icon orientation, one of: UP("1") or DOWN("0")
     */
    public ArrowIcon(double size, int orientation) {
        if (size < 8 || size > Integer.MAX_VALUE)
            throw new IllegalArgumentException(strings[1]);

        this.size = size;
        this.width = (int) size;
        this.height = (int) (SIN_60 * size);
        double rawTopOffset = (size - (size * SIN_60)) / 2.0;
        this.topOffset = (int) rawTopOffset;
        this.halfWidth = (int) (size / 2.0);
        if (orientation != DOWN) this.orientation = UP;
    }


    /**
     * Draws the icon.
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color paintColor = normalColor;
        if ((c instanceof AbstractButton) && ((AbstractButton) c).getModel().isArmed())
            paintColor = armedColor;

        int top = y + this.topOffset;
        int bot = top + this.height;
        int right = x + this.width;
        int mid = x + this.halfWidth;

        if (orientation == UP) {
            ////// draw an arrow pointing up
            // highlight lines
            g.setColor(highlightColor);
            g.drawLine(x, bot, right, bot);
            g.drawLine(right, bot, mid, top);

            // shadow line
            g.setColor(paintColor);
            g.drawLine(mid, top, x, bot);

        } else // orientation == DOWN
        {
            ////// draw an arrow pointing down
            // shadow lines
            g.setColor(paintColor);
            g.drawLine(x, top, right, top);
            g.drawLine(x, top, mid, bot);

            // highlight line
            g.setColor(highlightColor);
            g.drawLine(mid, bot, right, top);
        }

    }


    /**
     * Returns the width of this icon. The height is equal to the width.
     *
     * @return the width in pixels of this icon
     */
    @Override
    public int getIconWidth() {
        return width;
    }


    /**
     * Returns the height of this icon.
     *
     * @return the height in pixels of this icon
     */
    @Override
    public int getIconHeight() {
        return width;
    }

    public static void main(String[] args) throws Exception {
        JFrame frame = new JFrame();
        JButton button = new JButton(strings[0]);
        frame.setSize(200, 200);
        frame.setContentPane(new JPanel());
        frame.getContentPane().add(button);
        button.addActionListener(new ToggleIconListener());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }


    private static char[] toXorChars(String str) {
        char[] data = str.toCharArray();
        if (data.length == 1)
            data[0] ^= 109;

        return data;
    }

    private static String xorDecode(char[] data) {
        for (int i = 0, l = data.length; i < l; ++i) {
            data[i] ^= (i % 5) == 1 ? 104 : (i % 5) == 2 ? 8 : (i % 5) == 3 ? 15 : (i % 5) == 0 ? 87 : 109;
        }

        return new String(data).intern();
    }

}
