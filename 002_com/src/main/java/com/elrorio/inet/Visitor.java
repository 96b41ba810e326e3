package com.elrorio.inet;

public interface Visitor
    extends Message2
{
    void visit(SetSizeRequest request, com.elrorio.MessageWriter<Message3> messageWriter);
}
