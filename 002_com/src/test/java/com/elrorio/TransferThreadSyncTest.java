package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sync rule of TransferThread: which source files go over (by time or size) and which target extras are deleted. */
class TransferThreadSyncTest {

    private static TransferThread upload(int compareMode) {
        Logger2 settings = new Logger2();
        settings.setBuffering(compareMode);
        TransferThread t = new TransferThread(new ThreadGroup("sync"), settings, new ConnectionProfile("localhost", "u", "p"), null, 0);
        Date t1 = new Date(1000000L);
        Date t2 = new Date(2000000L);
        // local (source): a same, b same time but other size, c new
        t.localItems.add(new RemoteItem("a.txt", "", 10, t1, null, false));
        t.localItems.add(new RemoteItem("b.txt", "", 20, t2, null, false));
        t.localItems.add(new RemoteItem("c.txt", "", 5, t2, null, false));
        // remote (target): a same, b larger, x only on the target
        t.remoteItems.add(new RemoteItem("a.txt", "", 10, t1, null, false));
        t.remoteItems.add(new RemoteItem("b.txt", "", 25, t2, null, false));
        t.remoteItems.add(new RemoteItem("x.txt", "", 1, t1, null, false));
        return t;
    }

    private static String names(Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) sb.append(((RemoteItem) o).getName()).append(' ');
        return sb.toString().trim();
    }

    @Test
    void comparesBySizeOrTimeAndDeletesExtras() {
        assertEquals("b.txt c.txt", names(upload(1).computeDifferences()));
        assertEquals("c.txt", names(upload(0).computeDifferences()));
        Vector<Object> extras = new Vector<>(java.util.Arrays.asList(upload(1).getPendingItems()));
        assertEquals("x.txt", names(extras));
    }

    @Test
    void comparesFullLengthChecksums() {
        TransferThread t = upload(2);
        t.localItems.clear();
        t.remoteItems.clear();
        Date t1 = new Date(1000000L);
        t.localItems.add(new RemoteItem("a.txt", "", 10, t1, "d41d8cd98f00b204e9800998ecf8427e", false));
        t.localItems.add(new RemoteItem("b.txt", "", 10, t1, "0cc175b9c0f1b6a831c399e269772661", false));
        t.remoteItems.add(new RemoteItem("a.txt", "", 10, t1, "D41D8CD98F00B204E9800998ECF8427E", false));
        t.remoteItems.add(new RemoteItem("b.txt", "", 10, t1, "92eb5ffee6ae2fec3ad71c777531578f", false));
        assertEquals("b.txt", names(t.computeDifferences()));
    }

    /** One worker with a threshold of one attempt, uploading over a REST transfer to the given loopback port. */
    private static TransferThreadGroup oneAttemptGroup(int port, File dir, Vector<Object> pending) throws Exception {
        Logger2 settings = new Logger2();
        settings.setThreshold(1);
        settings.setDepth(1);
        ConnectionProfile profile = new ConnectionProfile(new com.elrorio.filetransfer.RestFileTransfer("127.0.0.1",
                port, "u", "p", "/", java.util.logging.Logger.getAnonymousLogger()));
        return new TransferThreadGroup(new ThreadGroup("sync"), "files", profile, dir, pending, 0, settings);
    }

    @Test
    void aThresholdOfOneStillTriesEachFile(@TempDir File dir) throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10000);
            Vector<Object> pending = new Vector<>(java.util.List.of(new RemoteItem("a.txt", "", 1, new Date(), null, false)));
            TransferThreadGroup group = oneAttemptGroup(server.getLocalPort(), dir, pending);
            group.startAll();
            server.accept().close();
            group.abort();
        }
    }

    @Test
    void reconnectingGivesUpAtTheThreshold(@TempDir File dir) throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        ReconnectThread.monitorIntervalMillis = 0;
        try {
            TransferThreadGroup group = oneAttemptGroup(port, dir, new Vector<>());
            ReconnectThread reconnect = (ReconnectThread) group.workers.get(0);
            // the worker waits for the queue, so it is alive while the monitor's reconnects are refused
            synchronized (group) {
                group.startAll();
                while (reconnect.getState() != Thread.State.BLOCKED) Thread.sleep(10);
            }
            reconnect.join(5000);
            assertFalse(reconnect.isAlive());
        } finally {
            ReconnectThread.monitorIntervalMillis = 60000;
        }
    }
}
