package com.elrorio.inet;

public interface TaggedMessageHandler extends Handle {

    void onData(TaggedMessage message);
}
