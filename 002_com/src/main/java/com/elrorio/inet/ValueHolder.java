package com.elrorio.inet;

public interface ValueHolder {
    void setValue(String value) throws InetException;
    String getValue() throws InetException;
}
