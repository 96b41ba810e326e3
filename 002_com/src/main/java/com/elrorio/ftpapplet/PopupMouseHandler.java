package com.elrorio.ftpapplet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseHandler extends MouseAdapter {
    final ClipboardPasswordField owner;

    private PopupMouseHandler(ClipboardPasswordField _f) {
        owner = _f;
    }

    // Lets the password field reach the private constructor
    PopupMouseHandler(ClipboardPasswordField _f, EmptyHolder marker) {
        this(_f);
    }

    private void updateMenuState() {
        final int guard = FtpAppletController.guard;
        do {
            if (owner.getSelectedText() == null) {
                owner.cutItem.setEnabled(false);
                owner.pasteItem.setEnabled(false);
                if (guard == 0) {
                    break;
                }
            }

            owner.cutItem.setEnabled(true);
            owner.pasteItem.setEnabled(true);
        } while (false);

        try {
            do {
                if (owner.getClipboardText() != null) {
                    owner.copyItem.setEnabled(true);
                    if (guard == 0) {
                        break;
                    }
                }

                owner.copyItem.setEnabled(false);
            } while (false);
        } catch (Exception ex) {
            owner.copyItem.setEnabled(false);
        }
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            updateMenuState();
            owner.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            updateMenuState();
            owner.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
}
