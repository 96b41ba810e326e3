package com.elrorio;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 * Factory methods {@code SwingLayouts} facilitate creating and manipulating common panels, borders,
 * component sizes and key bindings for use in dialogs and forms.
 * <p>
 * Several layout methods expose a {@code wrap} parameter. When {@code wrap = true}, the layout is wrapped
 * in a {@code JPanel} using {@code FlowLayout.LEFT}; otherwise the {@code BoxLayout} panel is returned directly.
 */
public final class SwingLayouts {

    private static final String[] FRAGMENTS = {
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * Returns a 12px empty border used for consistent padding around layout components.
     *
     * @return a 12px empty border for layout padding
     */
    public static Border emptyBorder() {
        return BorderFactory.createEmptyBorder(12, 12, 12, 12);
    }

    /**
     * Returns an empty border with 12px padding on the bottom and sides, but no padding on the top.
     *
     * @return an empty border with bottom and side padding
     */
    public static Border bottomEmptyBorder() {
        return BorderFactory.createEmptyBorder(0, 12, 12, 12);
    }

    /**
     * Returns a compound border which merges a bottom etched border with empty padding.
     *
     * @return a compound border consisting of a bottom etched border and a 12px empty border
     */
    public static Border paddedCompoundBorder() {
        return BorderFactory.createCompoundBorder(new BottomEtchedBorder(), emptyBorder());
    }

    /**
     * Creates a horizontal button row from the given buttons.
     * <p>
     * Normalizes margins and equalizes widths unconditionally. The buttons
     * are added to a {@code FlowLayout} panel with the given alignment.
     *
     * @param buttons the buttons to include in the row
     * @param align   the {@link FlowLayout} alignment ({@link FlowLayout#LEFT}, {@link FlowLayout#CENTER}, etc.)
     * @return a {@code JPanel} containing the aligned button row
     */
    public static JPanel buttonRow(JButton[] buttons, int align) {

        normalizeButtonMargins(buttons);
        equalizeWidths(buttons);

        JPanel panel = new JPanel(new FlowLayout(align, 5, 0));
        for (JButton button : buttons) {
            panel.add(button);
        }
        return panel;
    }

    /**
     * Creates an empty vertical BoxLayout panel.
     *
     * <p>Use this for low-level layout tasks or as a building block for stacked UI.
     *
     * @return an empty JPanel with vertical BoxLayout
     */
    public static JPanel verticalPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        return panel;
    }

    /**
     * Assembles a vertically stacked layout from an array of components.
     * <p>
     * The components are separated by uniform vertical spacing defined by the {@code gap} parameter.
     * This method does not apply width normalization or additional alignment and simply stacks components
     * using a vertical {@code BoxLayout}.
     *
     * @param simpleStrutted an array of Swing components to be stacked vertically
     * @param gap            the vertical spacing between each component, in pixels
     * @return a {@code JPanel} containing the vertically stacked components
     * @throws NullPointerException if {@code simpleStrutted} is {@code null}
     */
    public static JPanel verticalStack(JComponent[] simpleStrutted, int gap) {
        JPanel panel = verticalPanel();
        int lastIndex = simpleStrutted.length - 1;
        for (int i = 0; i < simpleStrutted.length; i++) {
            panel.add(simpleStrutted[i]);
            if (i < lastIndex) {
                panel.add(Box.createVerticalStrut(gap));
            }
        }
        return panel;
    }

    /**
     * Assembles a vertically stacked layout from an array of components using 12px as the spacing
     * between elements.
     *
     * @param simpleStrutted an array of Swing components to stack vertically
     * @return a {@code JPanel} containing the vertically stacked layout
     * @throws NullPointerException if {@code simpleStrutted} is {@code null}
     * @see #verticalStack(JComponent[], int)
     */
    public static JPanel verticalStack(JComponent[] simpleStrutted) {
        return verticalStack(simpleStrutted, 12);
    }

    /**
     * Builds paired rows of components and stacks them vertically.
     * <p>
     * Each row contains two components, such as a label and a text field. The left components are
     * equalized in width, each pair is laid out with {@link #horizontalRow(JComponent[], boolean)}
     * wrapped in a left-aligned panel, and the rows are stacked with {@link #verticalStack(JComponent[])}.
     * The left and right arrays must be of equal length and are paired by index.
     *
     * @param c1 the left components of each row
     * @param c2 the right components of each row
     * @return a JPanel containing the vertically stacked rows of paired components
     * @throws NullPointerException if either array is {@code null}
     */
    public static JPanel pairedRows(JComponent[] c1, JComponent[] c2) {
        Preconditions.checkEqual(c1.length, c2.length, FRAGMENTS[1]);
        equalizeWidths(c1);

        JPanel[] rows = new JPanel[c1.length];
        for (int i = 0; i < c1.length; i++) {
            rows[i] = horizontalRow(new JComponent[]{c1[i], c2[i]},true);
        }

        return verticalStack(rows);
    }

    /**
     * Appends vertical glue to a panel that uses a {@link BoxLayout}.
     * <p>
     * The layout of the panel is checked before the glue is added.
     *
     * @param p the panel with a {@code BoxLayout}
     * @return the same panel with vertical glue appended
     * @throws NullPointerException if the panel is null
     */
    public static JPanel addVerticalGlue(JPanel p) {
        Preconditions.checkArgument(p.getLayout() instanceof BoxLayout, FRAGMENTS[0]);
        p.add(Box.createVerticalGlue());
        return p;
    }

    /**
     * Creates an empty horizontal BoxLayout panel.
     * <p>
     * Use this for low-level layout tasks or as a building block for constructing complex
     * horizontal uis.
     *
     * @return a JPanel with horizontal BoxLayout
     */
    public static JPanel horizontalPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        return panel;
    }

    /**
     * Creates a horizontal row from a collection of components with a uniform 12px spacing.
     *
     * @param components the row of components to layout
     * @param wrap       whether to wrap the panel in a container with a {@link FlowLayout#LEFT} alignment
     * @return a single {@code JPanel}
     * @see #horizontalRow(JComponent[], int, boolean)
     */
    public static JPanel horizontalRow(JComponent[] components, boolean wrap) {
        return horizontalRow(components, 12, wrap);
    }

    /**
     * Creates a horizontally aligned panel that arranges a collection of components in a horizontal row.
     * This is similar to {@link #horizontalRow(JComponent[], boolean)}, but also allows specifying a
     * custom gap between each component.
     * <p>
     * The components are centered along the X axis and a horizontal strut of the given gap is inserted
     * between them.
     *
     * @param components the components to be arranged in a horizontal row
     * @param gap        the horizontal gap (in pixels) between each component
     * @param wrap       whether to wrap the panel in a container with a {@link FlowLayout#LEFT} alignment
     * @return a {@code JPanel} containing the arranged components
     * @see #horizontalRow(JComponent[], boolean)
     * @see FlowLayout#LEFT
     */
    public static JPanel horizontalRow(JComponent[] components, int gap, boolean wrap) {
        Preconditions.requireNonNullOnly(components);
        setAlignX(components, Component.CENTER_ALIGNMENT);

        JPanel panel = horizontalPanel();
        int lastIndex = components.length - 1;
        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            panel.add(component);
            if (i < lastIndex) {
                panel.add(Box.createHorizontalStrut(gap));
            }
        }

        if (wrap) {
            JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));
            wrapper.add(panel);
            return wrapper;
        }

        return panel;
    }


    /**
     * Appends horizontal glue to the end of a {@link BoxLayout} panel.
     * <p>
     * The layout of the panel is checked before the glue is added.
     *
     * @param p the container panel with BoxLayout
     * @return the updated panel
     * @throws NullPointerException if the panel is {@code null}
     */
    public static JPanel addHorizontalGlue(JPanel p) {
        Preconditions.checkArgument(p.getLayout() instanceof BoxLayout, FRAGMENTS[0]);
        p.add(Box.createHorizontalGlue());
        return p;
    }

    /**
     * Sets a uniform horizontal alignment for a row of components.
     * <p>
     * Use this function to ensure visually consistent centered alignment
     * when building {@link BoxLayout}-based interfaces.
     *
     * @param components the components to align
     * @param alignX     a float between {@code 0.0} and {@code 1.0} specifying the alignment
     *                   (e.g. {@link java.awt.Component#CENTER_ALIGNMENT})
     */
    public static void setAlignX(JComponent[] components, float alignX) {
        for (JComponent component : components) {
            component.setAlignmentX(alignX);
        }
    }

    /**
     * Sets a uniform vertical alignment for a row of components.
     * <p>
     * Use this function to ensure visually consistent centered alignment
     * when building {@link BoxLayout}-based interfaces.
     *
     * @param components the components to align
     * @param alignY     a float between {@code 0.0} and {@code 1.0} specifying the alignment
     *                   (e.g. {@link java.awt.Component#CENTER_ALIGNMENT})
     */
    public static void setAlignY(JComponent[] components, float alignY) {
        for (JComponent component : components) {
            component.setAlignmentY(alignY);
        }
    }

    /**
     * Normalizes the internal margins of the specified buttons by setting
     * uniform 12-pixel horizontal padding on each button's insets.
     * <p>
     * This improves visual consistency across dialogs and layout panels.
     *
     * @param buttons the buttons whose margins should be normalized
     */
    public static void normalizeButtonMargins(JButton[] buttons) {
        for (JButton button : buttons) {
            Insets margin = button.getMargin();
            margin.left = 12;
            margin.right = 12;
            button.setMargin(margin);
        }
    }

    /**
     * Sets the preferred, minimum, and maximum sizes for the specified components
     * based on the widest preferred width among them.
     * <p>
     * This ensures the given components all appear the same size.
     * </p>
     *
     * @param components the components to equalize in width
     * @throws NullPointerException if {@code components} is {@code null}
     */
    public static void equalizeWidths(JComponent... components) {
        Preconditions.requireNonNullOnly(components);
        int maxWidth = 0;
        for (JComponent c : components) {
            maxWidth = Math.max(maxWidth, c.getPreferredSize().width);
        }
        for (int i = 0; i < components.length; i++) {
            components[i].setPreferredSize(new Dimension(maxWidth, components[i].getPreferredSize().height));
            components[i].setMinimumSize(new Dimension(maxWidth, components[i].getPreferredSize().height));
            components[i].setMaximumSize(new Dimension(maxWidth, components[i].getPreferredSize().height));
        }
    }


    /**
     * Sets the minimum and maximum size of the given {@code JComponent}
     * based on the provided configuration flags.
     * <p>
     * A fixed dimension takes the preferred size, any other dimension keeps its current
     * maximum and minimum size.
     *
     * @param component   the component to resize
     * @param fixWidth  whether to fix the width of the component
     * @param fixHeight whether to fix the height of the component
     * @throws NullPointerException if {@code component} is {@code null}
     */
    public static void fixSize(JComponent component, boolean fixWidth, boolean fixHeight) {
        Preconditions.requireNonNullOnly(component);
        Dimension d;
        if (fixWidth && fixHeight) {
            d = component.getPreferredSize();
        } else if (fixWidth) {
            d = new Dimension(component.getPreferredSize().width, component.getMaximumSize().height);
        } else if (fixHeight) {
            d = new Dimension(component.getMaximumSize().width, component.getPreferredSize().height);
        } else {
            d = component.getMaximumSize();
        }
        component.setMaximumSize(d);
        Dimension min = component.getMinimumSize();
        component.setMinimumSize(new Dimension(fixWidth ? d.width : min.width, fixHeight ? d.height : min.height));
    }

    /**
     * Fixes both the width and height of the given component to its current
     * preferred size.
     * <p>
     * Use this instead of calling the more verbose equivalent
     * {@code fixSize(component, true, true)}.
     *
     * @param component the component to fix
     */
    public static void fixSize(JComponent component) {
        fixSize(component, true, true);
    }

    /**
     * Fixes both the width and height of each component to its current preferred size.
     *
     * @param components the components to fix
     */
    public static void fixSizes(JComponent[] components) {
        for (JComponent component : components) {
            fixSize(component);
        }
    }

    /**
     * Applies {@link #fixSize(JComponent, boolean, boolean)} to each component.
     *
     * @param components the components to fix
     * @param fixWidth  whether to fix the widths of the components
     * @param fixHeight whether to fix the heights of the components
     */
    public static void fixSizes(JComponent[] components, boolean fixWidth, boolean fixHeight) {
        Preconditions.requireNonNullOnly(components);
        for (JComponent component : components) {
            fixSize(component, fixWidth, fixHeight);
        }
    }

    /**
     * Creates a horizontal row of components using a left-aligned flow layout.
     *
     * @param components the components to display in a row
     * @return a JPanel with a flow left-aligned horizontal row
     */
    public static JPanel flowRow(JComponent[] components) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        for (JComponent component : components) {
            panel.add(component);
        }
        return panel;
    }

    public static void bindKey(JComponent c, int key, int modifiers, String name, Action a) {
        KeyStroke t = KeyStroke.getKeyStroke(key, modifiers);
        bindKey(c, t, name, a);
    }


    public static void bindKey(JComponent c, int key, String name, Action a) {
        bindKey(c, key, 0, name, a);
    }

    /**
     * Binds a plain (unmodified) key to an action.
     * <p>
     * This convenience method is intended for simple key bindings that do not require
     * modifiers such as Ctrl, Shift, or Alt.
     *
     * @param c    the component to which the key binding applies
     * @param key  the {@link java.awt.event.KeyEvent} constant for the key (e.g., {@link java.awt.event.KeyEvent#VK_F3})
     * @param name the name used to identify the action (e.g., "zoom")
     * @param a    the {@link Action} to perform when the key is pressed
     */
    public static void bindKeyAlt(JComponent c, int key, String name, Action a) {
        bindKey(c, key, 0, name, a);
    }

    public static void bindKey(JComponent c, KeyStroke ks, String name, Action a) {
        InputMap im = c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap am = c.getActionMap();
        im.put(ks, name);
        am.put(name, a);
    }


    public static JDialog dialogFor(Component parent) {
        if (parent == null) {
            return new JDialog();
        } else if (parent instanceof Frame) {
            return new JDialog((Frame) parent);
        } else if (parent instanceof Dialog) {
            return new JDialog((Dialog) parent);
        } else {
            return dialogFor(parent.getParent());
        }
    }


    /**
     * Adds the given buttons to a new {@code ButtonGroup}.
     * <p>
     * Use case: {@code groupButtons(JRadioButton c1, JRadioButton c2);}.
     *
     * @param abstractButtons a vararg of {@code AbstractButton}.
     */
    public static void groupButtons(AbstractButton... abstractButtons) {
        ButtonGroup group = new ButtonGroup();
        for (AbstractButton b : abstractButtons) {
            group.add(b);
        }
    }

    /**
     * Prevents instantiation.
     */
    private SwingLayouts() {
    }

    private static char[] decodeChars(String x) {
        char[] a = x.toCharArray();
        if (a.length == 1) a[0] ^= 'T';
        return a;
    }

    private static String decodeString(char[] a) {
        for (int i = 0; i < a.length; i++) {
            a[i] = (char) (a[i] ^
                    (i % 5 == 0 ? 'O' :
                            i % 5 == 1 ? '\u0011' :
                                    i % 5 == 2 ? '|' :
                                            i % 5 == 3 ? 'z' : 'T'));
        }
        return (new String(a)).intern();
    }
}
