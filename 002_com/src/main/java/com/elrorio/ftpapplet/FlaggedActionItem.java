package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class FlaggedActionItem
        extends ThemedMenuItem
        implements Actionable {
    boolean expanded = false;

    public FlaggedActionItem(ActionListener _l, FtpAppletController _thread, String _name, boolean _isExpanded) {
        super(_l, _thread, _name);
        expanded = _isExpanded;
        theme = _thread;
    }

    @Override
    public void execute() {
        if (!expanded) {
            theme.toggleView();
            if (FtpAppletController.guard == 0) {
                return;
            }
        }

        theme.isRunning();
    }
}
