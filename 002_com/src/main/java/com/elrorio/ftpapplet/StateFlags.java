package com.elrorio.ftpapplet;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class StateFlags {
    private boolean active = false;
    private boolean hidden = false;

    public StateFlags(boolean active, boolean hidden) {
        int mode = SettingsStore.mode;
        this.active = active;
        this.hidden = hidden;
        if(Message.a != 0) {
            ++mode;
            SettingsStore.mode = mode;
        }

    }

    public boolean getActive() {
        return this.active;
    }

    public boolean getHidden() {
        return this.hidden;
    }
}
