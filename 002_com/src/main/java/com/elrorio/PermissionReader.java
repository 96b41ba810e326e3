package com.elrorio;

/**
 * What an {@link Acceptor} decides on.
 */
public interface PermissionReader {
}
