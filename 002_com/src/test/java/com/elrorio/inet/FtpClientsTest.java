package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Both FTP clients stop before their first command: the licence check
 * (com.elrorio.Environment) stays in force and no key is made. Behind it the
 * FTP command words and FtpClient's line end are hidden blanks (FtpClient:52
 * EOL, FtpClient MESSAGES[...] e.g. the user command at FtpClient:1254).
 */
class FtpClientsTest {

    /** The licence check: a plain RuntimeException thrown by the constructor at that line. */
    static void assertStopsAtLicenceCheck(Class<?> owner, int line, Executable call) {
        RuntimeException e = assertThrows(RuntimeException.class, call);
        assertEquals(RuntimeException.class, e.getClass());
        StackTraceElement top = e.getStackTrace()[0];
        assertEquals(owner.getName() + ":" + line, top.getClassName() + ":" + top.getLineNumber());
    }

    /** Client A: FileTransferClient2 over FtpClient stops at FileTransferClient2:98 (licence). */
    @Test
    void clientAStopsAtTheLicenceCheck() {
        assertStopsAtLicenceCheck(FileTransferClient2.class, 98,
                () -> new FileTransferClient2("127.0.0.1", "user", "secret", 21, new FtpClient()));
    }

    /** Client B: Connection2 stops at Connection2:219 (licence). */
    @Test
    void clientBStopsAtTheLicenceCheck() {
        assertStopsAtLicenceCheck(Connection2.class, 219, () -> new Connection2("127.0.0.1", "user", "secret", 21));
    }
}
