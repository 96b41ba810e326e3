/*
 * Stand-in for the HIGLayout library's constraints (cz.autel.dmi), which no registry serves.
 * Written from the calls the Swing client makes: rc(row, col[, align]) and rcwh(row, col, width, height).
 */
package cz.autel.dmi;

public class HIGConstraints implements Cloneable {

    int row = 1;
    int column = 1;
    int width = 1;
    int height = 1;
    /** Letters l, r, t, b pin the component to those cell sides; none of them: the component fills the cell. */
    String align = "";

    public HIGConstraints rc(int r, int c) {
        return rcwh(r, c, 1, 1, "");
    }

    public HIGConstraints rc(int r, int c, String alignment) {
        return rcwh(r, c, 1, 1, alignment);
    }

    public HIGConstraints rcwh(int r, int c, int w, int h) {
        return rcwh(r, c, w, h, "");
    }

    public HIGConstraints rcwh(int r, int c, int w, int h, String alignment) {
        row = r;
        column = c;
        width = w;
        height = h;
        align = alignment == null ? "" : alignment;
        return copy();
    }

    HIGConstraints copy() {
        try {
            return (HIGConstraints) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
