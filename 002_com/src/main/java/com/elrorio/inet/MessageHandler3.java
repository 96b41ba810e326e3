package com.elrorio.inet;

public interface MessageHandler3 extends TransferListener {

    void handle(FileEvent event);

    // The same events under the names the client adapters implement.

    void onChangeDirectory(NamedNode event);

    void onDeleteFile(NameValuePair event);

    void onDeleteDirectory(NamedValue2 event);

    void onRenameFile(ThreeFieldNode event);

    void onCreateDirectory(NamedValue event);

    void onCommand(LabeledNode event);

    void onConnected(NamedNode2 event);

    void onNamedEvent(NamedEvent event);

    void onDisconnected(NamedEvent2 event);

    void onDownload(PathEvent event);

    void onElementsEvent(ElementsEvent event);

    void onProgress(FileEvent2 event);

    void onResponse(NamedValue4 event);

    void onUpload(TransferEvent event);

    @Override
    default void onEvent(NamedNode event) {
        onChangeDirectory(event);
    }

    @Override
    default void onEvent(NameValuePair event) {
        onDeleteFile(event);
    }

    @Override
    default void onEvent(NamedValue2 event) {
        onDeleteDirectory(event);
    }

    @Override
    default void onEvent(ThreeFieldNode event) {
        onRenameFile(event);
    }

    @Override
    default void onEvent(NamedValue event) {
        onCreateDirectory(event);
    }

    @Override
    default void onEvent(LabeledNode event) {
        onCommand(event);
    }

    @Override
    default void onEvent(NamedNode2 event) {
        onConnected(event);
    }

    @Override
    default void onEvent(NamedEvent event) {
        onNamedEvent(event);
    }

    @Override
    default void onEvent(NamedEvent2 event) {
        onDisconnected(event);
    }

    @Override
    default void onEvent(PathEvent event) {
        onDownload(event);
    }

    @Override
    default void onEvent(ElementsEvent event) {
        onElementsEvent(event);
    }

    @Override
    default void onEvent(FileEvent2 event) {
        onProgress(event);
    }

    @Override
    default void onEvent(NamedValue4 event) {
        onResponse(event);
    }

    @Override
    default void onEvent(TransferEvent event) {
        onUpload(event);
    }
}
