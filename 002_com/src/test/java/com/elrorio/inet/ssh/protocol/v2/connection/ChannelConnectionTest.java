package com.elrorio.inet.ssh.protocol.v2.connection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.elrorio.ChannelException;
import com.elrorio.MessageReader;
import com.elrorio.TransportAddress;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelWindowAdjust;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Channel flow control (RFC 4254 section 5.2) against a peer that answers from a queue. */
class ChannelConnectionTest {

    /** The transport as the channel sees it: messages from the peer are queued, messages to it are kept. */
    static class Peer implements MessageReader<Message> {
        final Deque<Message> incoming = new ArrayDeque<>();
        final List<Message> sent = new ArrayList<>();

        @Override
        public Message read() throws ChannelException {
            if (incoming.isEmpty()) {
                throw new ChannelException("nothing more from the peer");
            }
            return incoming.removeFirst();
        }

        @Override
        public void write(Message message) {
            sent.add(message);
        }

        @Override
        public long creationTime() {
            return 0;
        }

        @Override
        public TransportAddress localAddress() {
            return null;
        }

        @Override
        public TransportAddress remoteAddress() {
            return null;
        }

        @Override
        public Map<Object, Object> attributes() {
            return new HashMap<>();
        }

        @Override
        public boolean closed() {
            return false;
        }

        @Override
        public void close() {
        }
    }

    private static byte[] sequence(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }

    @Test
    void writesWaitForTheRemoteWindowAndKeepToThePacketSize() throws ChannelException {
        Peer peer = new Peer();
        ChannelConnection channel = new ChannelConnection(peer, 0, 7, 100, 32, 10, 4, false);
        peer.incoming.add(new SshMsgChannelWindowAdjust(0, 20));

        byte[] data = sequence(15);
        channel.write(data, 0, data.length);

        List<Integer> sizes = new ArrayList<>();
        byte[] received = new byte[15];
        int position = 0;
        for (Message message : peer.sent) {
            SshMsgChannelData packet = (SshMsgChannelData) message;
            assertEquals(7, packet.recipientChannel);
            System.arraycopy(packet.data, packet.offset, received, position, packet.length);
            position += packet.length;
            sizes.add(packet.length);
        }
        // 10 bytes of window in packets of at most 4, then the window adjust lets the rest through
        assertEquals(Arrays.asList(4, 4, 2, 4, 1), sizes);
        assertArrayEquals(data, received);
        assertEquals(true, peer.incoming.isEmpty());
    }

    @Test
    void blockingWriteToAClosedChannelWithNoWindowFails() throws ChannelException {
        Peer peer = new Peer();
        Channel channel = new Channel(peer, 0, 7, 100, 32, 1, 4);
        channel.blockingWrite();
        channel.write(sequence(1), 0, 1);   // uses up the remote window
        channel.close();
        assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> assertThrows(ChannelException.class, () -> channel.write(sequence(3), 0, 3)));
    }

    @Test
    void readsGiveBackTheLocalWindowOnceItRunsLow() throws ChannelException {
        Peer peer = new Peer();
        ChannelConnection channel = new ChannelConnection(peer, 0, 7, 90, 32, 10, 4, false);
        peer.incoming.add(new SshMsgChannelData(0, sequence(40)));
        peer.incoming.add(new SshMsgChannelData(0, sequence(30)));
        peer.incoming.add(new SshMsgChannelEof(0));

        byte[] buffer = new byte[100];
        assertEquals(40, channel.read(buffer, 0, 100));
        assertEquals(true, peer.sent.isEmpty());   // 50 of 90 left: above a third
        assertEquals(30, channel.read(buffer, 40, 100));
        // 20 left, below a third: the 70 bytes consumed are given back
        assertEquals(1, peer.sent.size());
        SshMsgChannelWindowAdjust adjust = (SshMsgChannelWindowAdjust) peer.sent.get(0);
        assertEquals(7, adjust.recipientChannel);
        assertEquals(70, adjust.bytesToAdd);
        assertEquals(-1, channel.read(buffer, 70, 100));
        assertArrayEquals(sequence(30), Arrays.copyOfRange(buffer, 40, 70));
    }
}
