package com.elrorio.inet;

public interface IntVisitableNodeVisitor extends Handle {

    void visitIntVisitableNode(IntVisitableNode intVisitableNode);
}
