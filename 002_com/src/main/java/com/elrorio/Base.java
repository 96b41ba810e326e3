package com.elrorio;

public class Base extends ArchiveIOException {
}
