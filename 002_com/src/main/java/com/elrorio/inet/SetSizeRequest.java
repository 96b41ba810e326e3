package com.elrorio.inet;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;

public class SetSizeRequest extends MessageHandler4<Visitor> {

    public final String path;
    public final long size;

    public SetSizeRequest(String path, long size) {
        Preconditions.requireNonNull((Object) path);
        this.path = path;
        this.size = size;
    }

    @Override
    public void handle(Visitor visitor, MessageWriter<Message3> writer) {
        visitor.visit(this, writer);
    }
}
