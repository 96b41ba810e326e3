package com.elrorio.ftpapplet;

class DisableControlsListener implements ControlUpdater {
    final ActionPanel panel;

    DisableControlsListener(ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void update() {
        this.panel.deleteButton.setEnabled(false);
        this.panel.disconnectButton.setEnabled(false);
        this.panel.uploadButton.setEnabled(false);
        if (this.panel.retryButton != null) {
            this.panel.retryButton.setEnabled(false);
        }

    }
}
