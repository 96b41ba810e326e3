package app.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Grid layout manager over {@link LayoutSpec} constraints.
 * <p>
 * The constructor takes the column widths and the row heights (1-based cells in the
 * constraints). A value above 0 is a fixed size in pixels, 0 takes the largest preferred
 * size of the components that sit in that column (row) alone, and a negative value -n
 * gives the column (row) the same size as column (row) n. A constraint names the cell
 * (width = column, height = row), the span (scaleX, scaleY), corrections of position
 * (offsetX, offsetY) and size (padX, padY), and an anchor made of the letters l, r, t
 * and b; a blank anchor fills the cell.
 */
public class ColumnLayout implements LayoutManager2 {
    private final int[] widths;
    private final int[] heights;
    private final Hashtable constraints = new Hashtable();

    public ColumnLayout(int[] widths, int[] heights) {
        this.widths = widths.clone();
        this.heights = heights.clone();
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof LayoutSpec) {
            constraints.put(comp, new LayoutSpec((LayoutSpec) constraint));
        } else if (constraint != null) {
            throw new IllegalArgumentException(String.valueOf(constraint));
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private LayoutSpec specOf(Component comp) {
        LayoutSpec spec = (LayoutSpec) constraints.get(comp);
        if (spec == null) {
            spec = new LayoutSpec().setWidthHeight(1, 1);
            constraints.put(comp, spec);
        }
        return spec;
    }

    private int[] sizes(Container parent, boolean columns, boolean minimum) {
        int[] given = columns ? widths : heights;
        int[] result = new int[given.length];
        for (int i = 0; i < given.length; i++) {
            result[i] = given[i] > 0 ? given[i] : 0;
        }
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (!comps[i].isVisible()) {
                continue;
            }
            LayoutSpec spec = specOf(comps[i]);
            int cell = (columns ? spec.width : spec.height) - 1;
            int span = columns ? spec.scaleX : spec.scaleY;
            if (span != 1 || cell < 0 || cell >= given.length || given[cell] > 0) {
                continue;
            }
            Dimension d = minimum ? comps[i].getMinimumSize() : comps[i].getPreferredSize();
            int size = (columns ? d.width : d.height) - (columns ? spec.padX : spec.padY);
            if (size > result[cell]) {
                result[cell] = size;
            }
        }
        for (int i = 0; i < given.length; i++) {
            if (given[i] < 0) {
                int other = -given[i] - 1;
                if (other < given.length) {
                    int size = Math.max(result[i], result[other]);
                    result[i] = size;
                    result[other] = size;
                }
            }
        }
        return result;
    }

    private Dimension layoutSize(Container parent, boolean minimum) {
        synchronized (parent.getTreeLock()) {
            int[] cols = sizes(parent, true, minimum);
            int[] rows = sizes(parent, false, minimum);
            Insets insets = parent.getInsets();
            int w = insets.left + insets.right;
            int h = insets.top + insets.bottom;
            for (int i = 0; i < cols.length; i++) {
                w += cols[i];
            }
            for (int i = 0; i < rows.length; i++) {
                h += rows[i];
            }
            return new Dimension(w, h);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[] cols = sizes(parent, true, false);
            int[] rows = sizes(parent, false, false);
            Insets insets = parent.getInsets();
            int[] x = new int[cols.length + 1];
            int[] y = new int[rows.length + 1];
            x[0] = insets.left;
            y[0] = insets.top;
            for (int i = 0; i < cols.length; i++) {
                x[i + 1] = x[i] + cols[i];
            }
            for (int i = 0; i < rows.length; i++) {
                y[i + 1] = y[i] + rows[i];
            }
            Component[] comps = parent.getComponents();
            for (int i = 0; i < comps.length; i++) {
                LayoutSpec spec = specOf(comps[i]);
                int c = Math.max(0, Math.min(spec.width - 1, cols.length - 1));
                int r = Math.max(0, Math.min(spec.height - 1, rows.length - 1));
                int c2 = Math.min(c + Math.max(spec.scaleX, 1), cols.length);
                int r2 = Math.min(r + Math.max(spec.scaleY, 1), rows.length);
                int cellX = x[c] + spec.offsetX;
                int cellY = y[r] + spec.offsetY;
                int cellW = x[c2] - x[c] + spec.padX;
                int cellH = y[r2] - y[r] + spec.padY;
                Dimension d = comps[i].getPreferredSize();
                String anchor = spec.label == null ? "" : spec.label;
                int w = Math.min(d.width, cellW);
                int h = Math.min(d.height, cellH);
                int px;
                int py;
                boolean left = anchor.indexOf('l') != -1;
                boolean right = anchor.indexOf('r') != -1;
                boolean top = anchor.indexOf('t') != -1;
                boolean bottom = anchor.indexOf('b') != -1;
                if (anchor.length() == 0 || (left && right)) {
                    w = cellW;
                    px = cellX;
                } else if (left) {
                    px = cellX;
                } else if (right) {
                    px = cellX + cellW - w;
                } else {
                    px = cellX + (cellW - w) / 2;
                }
                if (anchor.length() == 0 || (top && bottom)) {
                    h = cellH;
                    py = cellY;
                } else if (top) {
                    py = cellY;
                } else if (bottom) {
                    py = cellY + cellH - h;
                } else {
                    py = cellY + (cellH - h) / 2;
                }
                comps[i].setBounds(px, py, w, h);
            }
        }
    }
}
