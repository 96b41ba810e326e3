package com.elrorio.inet;

import java.io.IOException;

public interface Resource {
    public String getPath();

    public int getStatus();

    public long getSize() throws IOException;

    public void seek(long pos) throws IOException;

    public DataStream openBody() throws IOException;

    public void close();
}
