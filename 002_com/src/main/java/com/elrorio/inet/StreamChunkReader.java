/*
 * Reads an InputStream on a background daemon thread and cuts it into chunks of up to chunkCount
 * arrays of chunkSize bytes. The chunks go to a consumer through a bounded blocking queue, with
 * run as the producer and nextChunk as the consumer. An empty RingBuffer in the queue marks the
 * end. nextChunk numbers each chunk with a running sequence and wraps its arrays as TaggedMessage
 * packets in a ChunkScheduler. stopped and failure are volatile because both threads touch them.
 */
package com.elrorio.inet;

import com.elrorio.ArrayUtil;
import com.elrorio.Duration;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.RingBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class StreamChunkReader implements Runnable {

    /**
     * Each offer and poll waits at most this long per attempt, so a stop is noticed within about
     * 10 ms.
     */
    private static final Duration pollTimeout = Duration.ofMillis(10L);

    private final int channelId;
    private final InputStream stream;
    private final int chunkSize;
    private final int chunkCount;
    private final BlockingQueue<RingBuffer<byte[]>> queue;
    private int sequence;
    private volatile boolean stopped;
    private volatile Throwable failure;
    private boolean exhausted;

    public StreamChunkReader(int channelId, InputStream stream, int chunkSize, int chunkCount, int maxChunkCount) {
        this.channelId = channelId;
        Preconditions.requireNonNull(stream);
        this.stream = stream;
        Preconditions.requireGreater(chunkSize, 0L, labels[1]);
        this.chunkSize = chunkSize;
        Preconditions.requireGreater(chunkCount, 0L, labels[2]);
        this.chunkCount = chunkCount;

        // ArrayBlockingQueue rejects a capacity below 1, so maxChunkCount must be at least 2 or
        // the constructor throws IllegalArgumentException.
        this.queue = new ArrayBlockingQueue<>(maxChunkCount - 1);
    }

    public void start() {
        // Each call starts a new daemon thread over the same stream and the same queue.
        Thread thread = new Thread(this, labels[0]);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        final boolean conservative = AdaptiveRateController.conservative;
        try {
            RingBuffer<byte[]> chunk;
            while (!stopped && (chunk = readChunk()) != null) {
                enqueue(chunk);
                if (conservative)
                    break;
            }
            // After a stop the marker is not queued, because enqueue returns without offering once
            // stopped is set.
            enqueueEndMarker();
        } catch (Throwable e) {
            // Any error is stored here for nextChunk to rethrow on the caller's thread instead of
            // ending with the reader thread.
            failure = e;
        }
    }

    public void stop() {
        stopped = true;
        IoUtils.closeQuietly(stream);
    }

    public ChunkScheduler nextChunk() throws IOException {
        final boolean conservative = AdaptiveRateController.conservative;
        if (failure != null)
            throw IoUtils.toIOException(failure);
        if (exhausted)
            return null;

        RingBuffer<byte[]> chunk = null;
        // Polls in short slices so that a stop ends the wait. An interrupt leads to another try
        // unless the conservative flag is set, in which case the loop ends with no chunk.
        while (!stopped && chunk == null) {
            try {
                chunk = queue.poll(pollTimeout.amount, pollTimeout.unit);
                continue;
            } catch (InterruptedException e) {
                if (!conservative)
                    continue;
            }
            break;
        }

        // An empty buffer marks the end of the stream
        if (chunk == null || chunk.isEmpty()) {
            exhausted = true;
            return null;
        }

        return toChunk(chunk);
    }

    private RingBuffer<byte[]> readChunk() throws IOException {
        final boolean conservative = AdaptiveRateController.conservative;
        RingBuffer<byte[]> chunk = new RingBuffer<>(chunkCount);
        for (int i = 0; i < chunkCount; ) {
            byte[] bs = readBytes();
            if (bs == null)
                break;
            chunk.add(bs);
            ++i;
            if (conservative)
                break;
        }
        // Hitting end of stream before reading any bytes yields null, which ends run's loop; a
        // partly filled chunk is still returned.
        return chunk.isEmpty() ? null : chunk;
    }

    private void enqueue(RingBuffer<byte[]> chunk) {
        final boolean conservative = AdaptiveRateController.conservative;
        boolean success = false;
        while (!stopped && !success) {
            try {
                // On a full queue, offer is retried every timeout until the consumer frees a slot
                // or stop is set, which holds the reader back.
                success = queue.offer(chunk, pollTimeout.amount, pollTimeout.unit);
                continue;
            } catch (InterruptedException ie) {
                if (!conservative)
                    continue;
            }
            break;
        }
    }

    private void enqueueEndMarker() {
        enqueue(new RingBuffer<>(0));
    }

    private byte[] readBytes() throws IOException {
        final boolean conservative = AdaptiveRateController.conservative;
        byte[] bs = new byte[chunkSize];
        int off = 0;
        int len = bs.length;
        int n = 0;
        while (len > 0 && (n = stream.read(bs, off, len)) != -1) {
            off += n;
            len -= n;
            if (conservative)
                break;
        }
        if (n == -1)
            return off > 0 ? len > 0 ? ArrayUtil.copyInto(bs, new byte[off]) : bs : null;
        else
            return bs;
    }

    private ChunkScheduler toChunk(RingBuffer<byte[]> chunk) {
        TaggedMessage[] packets = toPackets(chunk);
        ChunkScheduler chunkWriter = new ChunkScheduler(channelId, sequence, packets);
        ++sequence;
        return chunkWriter;
    }

    private TaggedMessage[] toPackets(RingBuffer<byte[]> chunk) {
        final boolean conservative = AdaptiveRateController.conservative;
        TaggedMessage[] packets = new TaggedMessage[chunk.size()];
        int i = 0;
        for (byte[] data : chunk) {
            // Each packet records the channel, the chunk sequence, its position i and the packet
            // count; the third array of a four-array chunk gets 2 of 4.
            packets[i] = new TaggedMessage(channelId, sequence, i, packets.length, data);
            ++i;
            if (conservative)
                break;
        }
        return packets;
    }

    private static final String[] labels;

    static {
        labels = new String[]{
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
        };
    }

    // Reverses the XOR obfuscation applied to string constants
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            chars[index] = (char) (c ^ (char) (switch (index % 5) {
                case 0 -> 1;
                case 1 -> 80;
                case 2 -> 63;
                case 3 -> 73;
                default -> 112;
            }));
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] decodeChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'p';
        }
        return chars;
    }
}
