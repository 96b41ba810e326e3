package com.elrorio.ftpapplet;

class LayoutRunnable implements Runnable {
    final FileListPanel panel;

    LayoutRunnable(FileListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.model.setRows(panel.pendingRows);
        panel.setColumnWidths(new double[]{8.0, 48.0, 19.0, 25.0});
        panel.applyHeaderRenderers();
    }
}
