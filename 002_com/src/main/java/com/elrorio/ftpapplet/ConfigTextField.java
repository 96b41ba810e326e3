/*
 * Text field with a right-click menu of three edit items. Their labels are looked up in the
 * application resources, and all three share one EditActionListener that tells them apart by
 * action command. PopupTriggerListener opens the menu on mouse events. getClipboardText is the
 * helper that reads the system clipboard as text.
 */
package com.elrorio.ftpapplet;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

// Referenced classes of package com.elrorio.ftpapplet:
//            FtpAppletController, EditActionMapper, PopupTriggerListener

public class ConfigTextField extends JTextField
    implements ClipboardOwner
{

    /**
     * The context must be assigned before the menu is built, because each item label is read
     * through app.getResources().
     */
    public ConfigTextField(String text, FtpAppletController appcontext)
    {
        super(text);
        popupMenu = null;
        app = null;
        cutItem = null;
        copyItem = null;
        pasteItem = null;
        app = appcontext;
        addMouseListener(new PopupTriggerListener(this, null));
        popupMenu = new JPopupMenu();
        EditActionListener editactionmapper = new EditActionListener(this, null);
        // Label and command keys come from different slots. Cut uses label 1 and command 3, copy
        // uses label 4 and command 2, and paste uses label 5 and command 0.
        cutItem = new JMenuItem(app.getResources().getString(labels[1]));
        cutItem.setActionCommand(labels[3]);
        cutItem.addActionListener(editactionmapper);
        popupMenu.add(cutItem);
        copyItem = new JMenuItem(app.getResources().getString(labels[4]));
        copyItem.setActionCommand(labels[2]);
        copyItem.addActionListener(editactionmapper);
        popupMenu.add(copyItem);
        pasteItem = new JMenuItem(app.getResources().getString(labels[5]));
        pasteItem.setActionCommand(labels[0]);
        pasteItem.addActionListener(editactionmapper);
        popupMenu.add(pasteItem);
    }

    /**
     * Exceptions from the clipboard, such as a non-text flavor from getTransferData, reach the
     * caller through the throws clause.
     */
    final String getClipboardText()
        throws Exception
    {
        Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
        Object contents = transferable.getTransferData(DataFlavor.stringFlavor);
        if (contents != null)
        {
            String text = contents.toString();
            // Whitespace-only content counts as empty. Text of "  " yields null, while " a " is
            // returned untrimmed.
            if (text.trim().length() != 0)
            {
                return text;
            }
        }
        return null;
    }

    /**
     * Deliberately empty. Losing clipboard ownership needs no cleanup here.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable transferable)
    {
    }

    JPopupMenu popupMenu;
    private FtpAppletController app;
    JMenuItem cutItem;
    JMenuItem copyItem;
    JMenuItem pasteItem;

    /**
     * Built once at class load, before any constructor can index it.
     */
    private static final String labels[] = {
        xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))
    };

    // Decodes the obfuscated string constants.
    private static char[] toXorChars(String s)
{    
    char[] a=s.toCharArray(); 
    // A one-character input first has that character XORed with 16, before the general pass.
    if (a.length == 1) {a[0] ^= 16;}
    return a;
}

    /**
     * XORs character i with key character i % 5 and interns the result. A seven-character input
     * reuses key characters 0 and 1 for positions 5 and 6.
     */
    private static String xorDecode(char[] a)
    {
        for (int i = 0, len = a.length; i < len; i++)
        { 
          a[i] = (char) (a[i] ^ "w\017X\035\020".charAt(i % 5)); 
        } 
        return new String(a).intern(); 
    }
}
