package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class SidebarAction extends ActionBase implements Actionable
{

    public SidebarAction(
        ActionListener listener,
        FtpAppletController app,
        String caption)
    {
        super(listener, app, caption);
        app.registerAction(this);
    }

    @Override
    public void execute()
    {
        this.context.showSidebar();

    }

}
