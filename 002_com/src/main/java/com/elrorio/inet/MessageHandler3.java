package com.elrorio.inet;

public interface MessageHandler3 extends TransferListener {

    void handle(FileEvent event);
}
