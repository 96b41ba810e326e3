package com.elrorio.inet;

public interface ResponseVisitor extends Message2 {
    void visit(NamedTypeReference target, com.elrorio.MessageWriter<Message3> mw);
}
