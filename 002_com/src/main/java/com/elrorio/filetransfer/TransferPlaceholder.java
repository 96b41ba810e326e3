/*
 * Package-private class with no fields or methods.
 */
package com.elrorio.filetransfer;

class TransferPlaceholder {}
