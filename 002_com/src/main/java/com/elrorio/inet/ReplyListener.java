package com.elrorio.inet;

public interface ReplyListener extends Handle {

    void onReply(SequencedMessage message);
}
