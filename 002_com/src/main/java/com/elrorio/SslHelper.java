package com.elrorio;

/**
 * Empty class used as a parameter type of a package-level constructor.
 */
class SslHelper {
}
