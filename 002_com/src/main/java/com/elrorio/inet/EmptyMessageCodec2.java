package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EmptyMessageCodec2 extends AbstractMessageCodec {


    /* ========================================== IMPLEMENTATION ======================================== */

    @Override
    public Message3 read(InputStream inputstream) throws IOException {
        return new MfDispatcher();
    }

    @Override
    public void write(Message3 obj, OutputStream o) throws IOException {
    
    }
}
