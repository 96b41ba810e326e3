package com.elrorio.inet;

import java.util.EventListener;

public interface ProtocolListener
        extends EventListener
{

    void onEvent(DownloadEvent event);

    void onEvent(UploadCompletion event);

    void onEvent(UploadProgress event);
}
