package com.elrorio.ftpapplet;

class ResetCallback implements NodeListener {
    final SiteEditorPanel panel;

    ResetCallback(SiteEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSelectionChanged() {
        panel.currentSite = panel.fileManager.getCurrentItem();
        panel.pendingSave = true;
        SiteEditorPanel.access$2900(panel, false);
        SiteEditorPanel.access$3000(panel, false);
        panel.clearSiteFields();
        panel.portField.setText("");
        panel.keyPanel.setVisible(false);
        panel.transferPanel.setVisible(false);
    }
}
