package com.elrorio;

public interface Connector<C extends Connection2> {

	C connect() throws ArchiveIOException;
}
