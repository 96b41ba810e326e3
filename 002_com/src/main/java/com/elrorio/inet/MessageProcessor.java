package com.elrorio.inet;

public interface MessageProcessor extends Handle {

    void process(ArrayNode arrayNode);
}
