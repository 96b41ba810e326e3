package com.elrorio.filetransfer;

/**
 * Marks a transfer whose remote directories the upload worker checks (and logs) before every file
 * instead of remembering the ones already made. No transfer of the tree is marked so yet.
 */
public interface LoggedDirTransfer extends FileTransfer {
}
