package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface ResponseHandler2 extends Message2
{

    void handle(IndexMessage m, MessageWriter<Message3> o);
}
