package com.elrorio.inet;

public interface RequestHandler extends Message2 {

    public abstract void handle(OpenFileRequest req, com.elrorio.MessageWriter<Message3> writer);
}
