package com.elrorio.ftpapplet;

class FocusRequester implements Runnable {
    final SiteEditorPanel editor;

    FocusRequester(SiteEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.hostField.requestFocusInWindow();
    }
}
