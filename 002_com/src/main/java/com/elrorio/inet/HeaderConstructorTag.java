/*
 * Empty package-private class whose only member is the implicit constructor.
 */
package com.elrorio.inet;

class HeaderConstructorTag {
}
