package com.elrorio.ftpapplet;

/**
 * The actions of one file pane (transfer, transfer into, delete, rename, make dir, refresh, ...)
 * as the window, the applet and the controller switch them on and off. The pane's
 * {@link ContextMenu} holds them.
 */
public interface PaneActions {
    void setTransferEnabled(boolean enabled);

    void setOpenEnabled(boolean enabled);

    void setUploadEnabled(boolean enabled);

    void setDownloadEnabled(boolean enabled);

    void setUploadArchiveEnabled(boolean enabled);

    void setTransferIntoEnabled(boolean enabled);

    void setMakeDirEnabled(boolean enabled);

    void setDeleteEnabled(boolean enabled);

    void setRenameEnabled(boolean enabled);

    void setRefreshEnabled(boolean enabled);

    void setTransferText(String text);

    void setStatusText(String text);
}
