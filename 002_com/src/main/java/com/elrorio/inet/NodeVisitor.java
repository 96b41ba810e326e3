package com.elrorio.inet;

public interface NodeVisitor
{

    void visit(AddressedMessage message);
}
