package com.elrorio;

public interface ResourceResolver {

    StringPredicate resolve(String resourceId) throws CausedException;
}
