/*
 * Package-private class with no fields or methods of its own.
 */
package com.elrorio;

class EmptyMarker2 {
}
