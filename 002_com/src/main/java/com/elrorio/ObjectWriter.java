package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;

public interface ObjectWriter<T> {

    void write(T value, OutputStream outputStream) throws IOException;

}
