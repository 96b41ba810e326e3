package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * How far each protocol gets through {@link FileTransfer}. None reaches its server: the SFTP, UDP-engine and
 * WebDAV transfers stop at a blank hidden string (the FTP and FTPS clients' licence check: FtpClientsTest).
 */
class FileTransferProtocolsTest {

    /** Some exception in the chain of e was thrown through className at line. */
    private static void assertThrownAt(Throwable e, String className, int line) {
        boolean found = false;
        for (Throwable t = e; t != null && !found; t = t.getCause()) {
            found = Arrays.stream(t.getStackTrace()).anyMatch(
                    f -> f.getClassName().endsWith(className) && f.getLineNumber() == line);
        }
        assertTrue(found, className + ":" + line);
    }

    @Test
    void sftpStopsAtBlankKeyFormatName() {
        // SftpFileTransfer's static key reader registers the OpenSSH key ciphers under blank hidden names.
        ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class,
                () -> new SftpFileTransfer("127.0.0.1", 1, "user", "pass").connect());
        assertThrownAt(e, "keyreader.CipherFactory$Entry", 93);
    }

    @Test
    void acceleratedTransferStopsAtBlankKeyExchangeGroup() {
        FileTransfer transfer = new AftpFileTransfer("127.0.0.1", 1, "user", "pass");
        // The control client's Diffie-Hellman group prime is a blank hidden string.
        ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class, transfer::connect);
        assertThrownAt(e, "inet.DiffieHellmanKeyExchange", 19);
        assertFalse(transfer.isConnected());
    }

    @Test
    void webDavStopsAtBlankProtocolScheme() {
        FileTransfer transfer = new WebDavFileTransfer("127.0.0.1", "user", "pass");
        TransferFailedException e = assertThrows(TransferFailedException.class, transfer::connect);
        assertInstanceOf(IllegalStateException.class, e.getCause());
        assertThrownAt(e.getCause(), "filetransfer.WebDavFileTransfer", 542);
        assertFalse(transfer.isConnected());
    }
}
