package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What a download does with a local file that already exists (the sync worker's skip / overwrite modes). */
class ExistingFileModeTest {

    @Test
    void skipKeepsAnExistingFileAndOverwriteFetchesIt(@TempDir Path dir) throws Exception {
        File local = dir.resolve("a.txt").toFile();
        Files.writeString(local.toPath(), "kept");
        FileTransfer transfer = new AftpFileTransfer("127.0.0.1", 1, "user", "pass");
        transfer.setLocalDir(dir.toFile());

        transfer.setSkipMode();
        assertEquals(local, transfer.download("a.txt", "/remote/a.txt"));
        assertEquals("kept", Files.readString(local.toPath()));

        // overwriting goes to the server, which this transfer has no connection to
        transfer.setOverwriteMode();
        assertThrows(TransferFailedException.class, () -> transfer.download("a.txt", "/remote/a.txt"));
    }
}
