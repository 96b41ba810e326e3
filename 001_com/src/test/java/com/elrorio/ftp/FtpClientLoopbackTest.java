package com.elrorio.ftp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;

/** 001's own FTP engine, joined to 003's base class, against an FTP server on loopback. */
class FtpClientLoopbackTest {

    /** Without a FileManager (refused by the trial check) the engine gets as far as the greeting. */
    @Test
    void connectGetsAsFarAsTheGreeting() {
        FakeFtpServer server = new FakeFtpServer();
        server.setServerControlPort(0);
        server.start();
        try {
            FtpClient client = new FtpClient();
            client.setHost("127.0.0.1");
            client.setPort(server.getServerControlPort());
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            client.setDebug(true);
            client.setLogStream(new PrintStream(log, true));
            assertThrows(IllegalArgumentException.class, client::connect);
            assertTrue(log.toString().startsWith("220"), log.toString());
        } finally {
            server.stop();
        }
    }

    /** A DOS-style listing line with fewer than four fields (a blank line, say) is passed over. */
    @Test
    void dosListingPassesOverShortLines() throws Exception {
        java.util.Enumeration entries = new SuccessEvent().parse(new java.io.BufferedReader(
                new java.io.StringReader("12-01-26  10:00AM  120 a.txt\n\n12-02-26  11:00AM  7 b.txt\n")));
        assertEquals("a.txt", ((com.elrorio.feed.parse.ListingEntry) entries.nextElement()).getName());
        assertEquals("b.txt", ((com.elrorio.feed.parse.ListingEntry) entries.nextElement()).getName());
    }
}
