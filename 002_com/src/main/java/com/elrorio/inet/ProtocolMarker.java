package com.elrorio.inet;

/**
 * Marker interface.
 */
interface ProtocolMarker {
}
