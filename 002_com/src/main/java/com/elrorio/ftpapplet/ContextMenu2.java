package com.elrorio.ftpapplet;

import javax.swing.JPopupMenu;

/**
 * The popup menu of the log area of {@link FileLoader} (copy all, save log); the loader adds
 * its items.
 */
class ContextMenu2 extends JPopupMenu {
}
