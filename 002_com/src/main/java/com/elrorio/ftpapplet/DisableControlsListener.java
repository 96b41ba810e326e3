package com.elrorio.ftpapplet;

class DisableControlsListener implements NodeListener {
    final ActionPanel panel;

    DisableControlsListener(ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSelectionChanged() {
        this.panel.deleteButton.setEnabled(false);
        this.panel.disconnectButton.setEnabled(false);
        this.panel.uploadButton.setEnabled(false);
        if (this.panel.retryButton != null) {
            this.panel.retryButton.setEnabled(false);
        }

    }
}
