package com.elrorio.inet;

public interface IntQuadMessageVisitor extends Handle {

    void visit(IntQuadMessage message);

}
