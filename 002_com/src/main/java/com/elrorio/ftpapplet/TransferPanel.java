/*
 * Builds a popup menu of six plain-font items in three groups split by separators, labeled through
 * the ResourceMessages passed in. All items share one TransferMenuActionListener that also
 * receives the TransferExecutor. Each item carries one of the public command constants as its
 * action command. swapLabels switches the middle pair between two label and command sets, and the
 * setXItemEnabled methods toggle single items. The static block must fill the constants and label
 * keys before any constructor runs.
 */
package com.elrorio.ftpapplet;

import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class TransferPanel extends JPopupMenu {

    /**
     * Action command constants; cmdAltO and cmdAltP replace cmdItemO and cmdItemP on the middle
     * pair after swapLabels(false).
     */
    public static final String cmdItemK;
    public static final String cmdItemL;
    public static final String cmdItemE;
    public static final String cmdItemM;
    public static final String cmdItemN;

    public static final String cmdItemO;
    public static final String cmdItemP;

    public static final String cmdAltO;
    public static final String cmdAltP;

    private JMenuItem firstItem = null;
    private JMenuItem secondItem = null;
    private JMenuItem fifthItem = null;
    private JMenuItem sixthItem = null;

    /**
     * The two items whose text and command swapLabels replaces; the other items keep what the
     * constructor gave them.
     */
    private JMenuItem swapItemA = null;
    private JMenuItem swapItemB = null;

    private ResourceMessages localizer;
    /**
     * Message keys for item labels: the constructor uses indexes 0 to 5, with 5 and then 3 for the
     * last group, and swapLabels alone uses 6 and 7.
     */
    private static final String[] strings;
    static{
        String[] strs = new String[8];
        cmdItemK = decodeString(toKeyChars(""));
        cmdItemO = decodeString(toKeyChars(""));
        cmdItemM = decodeString(toKeyChars(""));
        cmdItemP = decodeString(toKeyChars(""));
        cmdAltO = decodeString(toKeyChars(""));
        cmdItemL = decodeString(toKeyChars(""));
        cmdAltP = decodeString(toKeyChars(""));
        cmdItemE = decodeString(toKeyChars(""));
        cmdItemN = decodeString(toKeyChars(""));
        strs[0] = decodeString(toKeyChars(""));
        strs[1] = decodeString(toKeyChars(""));
        strs[2] = decodeString(toKeyChars(""));
        strs[3] = decodeString(toKeyChars(""));
        strs[4] = decodeString(toKeyChars(""));
        strs[5] = decodeString(toKeyChars(""));
        strs[6] = decodeString(toKeyChars(""));
        strs[7] = decodeString(toKeyChars(""));
        strings = strs;
    }

    public TransferPanel(ResourceMessages copyright, TransferExecutor sub) {

        super();
        localizer = copyright;

        // One listener serves every item; the items differ only by the action command set on each.
        TransferMenuActionListener menuListener = new TransferMenuActionListener(this, sub);

        firstItem = new JMenuItem(copyright.getString(strings[0]));
        firstItem.setFont(firstItem.getFont().deriveFont(Font.PLAIN));
        firstItem.setActionCommand(cmdItemK);
        firstItem.addActionListener(menuListener);
        this.add(firstItem);

        secondItem = new JMenuItem(copyright.getString(strings[1]));
        secondItem.setFont(secondItem.getFont().deriveFont(Font.PLAIN));
        secondItem.setActionCommand(cmdItemL);
        secondItem.addActionListener(menuListener);
        this.add(secondItem);
        this.addSeparator();

        swapItemA = new JMenuItem(copyright.getString(strings[2]));
        swapItemA.setFont(swapItemA.getFont().deriveFont(Font.PLAIN));
        swapItemA.setActionCommand(cmdItemO);
        swapItemA.addActionListener(menuListener);
        this.add(swapItemA);

        // The fourth item reads key 4, not 3; key 3 labels the sixth item below.
        swapItemB = new JMenuItem(copyright.getString(strings[4]));
        swapItemB.setFont(swapItemB.getFont().deriveFont(Font.PLAIN));
        swapItemB.setActionCommand(cmdItemP);
        swapItemB.addActionListener(menuListener);
        this.add(swapItemB);
        this.addSeparator();

        fifthItem = new JMenuItem(copyright.getString(strings[5]));
        fifthItem.setFont(fifthItem.getFont().deriveFont(Font.PLAIN));
        fifthItem.setActionCommand(cmdItemM);
        fifthItem.addActionListener(menuListener);
        this.add(fifthItem);

        sixthItem = new JMenuItem(copyright.getString(strings[3]));
        sixthItem.setFont(sixthItem.getFont().deriveFont(Font.PLAIN));
        sixthItem.setActionCommand(cmdItemN);
        sixthItem.addActionListener(menuListener);
        this.add(sixthItem);

    }

    /**
     * Set first item enabling state
     *
     * @param state de/activate status
     */
    public void setFirstItemEnabled(boolean state) {
        firstItem.setEnabled(state);
    }

    /**
     * Set second item enabling state
     *
     * @param state de/activate status
     */
    public void setSecondItemEnabled(boolean state) {
        secondItem.setEnabled(state);
    }

    /**
     * Set third item enabling state
     *
     * @param state de/activate status
     */
    public void setThirdItemEnabled(boolean state) {
        // The third and fourth positions are the swap items, so these toggles act on whichever
        // label set is showing.
        swapItemA.setEnabled(state);
    }

    /**
     * Set fourth item enabling state
     *
     * @param state de/activate status
     */
    public void setFourthItemEnabled(boolean state) {
        swapItemB.setEnabled(state);
    }

    /**
     * Set fifth item enabling state
     *
     * @param state de/activate status
     */
    public void setFifthItemEnabled(boolean state) {
        fifthItem.setEnabled(state);
    }

    /**
     * Set sixth item enabling state
     *
     * @param state de/activate status
     */
    public void setSixthItemEnabled(boolean state) {
        sixthItem.setEnabled(state);
    }

    /**
     * true restores the constructor's labels (keys 2 and 4) and commands; false shows keys 6 and 7
     * with the alternate commands. The enabled state is left unchanged.
     */
    public void swapLabels(boolean defaultTransfer) {
        if (defaultTransfer) {
            swapItemA.setText(localizer.getString(strings[2]));
            swapItemB.setText(localizer.getString(strings[4]));
            swapItemA.setActionCommand(TransferPanel.cmdItemO);
            swapItemB.setActionCommand(TransferPanel.cmdItemP);
        } else {
            swapItemA.setText(localizer.getString(strings[6]));
            swapItemB.setText(localizer.getString(strings[7]));
            swapItemA.setActionCommand(TransferPanel.cmdAltO);
            swapItemB.setActionCommand(TransferPanel.cmdAltP);

        }
    }

    /**
     * Only a single-character input is changed, by XOR with a constant; any other input becomes
     * its char array unchanged.
     */
    private static char[] toKeyChars(String str)
    {
        int n;
    
        char[] arr = str.toCharArray();
        if (arr.length == 1)
        {
            n = 0;
            arr[n] = (char)(arr[n] ^ 63);
        }
        return arr;
    }


    /**
     * Rewrites each char in place by XOR with one of five constants chosen by its index modulo 5,
     * so index 7 uses the constant for remainder 2; the String is then interned.
     */
    private static String decodeString(char[] arr)
    {
        for (int n2 = 0; n2 < arr.length; n2++) {
            arr[n2] = (char)(arr[n2] ^ ((n2 % 5) == 0 ? 32 :
                (n2 % 5) == 1 ? 99 :
                (n2 % 5) == 2 ? 68 :
                (n2 % 5) == 3 ? 11 : 63));
        }
        return new String(arr).intern();
    }

}
