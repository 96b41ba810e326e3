/*
 * Package-private class that declares no fields or methods.
 */
package com.elrorio;

class Tag {
}
