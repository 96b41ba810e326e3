package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface DeleteRequestVisitor extends Message2 {

    void visit(PathRequest request, MessageWriter<Message3> writer);
}
