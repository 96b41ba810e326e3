/* Stand-in for a border of the Alloy look and feel (com.incors.plaf.alloy), which no registry serves. */
package com.incors.plaf.alloy;

public class PopupMenuBorder extends KeyedLineBorder {

    public PopupMenuBorder() {
        super("PopupMenu");
    }
}
