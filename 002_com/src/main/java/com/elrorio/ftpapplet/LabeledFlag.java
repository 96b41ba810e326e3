package com.elrorio.ftpapplet;

public class LabeledFlag {

    private String label = null;
    private boolean flag = false;

    public LabeledFlag(String label, boolean flag) {
        this.label = label;
        this.flag = flag;
    }

    public String getLabel() {
        return label;
    }

    public boolean isFlag() {
        return flag;
    }

    // Callers' name: whether the connection was made.
    public boolean isConnected() { return isFlag(); }
}
