package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * How far each protocol gets through {@link FileTransfer} against a loopback peer. None reaches its
 * server yet: the FTP and FTPS clients stop at the licence check, the others at a blank hidden string.
 */
class FileTransferProtocolsTest {

    @Test
    void ftpStopsAtLicenceCheckOfItsClient() throws Exception {
        FakeFtpServer server = new FakeFtpServer();
        server.setServerControlPort(0);
        server.addUserAccount(new UserAccount("user", "pass", "/home"));
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/home"));
        server.setFileSystem(fs);
        server.start();
        try {
            // FileTransferClient2's constructor refuses to run without a valid Environment (licence).
            assertThrows(RuntimeException.class,
                    () -> new FtpTransfer("127.0.0.1", "user", "pass", server.getServerControlPort()));
        } finally {
            server.stop();
        }
    }

    @Test
    void ftpsStopsAtLicenceCheckOfItsClient() {
        // Connection2's constructor refuses to run without a valid Environment (licence).
        assertThrows(RuntimeException.class, () -> new FtpsTransfer("127.0.0.1", "user", "pass", 21));
    }

    @Test
    void sftpStopsAtBlankKeyFormatName() {
        // SftpFileTransfer's static key reader registers the OpenSSH key ciphers under blank hidden names.
        assertThrows(LinkageError.class, () -> new SftpFileTransfer("127.0.0.1", 1, "user", "pass").connect());
    }

    @Test
    void acceleratedTransferStopsAtBlankKeyExchangeGroup() {
        FileTransfer transfer = new AftpFileTransfer("127.0.0.1", 1, "user", "pass");
        // The control client's Diffie-Hellman group prime is a blank hidden string.
        assertThrows(LinkageError.class, transfer::connect);
        assertFalse(transfer.isConnected());
    }

    @Test
    void webDavStopsAtBlankProtocolScheme() {
        FileTransfer transfer = new WebDavFileTransfer("127.0.0.1", "user", "pass");
        TransferFailedException e = assertThrows(TransferFailedException.class, transfer::connect);
        assertTrue(e.getCause() instanceof IllegalStateException);
        assertFalse(transfer.isConnected());
    }
}
