package com.elrorio.inet;

public interface BlockQueryVisitor extends Handle {

    void visit(BlockQuery message);

}
