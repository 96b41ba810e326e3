package com.elrorio.ftpapplet;

public interface HostKeyListener {

    void onAcceptPermanently(PromptDialog promptDialog);

    void onAcceptOnce(PromptDialog promptDialog);

    void onReject(PromptDialog promptDialog);

}
