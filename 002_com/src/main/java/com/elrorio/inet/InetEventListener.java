package com.elrorio.inet;

import java.util.EventListener;

public interface InetEventListener extends EventListener {

    void onEvent(ResultEvent e);

    void onEvent(TransferEvent2 e);

    void onEvent(ErrorEvent e);
}
