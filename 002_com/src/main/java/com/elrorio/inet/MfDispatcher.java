package com.elrorio.inet;

import com.elrorio.MessageWriter;

public class MfDispatcher extends MessageHandler4<MfDispatcherVisitor> {

    @Override
    public void handle(MfDispatcherVisitor visitor, MessageWriter<Message3> writer) {
        visitor.visit(this, writer);
    }
}
