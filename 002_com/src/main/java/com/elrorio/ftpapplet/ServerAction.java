package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ServerAction extends ThemedMenuItem implements Actionable {
    public ServerAction(ActionListener listener, FtpAppletController runt,
                        String id) {
        super(listener, runt, id);
        theme = runt;
    }

    @Override
    public void execute() {
        theme.executeServerCommand();
    }

}
