package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;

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
}
