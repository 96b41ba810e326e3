package com.elrorio.inet;

public interface FrameVisitor extends MessageVisitor {
    void visit(IntArrayMessage msg);
}
