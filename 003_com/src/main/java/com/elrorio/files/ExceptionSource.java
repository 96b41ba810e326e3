package com.elrorio.files;

public interface ExceptionSource
{
    Exception getException();
}
