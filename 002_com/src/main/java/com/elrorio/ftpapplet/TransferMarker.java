/*
 * A package-private marker interface that declares no members.
 */
package com.elrorio.ftpapplet;

interface TransferMarker {
}
