package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface MfDispatcherVisitor extends Message2 {

    void visit(MfDispatcher request, MessageWriter<Message3> writer);
}
