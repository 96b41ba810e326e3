package com.elrorio.inet;

public interface ResponseHandler4 extends Message2 {
    void handleResponse(TextElement xmlProtocolMessage, com.elrorio.MessageWriter<Message3> out);
}
