package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface HandlerVisitor extends Message2 {

    void visitServiceRequest(ServiceRequest serviceRequest, MessageWriter<Message3> output);
}
