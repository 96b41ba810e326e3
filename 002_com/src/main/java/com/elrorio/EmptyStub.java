package com.elrorio;

/**
 * Empty class.
 */
class EmptyStub {
}
