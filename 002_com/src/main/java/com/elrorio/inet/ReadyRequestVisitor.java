package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface ReadyRequestVisitor extends Message2 {

    void visit(ServiceRequest serviceRequest, MessageWriter<Message3> output);
}
