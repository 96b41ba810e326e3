package com.elrorio.inet;

public interface FrameVisitor extends Handle {
    void visit(IntArrayMessage msg);
}
