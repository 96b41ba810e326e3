/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elrorio.filetransfer;

class EmptyMarker {
}
