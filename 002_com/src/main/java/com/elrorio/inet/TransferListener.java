package com.elrorio.inet;

import java.util.EventListener;

public interface TransferListener extends EventListener {
    void onEvent(NamedNode2 event);
    void onEvent(NamedEvent2 event);
    void onEvent(NamedValue2 event);
    void onEvent(NameValuePair event);
    void onEvent(ThreeFieldNode event);
    void onEvent(NamedValue event);
    void onEvent(NamedNode event);
    void onEvent(TransferEvent event);
    void onEvent(PathEvent event);
    void onEvent(LabeledNode event);
    void onEvent(ElementsEvent event);
    void onEvent(FileEvent2 event);
    void onEvent(NamedValue4 event);
    void onEvent(NamedEvent event);
}
