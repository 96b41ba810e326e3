package com.elrorio;

import java.io.IOException;

public class ByteCountException extends IOException {
    public ByteCountException(long count) {
        super(Long.toString(count));
    }
}
