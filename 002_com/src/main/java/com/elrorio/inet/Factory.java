package com.elrorio.inet;

public interface Factory
{
    ProxyConnector create(int i, com.elrorio.Duration duration);
}
