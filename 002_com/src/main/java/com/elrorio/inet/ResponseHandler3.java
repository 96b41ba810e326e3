package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface ResponseHandler3 extends Message2 {

    void handleResponse(NameElement notifier, MessageWriter<Message3> writer);

}
