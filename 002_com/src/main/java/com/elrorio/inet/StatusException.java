package com.elrorio.inet;

public class StatusException extends InetException5
{

    public StatusException()
    {
    }

    private static final long serialVersionUID = 4751091155634797096L;
}
