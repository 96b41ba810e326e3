/*
 * Mouse listener that asks the loader's queue to show its popup menu whenever the right button is
 * pressed.
 */
package com.elrorio.ftpapplet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

// Referenced classes of package com.elrorio.ftpapplet:
//            FileLoader

class RightClickListener extends MouseAdapter
{

    final FileLoader owner;

    RightClickListener(FileLoader fileloader)
    {
        super();
        owner = fileloader;
    }

    @Override
    public void mousePressed(MouseEvent mouseevent)
    {
        // This tests the right button on press, not the platform popup trigger, so it reacts the
        // same way on every platform.
        if (SwingUtilities.isRightMouseButton(mouseevent))
        {
            owner.queue.showPopupMenu(mouseevent);
        }
    }
}
