/*
 * Keeps the owner's fileLoader height in step with one numeric property. When that property
 * changes, the loader's preferred height changes by old minus new, and its width stays the same.
 */
package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PreferredSizeListener implements PropertyChangeListener {
    final FtpApplet owner;
    private static final String resizeProperty;

    static{
        resizeProperty = decodeString(toKeyChars(""));
    }

    private PreferredSizeListener(FtpApplet context) { owner = context; }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equals(resizeProperty)) {
            // Both values are parsed from their string form. An old value of -1 means there is no
            // earlier value, so nothing changes. Example: old 300, new 250 adds 50 to the height;
            // old 250, new 300 takes 50 away.
            int p = new Integer(propertyChangeEvent.getNewValue().toString());
            int l = new Integer(propertyChangeEvent.getOldValue().toString());
            if (l != -1) {
                int instanceId = l - p;
                owner.fileLoader.setPreferredSize(new Dimension(owner.fileLoader.getPreferredSize().width, owner.fileLoader.getPreferredSize().height + instanceId));
            }
        }
    }

    /**
     * The monitor argument is unused; this only delegates to the private constructor.
     */
    PreferredSizeListener(FtpApplet appletRef, ShutdownThread monitor) { this(appletRef); }

    private static char[] toKeyChars(String str)
    {
        char[] arr;
        int n;
    
        arr = str.toCharArray();
        if (arr.length == 1)
        {
            n = 0;
            arr[n] = (char)(arr[n] ^ 37);
        }
        return arr;
    }

    private static String decodeString(char[] arr)
    {
        for (int n = 0; n < arr.length; n++) {
            arr[n] = (char)(arr[n] ^ ((n % 5) == 0 ? 126 :
                (n % 5) == 1 ? 59 :
                (n % 5) == 2 ? 87 :
                (n % 5) == 3 ? 44 : 37));
        }
        return new String(arr).intern();
    }

}
