package com.elrorio.ftpapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys on the remote file table (the counterpart of the local pane's {@link DeleteKeyListener}):
 * Delete asks to delete the selection, Enter opens the selected entry.
 */
class DeleteKeyAdapter extends KeyAdapter {
    final FileListPanel this$0;

    DeleteKeyAdapter(FileListPanel panel) {
        this.this$0 = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE && this$0.app.isRemoteDeleteAllowed()) {
            this$0.app.showRemoteDeleteDialog();
            return;
        }
        super.keyReleased(e);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            e.consume();
            new LoadWorker(this).execute();
        }
    }
}
