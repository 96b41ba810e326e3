/*
 * Empty package-level interface with no members; implementing it adds no behavior.
 */
package com.elrorio.inet;

interface Marker5 {}
