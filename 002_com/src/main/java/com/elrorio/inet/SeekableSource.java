package com.elrorio.inet;

import java.io.IOException;

public interface SeekableSource extends NodeVisitor {
    
    public int getSize();
    
    public void writeTo(Signaler out) throws IOException;
    
    public void reset();
    
    public long getOffset();
}
