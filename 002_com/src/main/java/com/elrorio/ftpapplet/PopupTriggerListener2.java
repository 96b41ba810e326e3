/*
 * Mouse listener that opens the loader's popup menu at the pointer when a release is the
 * platform's popup trigger.
 */
package com.elrorio.ftpapplet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Referenced classes of package com.elrorio.ftpapplet:
//            FileLoader

class PopupTriggerListener2 extends MouseAdapter
{

    final FileLoader owner;

    PopupTriggerListener2(FileLoader fileloader)
    {
        super();
        owner = fileloader;
    }

    @Override
    public void mouseReleased(MouseEvent mouseevent)
    {
        // Only releases are examined, so the menu opens on platforms that report the trigger on
        // release.
        if (mouseevent.isPopupTrigger())
        {
            owner.popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }
}
