/*
 * Refreshes the third tab's title from the table model that fired the event, as a localized label,
 * then a separator string, then the row count.
 */
package com.elrorio.ftpapplet;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class TableTitleUpdater implements TableModelListener {
    private static final String[] strings = new String[] {
        decodeString(toKeyChars("")),
        decodeString(toKeyChars(""))
    };
final FileLoader owner;

    TableTitleUpdater(FileLoader creator) { owner = creator; }

    public void tableChanged(TableModelEvent tableModelEvent) {
        int rowCount = ((TableModel)tableModelEvent.getSource()).getRowCount();
        String title = owner.app.getString(strings[1]) + strings[0] + String.valueOf(rowCount) + "";
        owner.tabs.setTitleAt(2, title);
        // An empty table stops filling the viewport height, and any rows make it fill again.
        if (rowCount > 0) {
            owner.remoteTable.setFillsViewportHeight(true);
        } else {
            owner.remoteTable.setFillsViewportHeight(false);
        }
    }

    private static char[] toKeyChars(String str)
    {
        char[] arr;
        int n;
    
        arr = str.toCharArray();
        if (arr.length == 1)
        {
            n = 0;
            arr[n] = (char)(arr[n] ^ 76);
        }
        return arr;
    }

    /**
     * Each char is XORed in place with a constant picked by its index modulo 5, and the result is
     * interned; toKeyChars first flips a lone single character.
     */
    private static String decodeString(char[] arr)
    {
        for (int n = 0; n < arr.length; n++) {
            arr[n] = (char)(arr[n] ^ ((n % 5) == 0 ? 5 :
                (n % 5) == 1 ? 85 :
                (n % 5) == 2 ? 61 :
                (n % 5) == 3 ? 108 : 76));
        }
        return new String(arr).intern();
    }

}
