package app.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.KeyEvent;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class ListViewTest {

    private static KeyEvent key(ListView list, int code) {
        return new KeyEvent(list, KeyEvent.KEY_RELEASED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    void arrowKeysMoveTheSelectionAndEnterReportsTheEntryUntilAListenerConsumesIt() {
        ListView list = new ListView();
        list.setSortEnabled(true);
        list.addEntry("b.txt", -1, -1);
        list.addEntry("docs", 0, 0);
        Vector ids = new Vector();
        list.addActionListener(e -> {
            ids.addElement(e.getID());
            ((CommandEvent) e).setConsumed(true);
        });
        list.addActionListener(e -> ids.addElement(-1));

        list.keyReleased(key(list, KeyEvent.VK_DOWN));
        list.keyReleased(key(list, KeyEvent.VK_ENTER));

        assertEquals(2, ids.size());
        assertEquals(Integer.valueOf(62), ids.elementAt(0));
        assertEquals(Integer.valueOf(54), ids.elementAt(1));
        assertSame(list.getEntry(0), list.selectedEntries.elementAt(0));
        assertEquals("docs", list.getEntry(0).getText());
    }
}
