package com.elrorio.feed.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** The FTP engine under the applet (FileManager's backend) against an FTP server on loopback. */
class FtpClientLoopbackTest {
    private FakeFtpServer server;

    @BeforeEach
    void startServer() {
        server = new FakeFtpServer();
        server.setServerControlPort(0);
        server.addUserAccount(new UserAccount("user", "secret", "/home"));
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/home"));
        server.setFileSystem(fs);
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    private FtpClient client() {
        FtpClient client = new FtpClient();
        client.setHost("127.0.0.1");
        client.setPort(server.getServerControlPort());
        client.setUsername("user");
        client.setPassword("secret");
        return client;
    }

    /**
     * Without its FileManager (which the trial check refuses to create) the engine gets as far
     * as the greeting: listeners hear the connect, the session log gets the greeting, and the
     * reply event, whose source is the FileManager, cannot be made.
     */
    @Test
    void connectGetsAsFarAsTheGreeting() {
        FtpClient client = client();
        String[] connectedTo = new String[1];
        client.addListener(new DebugSettings() {
            public void onConnect(ValueEvent e) {
                connectedTo[0] = e.getValue();
            }
        });
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        client.setDebug(true);
        client.setLogStream(new PrintStream(log, true));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, client::connect);
        assertEquals(ReplyReceivedEvent.class.getName(), e.getStackTrace()[2].getClassName());
        assertEquals("127.0.0.1", connectedTo[0]);
        assertTrue(log.toString().startsWith("220"), log.toString());
    }

    /** FileManager is the client the applet's panel uses; the trial check refuses in its constructor. */
    @Test
    void fileManagerRefusesBeforeConnecting() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> new FileManager(client()));
        assertEquals(FileManager.class.getName(), e.getStackTrace()[0].getClassName());
    }

    /** A resumed upload skips the whole offset, also from a stream that skips a little at a time. */
    @Test
    void resumedUploadSkipsTheWholeOffset() throws Exception {
        InputStream in = new ByteArrayInputStream("abcdef".getBytes("US-ASCII")) {
            @Override
            public synchronized long skip(long n) {
                return super.skip(Math.min(n, 1));
            }
        };
        client().prepareStream(in, 4);
        assertEquals('e', in.read());
    }
}
