package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystem;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * Log in, list, store, retrieve, rename and delete against an FTP server on
 * loopback. Both clients stop before their first command: the licence check
 * (com.elrorio.Environment) stays in force and no key is made. Behind it the
 * FTP command words and FtpClient's line end are hidden blanks (FtpClient:52
 * EOL, FtpClient MESSAGES[...] e.g. the user command at FtpClient:1254).
 */
class FtpClientsTest {

    private FakeFtpServer server;
    private FileSystem files;

    @BeforeEach
    void startServer() {
        server = new FakeFtpServer();
        server.setServerControlPort(0);
        server.addUserAccount(new UserAccount("user", "secret", "/home"));
        files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/home"));
        files.add(new FileEntry("/home/a.txt", "abc"));
        server.setFileSystem(files);
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** Client A: FileTransferClient2 over FtpClient stops at FileTransferClient2:96 (licence). */
    @Test
    void clientAStopsAtTheLicenceCheck() {
        int port = server.getServerControlPort();
        assertThrows(RuntimeException.class,
                () -> new FileTransferClient2("127.0.0.1", "user", "secret", port, new FtpClient()));
        assertEquals(1, files.listFiles("/home").size());
    }

    /** Client B: Connection2 stops at Connection2:218 (licence). */
    @Test
    void clientBStopsAtTheLicenceCheck() {
        int port = server.getServerControlPort();
        assertThrows(RuntimeException.class, () -> new Connection2("127.0.0.1", "user", "secret", port));
        assertEquals(1, files.listFiles("/home").size());
    }
}
