/*
 * Stand-in for the HIGLayout layout manager (cz.autel.dmi), which no registry serves.
 * A grid of columns and rows, indexed from 1: a positive size is fixed in pixels, 0 takes the largest
 * preferred size of the components placed in that column or row alone. Space left over goes to the
 * columns and rows given a weight. Columns and rows that components use beyond the given arrays are
 * sized like 0.
 */
package cz.autel.dmi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class HIGLayout implements LayoutManager2 {

    private final int[] widths;
    private final int[] heights;
    private final Map<Integer, Integer> columnWeights = new HashMap<>();
    private final Map<Integer, Integer> rowWeights = new HashMap<>();
    private final Map<Component, HIGConstraints> constraints = new HashMap<>();

    public HIGLayout(int[] widths, int[] heights) {
        this.widths = widths.clone();
        this.heights = heights.clone();
    }

    public void setColumnWeight(int column, int weight) {
        columnWeights.put(column, weight);
    }

    public void setRowWeight(int row, int weight) {
        rowWeights.put(row, weight);
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
        HIGConstraints c = constraint instanceof HIGConstraints ? ((HIGConstraints) constraint).copy() : new HIGConstraints();
        constraints.put(comp, c);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private HIGConstraints constraintsOf(Component comp) {
        HIGConstraints c = constraints.get(comp);
        return c != null ? c : new HIGConstraints();
    }

    /** Sizes of the columns (horizontal) or rows, index 0 unused. */
    private int[] sizes(Container parent, boolean horizontal, boolean preferred) {
        int[] given = horizontal ? widths : heights;
        int count = given.length;
        for (Component comp : parent.getComponents()) {
            HIGConstraints c = constraintsOf(comp);
            count = Math.max(count, horizontal ? c.column + c.width - 1 : c.row + c.height - 1);
        }
        int[] sizes = new int[count + 1];
        for (int i = 1; i <= count; i++) {
            sizes[i] = i <= given.length && given[i - 1] > 0 ? given[i - 1] : 0;
        }
        for (Component comp : parent.getComponents()) {
            if (!comp.isVisible()) {
                continue;
            }
            HIGConstraints c = constraintsOf(comp);
            int index = horizontal ? c.column : c.row;
            int span = horizontal ? c.width : c.height;
            boolean sized = index <= given.length && given[index - 1] > 0;
            if (span == 1 && !sized) {
                Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                sizes[index] = Math.max(sizes[index], horizontal ? d.width : d.height);
            }
        }
        return sizes;
    }

    private static int sum(int[] sizes) {
        int total = 0;
        for (int s : sizes) {
            total += s;
        }
        return total;
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        Insets in = parent.getInsets();
        return new Dimension(sum(sizes(parent, true, preferred)) + in.left + in.right,
                sum(sizes(parent, false, preferred)) + in.top + in.bottom);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /** Spreads the extra space over the weighted entries and returns the start of each entry. */
    private static int[] starts(int[] sizes, Map<Integer, Integer> weights, int available, int origin) {
        int extra = available - sum(sizes);
        int totalWeight = 0;
        for (int i = 1; i < sizes.length; i++) {
            totalWeight += weights.getOrDefault(i, 0);
        }
        if (extra > 0 && totalWeight > 0) {
            for (int i = 1; i < sizes.length; i++) {
                sizes[i] += extra * weights.getOrDefault(i, 0) / totalWeight;
            }
        }
        int[] starts = new int[sizes.length + 1];
        starts[1] = origin;
        for (int i = 1; i < sizes.length; i++) {
            starts[i + 1] = starts[i] + sizes[i];
        }
        return starts;
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int[] cols = sizes(parent, true, true);
        int[] rows = sizes(parent, false, true);
        int[] x = starts(cols, columnWeights, parent.getWidth() - in.left - in.right, in.left);
        int[] y = starts(rows, rowWeights, parent.getHeight() - in.top - in.bottom, in.top);
        for (Component comp : parent.getComponents()) {
            HIGConstraints c = constraintsOf(comp);
            int cellX = x[c.column];
            int cellY = y[c.row];
            int cellW = x[c.column + c.width] - cellX;
            int cellH = y[c.row + c.height] - cellY;
            Dimension d = comp.getPreferredSize();
            String a = c.align;
            int w = a.indexOf('l') >= 0 || a.indexOf('r') >= 0 ? Math.min(d.width, cellW) : cellW;
            int h = a.indexOf('t') >= 0 || a.indexOf('b') >= 0 ? Math.min(d.height, cellH) : cellH;
            int left = a.indexOf('r') >= 0 && a.indexOf('l') < 0 ? cellX + cellW - w : cellX;
            int top = a.indexOf('b') >= 0 && a.indexOf('t') < 0 ? cellY + cellH - h : cellY;
            comp.setBounds(left, top, w, h);
        }
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
