package com.elrorio.inet;

public interface IntNodeProcessor extends Handle {

    void process(IntVisitableNode intVisitableNode);
}
