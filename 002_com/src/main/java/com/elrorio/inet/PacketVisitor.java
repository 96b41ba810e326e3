package com.elrorio.inet;

public interface PacketVisitor extends Handle {

    void visit(DataPacket packet);
}
