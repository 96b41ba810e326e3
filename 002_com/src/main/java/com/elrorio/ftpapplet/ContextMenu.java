package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * Popup menu for a file list. Both variants show five common items; the
 * extended variant adds a server action, the basic one two further items.
 * Each item's enabled state combines a flag read from the controller with the
 * state passed to the matching refresh method.
 */

public class ContextMenu extends JPopupMenu implements ActionListener, PaneActions {
    private FtpAppletController app;

    private ResourceMessages bundle;

    private ToggleActionItem primaryItem;

    private boolean primaryEnabled = true;

    protected OptionalTaskAction secondaryItem;

    private boolean secondaryEnabled = true;

    private FlaggedAction tertiaryItem;

    private boolean tertiaryEnabled = true;

    private FlaggedActionItem quaternaryItem;

    private boolean quaternaryEnabled = true;

    private ReconnectAction quinaryItem;

    private boolean quinaryEnabled = true;

    private ConfirmAction senaryItem;

    private boolean senaryEnabled = true;

    private ServerAction extraItem;

    private boolean extraEnabled = true;

    private ActionItem finalItem;

    private boolean finalEnabled = true;

    private boolean extended = false;

    private static final String[] strings;

    public ContextMenu(String title, ResourceMessages bundle,
                       FtpAppletController app) {
        super(title);
        this.bundle = bundle;
        this.app = app;
    }

    public ContextMenu(String title, ResourceMessages bundle,
                       FtpAppletController app, boolean extended) {
        super(title);
        this.bundle = bundle;
        this.app = app;
        this.extended = extended;
        if (extended) {
            tertiaryEnabled = app.isExtendedTertiaryEnabled();
            primaryEnabled = app.isExtendedPrimaryEnabled();
            secondaryEnabled = app.isExtendedSecondaryEnabled();
            quinaryEnabled = app.isExtendedModifyEnabled();
            extraEnabled = quinaryEnabled;
            createItems();
            return;
        } else {
            tertiaryEnabled = app.isBasicTertiaryEnabled();
            primaryEnabled = app.isBasicPrimaryEnabled();
            secondaryEnabled = app.isBasicSecondaryEnabled();
        }
        quinaryEnabled = app.isBasicModifyEnabled();
        senaryEnabled = quinaryEnabled;
        finalEnabled = quinaryEnabled;
        createItems();
    }

    public void setQuinaryEnabled(boolean enabled) {
        quinaryEnabled = enabled;
    }

    public void setExtraEnabled(boolean enabled) {
        extraEnabled = enabled;
    }

    public void setSenaryEnabled(boolean enabled) {
        senaryEnabled = enabled;
    }

    public void setFinalEnabled(boolean enabled) {
        finalEnabled = enabled;
    }

    public void setPrimaryText(String message) {
        primaryItem.setText(message);
    }

    private void createItems() {
        primaryItem = new ToggleActionItem(this, app, bundle
                .getString(strings[7]), extended);
        primaryItem.setEnabled(primaryEnabled);
        secondaryItem = new OptionalTaskAction(this, app, bundle
                .getString(strings[1]), extended);
        secondaryItem.setEnabled(secondaryEnabled);
        tertiaryItem = new FlaggedAction(this, app, bundle
                .getString(strings[2]), extended);
        tertiaryItem.setEnabled(tertiaryEnabled);
        quaternaryItem = new FlaggedActionItem(this, app,
                bundle.getString(strings[5]),
                extended);
        quaternaryItem.setEnabled(quaternaryEnabled);
        quinaryItem = new ReconnectAction(this, app,
                bundle.getString(strings[4]), extended);
        quinaryItem.setEnabled(quinaryEnabled);
        add(primaryItem);
        add(secondaryItem);
        add(tertiaryItem);
        add(quaternaryItem);
        add(quinaryItem);
        if (extended) {
            extraItem = new ServerAction(this, app, bundle
                    .getString(strings[6]));
            extraItem.setEnabled(extraEnabled);
            add(extraItem);
        } else {
            senaryItem = new ConfirmAction(this, app, bundle
                    .getString(strings[3]));
            senaryItem.setEnabled(senaryEnabled);
            add(senaryItem);
            finalItem = new ActionItem(this, app, bundle
                    .getString(strings[0]));
            finalItem.setEnabled(finalEnabled);
            add(finalItem);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Actionable source = (Actionable) e.getSource();
        source.perform();
    }

    public void refreshPrimary(boolean state) {
        primaryItem.setEnabled(primaryEnabled);
    }

    public void refreshQuaternary(boolean state) {
        quaternaryItem.setEnabled(quaternaryEnabled);
    }

    public void refreshTertiary(boolean state) {
        tertiaryItem.setEnabled(tertiaryEnabled);
    }

    public void refreshSecondary(boolean state) {
        secondaryItem.setEnabled(secondaryEnabled && state);
    }

    public void refreshQuinary(boolean state) {
        quinaryItem.setEnabled(quinaryEnabled && state);
    }

    public void refreshSenary(boolean state) {
        senaryItem.setEnabled(senaryEnabled && state);
    }

    public void refreshExtra(boolean state) {
        extraItem.setEnabled(extraEnabled && state);
    }

    public void refreshFinal(boolean state) {
        finalItem.setEnabled(finalEnabled && state);
    }

    protected void updateLabels() {
        primaryItem.setText(app.getMessage(strings[7]));
        secondaryItem.setText(app.getMessage(strings[1]));
        tertiaryItem.setText(app.getMessage(strings[2]));
        quaternaryItem.setText(app.getMessage(strings[5]));
        quinaryItem.setText(app.getMessage(strings[4]));
        if (extended) {
            extraItem.setText(app.getMessage(strings[6]));
            return;
        }

        senaryItem.setText(app.getMessage(strings[3]));
        finalItem.setText(app.getMessage(strings[0]));
    }

    // The controller's names for the items above (local menu: upload, upload into, delete,
    // refresh, rename, make dir, upload archive; remote menu: download, download into, delete,
    // refresh, rename, open in browser).
    public void setTransferEnabled(boolean enabled) { setItemEnabled(primaryItem, enabled); }
    public void setOpenEnabled(boolean enabled) { setItemEnabled(primaryItem, enabled); }
    public void setUploadEnabled(boolean enabled) { setItemEnabled(primaryItem, enabled); }
    public void setDownloadEnabled(boolean enabled) { setItemEnabled(primaryItem, enabled); }
    public void setTransferIntoEnabled(boolean enabled) { setItemEnabled(secondaryItem, enabled); }
    public void setMakeDirEnabled(boolean enabled) { setItemEnabled(senaryItem, enabled); }
    public void setRefreshEnabled(boolean enabled) { setItemEnabled(quaternaryItem, enabled); }
    public void setRenameEnabled(boolean enabled) { setItemEnabled(quinaryItem, enabled); }
    public void setDeleteEnabled(boolean enabled) { setItemEnabled(tertiaryItem, enabled); }
    public void setUploadArchiveEnabled(boolean enabled) { setItemEnabled(finalItem, enabled); }
    public void setOpenInBrowserEnabled(boolean enabled) { setItemEnabled(extraItem, enabled); }

    public void setTransferText(String text) { setPrimaryText(text); }
    public void setStatusText(String text) { setPrimaryText(text); }

    public void enableMenu() { setEnabled(true); }
    public void disableMenu() { setEnabled(false); }

    public void refreshMenu() {
        refreshPrimary(true);
        refreshTertiary(true);
        refreshQuaternary(true);
    }

    private static void setItemEnabled(javax.swing.JMenuItem item, boolean enabled) {
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 56;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int count = chars.length;

        for (int i = 0; i < count; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 41;
                    break;
                case 2:
                    mask = 73;
                    break;
                case 3:
                    mask = 121;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[i] ^= mask;
        }

        return new String(chars).intern();
    }

    static {
        String[] tmp = new String[8];
        tmp[0] = xorDecode(toXorChars(""));
        tmp[1] = xorDecode(toXorChars(""));
        tmp[2] = xorDecode(toXorChars(""));
        tmp[3] = xorDecode(toXorChars(""));
        tmp[4] = xorDecode(toXorChars(""));
        tmp[5] = xorDecode(toXorChars(""));
        tmp[6] = xorDecode(toXorChars(""));
        tmp[7] = xorDecode(toXorChars(""));
        strings = tmp;
    }
}
