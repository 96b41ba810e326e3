package com.elrorio.inet;

import java.util.EventListener;

public interface ProtocolListener
        extends EventListener
{

    void onEvent(UploadStart event);

    void onEvent(UploadCompletion event);

    void onEvent(UploadProgress event);
}
