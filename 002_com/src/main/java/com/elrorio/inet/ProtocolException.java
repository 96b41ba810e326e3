package com.elrorio.inet;

class ProtocolException
        extends Exception
{

    private ProtocolException()
    {
    }

    ProtocolException(ProtocolMarker access)
    {
        this();
    }
}
