/*
 * An empty package-private interface; implementing it adds no methods or behavior.
 */
package com.elrorio.inet;

interface Marker6 {

}
