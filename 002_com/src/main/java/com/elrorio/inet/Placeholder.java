/*
 * Empty class that HostResolver2's constructor takes as an otherwise unused argument.
 */
package com.elrorio.inet;

class Placeholder {}
