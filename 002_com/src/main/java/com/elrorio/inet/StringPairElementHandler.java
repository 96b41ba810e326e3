package com.elrorio.inet;

import com.elrorio.MessageWriter;

public interface StringPairElementHandler extends Message2 {
    void handle(StringPairElement message, MessageWriter<Message3> writer);
}
