/*
 * Declares an empty package-private interface with no members.
 */
package com.elrorio.filetransfer;

interface TransferMarker {}
