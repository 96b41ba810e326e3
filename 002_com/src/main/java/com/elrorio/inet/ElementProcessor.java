package com.elrorio.inet;

public interface ElementProcessor extends Message2 {
    void process(TextElement xmlProtocolMessage, com.elrorio.MessageWriter<Message3> out);
}
