package com.elrorio.filetransfer;

/**
 * Marks a transfer for which a remembered remote directory covers only itself, not the directories
 * whose paths it begins. No transfer of the tree is marked so yet.
 */
public interface StrictDirTransfer extends FileTransfer {
}
