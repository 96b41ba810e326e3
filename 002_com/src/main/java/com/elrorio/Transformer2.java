package com.elrorio;

import java.io.IOException;
import java.io.InputStream;

public interface Transformer2 {

    byte[] transform(byte[] data, boolean reverse) throws IOException;

    byte[] transform(InputStream input, boolean reverse) throws IOException;
}
