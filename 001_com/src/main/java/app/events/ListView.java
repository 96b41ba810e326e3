package app.events;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A list of entries (folders, links and files) drawn one per line with an icon.
 * Clicks and keys select entries and are reported to the action listeners as
 * {@link CommandEvent}s: 51 an entry was selected, 59 an entry was deselected, 62 the
 * selection moved by key, 60 an entry was opened by a double click, 54 the Enter key
 * was pressed on an entry (a listener may consume it).
 */
public class ListView extends Panel implements KeyListener, AdjustmentListener {
    public static final int SELECTED = 51;
    public static final int ENTER = 54;
    public static final int DESELECTED = 59;
    public static final int OPENED = 60;
    public static final int MOVED = 62;

    /** The selected entries, in the order they were selected. */
    public Vector selectedEntries = new Vector();

    protected Vector entries = new Vector();
    private final Vector icons = new Vector();
    private final Vector listeners = new Vector();
    private boolean multipleSelection;
    private boolean headerVisible = true;
    private boolean sortEnabled;
    private int displayStyle;
    private Color lineColor;
    private Color selectionBackground = new Color(0, 0, 128);
    private Color borderColor;
    private Adjustable scrollbar;
    private int firstVisible;
    private int anchor = -1;

    public ListView() {
        setLayout(null);
        addKeyListener(this);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }
        });
    }

    /** Returns the scrollbar of the list; subclasses may supply their own. */
    protected Adjustable createScrollbar(int orientation) {
        return new Scrollbar(orientation);
    }

    public void addNotify() {
        super.addNotify();
        if (scrollbar == null) {
            scrollbar = createScrollbar(Adjustable.VERTICAL);
            scrollbar.addAdjustmentListener(this);
            if (scrollbar instanceof Component) {
                add((Component) scrollbar);
            }
        }
    }

    public void doLayout() {
        if (scrollbar instanceof Component) {
            Dimension d = getSize();
            Component bar = (Component) scrollbar;
            int w = bar.getPreferredSize().width;
            bar.setBounds(d.width - w, 0, w, d.height);
            int rows = Math.max(1, visibleRows());
            scrollbar.setVisibleAmount(rows);
            scrollbar.setMaximum(Math.max(entries.size(), rows));
        }
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, 150);
    }

    public void setMultipleSelection(boolean multiple) {
        multipleSelection = multiple;
    }

    public void setDisplayStyle(int style) {
        displayStyle = style;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
    }

    /** Adds the icon for the next icon index (entries name icons by index). */
    public void addIcon(Image image) {
        icons.addElement(image);
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public void setSelectionBackground(Color color) {
        selectionBackground = color;
    }

    public void setBorderColor(Color color) {
        borderColor = color;
    }

    public void addActionListener(ActionListener listener) {
        listeners.addElement(listener);
    }

    public void removeActionListener(ActionListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Adds an entry. Folders stay above files when sorting is enabled, each group sorted by name.
     */
    public synchronized void addEntry(String text, int type, int icon) {
        ActionPayload entry = new ActionPayload(text, type, icon);
        if (!sortEnabled) {
            entries.addElement(entry);
            updateScrollbar();
            return;
        }
        int i = entries.size();
        while (i > 0 && compare((ActionPayload) entries.elementAt(i - 1), entry) > 0) {
            i--;
        }
        entries.insertElementAt(entry, i);
        updateScrollbar();
    }

    private void updateScrollbar() {
        if (scrollbar != null) {
            scrollbar.setMaximum(Math.max(entries.size(), Math.max(1, visibleRows())));
        }
    }

    private static int compare(ActionPayload a, ActionPayload b) {
        boolean fa = a.getType() == -1;
        boolean fb = b.getType() == -1;
        if (fa != fb) {
            return fa ? 1 : -1;
        }
        return a.getText().compareToIgnoreCase(b.getText());
    }

    public synchronized ActionPayload getEntry(int index) {
        return (ActionPayload) entries.elementAt(index);
    }

    public synchronized int getEntryCount() {
        return entries.size();
    }

    /** Selects the entry with the given text (the first entry when text is null). */
    public synchronized void selectItem(String text, boolean select, boolean notify) {
        for (int i = 0; i < entries.size(); i++) {
            ActionPayload entry = (ActionPayload) entries.elementAt(i);
            if (text == null || entry.getText().equals(text)) {
                if (select) {
                    if (!multipleSelection) {
                        selectedEntries.removeAllElements();
                    }
                    if (!selectedEntries.contains(entry)) {
                        selectedEntries.addElement(entry);
                    }
                    anchor = i;
                } else {
                    selectedEntries.removeElement(entry);
                }
                if (notify) {
                    fire(select ? SELECTED : DESELECTED, 0, entry);
                }
                repaint();
                return;
            }
        }
    }

    public synchronized void removeEntry(ActionPayload entry) {
        entries.removeElement(entry);
        selectedEntries.removeElement(entry);
        if (anchor >= entries.size()) {
            anchor = -1;
        }
        repaint();
    }

    /** Makes the given entry the only selected one; null clears the selection. */
    public synchronized void setSelectedEntry(ActionPayload entry) {
        selectedEntries.removeAllElements();
        if (entry != null) {
            selectedEntries.addElement(entry);
        }
        repaint();
    }

    public synchronized void deselect(ActionPayload entry) {
        selectedEntries.removeElement(entry);
        repaint();
    }

    public synchronized void clear() {
        entries.removeAllElements();
        selectedEntries.removeAllElements();
        firstVisible = 0;
        anchor = -1;
        repaint();
    }

    protected void fire(int id, int modifiers, ActionPayload entry) {
        CommandEvent event = new CommandEvent(this, id, modifiers, entry);
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((ActionListener) copy.elementAt(i)).actionPerformed(event);
            if (event.isConsumed()) {
                return;
            }
        }
    }

    private int rowHeight() {
        Font font = getFont();
        if (font == null) {
            return 16;
        }
        FontMetrics fm = getFontMetrics(font);
        return Math.max(16, fm.getHeight() + 2);
    }

    private int headerHeight() {
        return headerVisible ? rowHeight() : 0;
    }

    private int visibleRows() {
        return (getSize().height - headerHeight()) / rowHeight();
    }

    void pressed(MouseEvent e) {
        requestFocus();
        int row = (e.getY() - headerHeight()) / rowHeight();
        if (e.getY() < headerHeight()) {
            return;
        }
        int index = firstVisible + row;
        ActionPayload entry;
        synchronized (this) {
            if (index < 0 || index >= entries.size()) {
                return;
            }
            entry = (ActionPayload) entries.elementAt(index);
        }
        if (e.getClickCount() >= 2) {
            setSelectedEntry(entry);
            anchor = index;
            fire(OPENED, e.getModifiers(), entry);
            return;
        }
        if (multipleSelection && (e.getModifiers() & InputEvent.CTRL_MASK) != 0
                && selectedEntries.contains(entry)) {
            selectItem(entry.getText(), false, true);
            return;
        }
        if (multipleSelection && (e.getModifiers() & InputEvent.SHIFT_MASK) != 0 && anchor >= 0) {
            synchronized (this) {
                selectedEntries.removeAllElements();
                int from = Math.min(anchor, index);
                int to = Math.max(anchor, index);
                for (int i = from; i <= to; i++) {
                    selectedEntries.addElement(entries.elementAt(i));
                }
            }
            repaint();
            fire(SELECTED, e.getModifiers(), entry);
            return;
        }
        if (!(multipleSelection && (e.getModifiers() & InputEvent.CTRL_MASK) != 0)) {
            selectedEntries.removeAllElements();
        }
        selectItem(entry.getText(), true, true);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        int code = e.getKeyCode();
        ActionPayload entry;
        synchronized (this) {
            if (entries.size() == 0) {
                return;
            }
            if (code == KeyEvent.VK_ENTER) {
                if (anchor < 0 || anchor >= entries.size()) {
                    return;
                }
                entry = (ActionPayload) entries.elementAt(anchor);
            } else if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN) {
                int index = anchor + (code == KeyEvent.VK_UP ? -1 : 1);
                index = Math.max(0, Math.min(entries.size() - 1, index));
                anchor = index;
                entry = (ActionPayload) entries.elementAt(index);
                selectedEntries.removeAllElements();
                selectedEntries.addElement(entry);
                if (index < firstVisible) {
                    firstVisible = index;
                } else if (index >= firstVisible + visibleRows()) {
                    firstVisible = index - visibleRows() + 1;
                }
                if (scrollbar != null) {
                    scrollbar.setValue(firstVisible);
                }
                repaint();
            } else {
                return;
            }
        }
        fire(code == KeyEvent.VK_ENTER ? ENTER : MOVED, e.getModifiers(), entry);
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        firstVisible = e.getValue();
        repaint();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public synchronized void paint(Graphics g) {
        Dimension d = getSize();
        int barWidth = scrollbar instanceof Component ? ((Component) scrollbar).getWidth() : 0;
        int width = d.width - barWidth;
        g.setColor(getBackground() != null ? getBackground() : Color.white);
        g.fillRect(0, 0, width, d.height);
        int rh = rowHeight();
        int y = headerHeight();
        if (headerVisible) {
            g.setColor(lineColor != null ? lineColor : Color.lightGray);
            g.fillRect(0, 0, width, y);
        }
        FontMetrics fm = g.getFontMetrics();
        for (int i = firstVisible; i < entries.size() && y < d.height; i++) {
            ActionPayload entry = (ActionPayload) entries.elementAt(i);
            boolean selected = selectedEntries.contains(entry);
            if (selected) {
                g.setColor(selectionBackground);
                g.fillRect(0, y, width, rh);
            }
            int x = 2;
            int icon = entry.getIcon();
            if (icon >= 0 && icon < icons.size() && icons.elementAt(icon) != null) {
                g.drawImage((Image) icons.elementAt(icon), x, y + (rh - 16) / 2, this);
            }
            x += 20;
            g.setColor(selected ? Color.white : (getForeground() != null ? getForeground() : Color.black));
            g.drawString(entry.getText(), x, y + (rh + fm.getAscent() - fm.getDescent()) / 2);
            y += rh;
        }
        if (borderColor != null) {
            g.setColor(borderColor);
            g.drawRect(0, 0, width - 1, d.height - 1);
        }
    }
}
