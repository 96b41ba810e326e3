package com.elrorio.inet;

import com.elrorio.Duration;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.ClockConfig;
import com.elrorio.TimeSource3;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StreamSession
        implements
        SeekableSource,
        TaggedMessageHandler,
        BlockQueryVisitor,
        ReplyHandler,
        IntNodeProcessor,
        MessageProcessor
{

    private static final Duration shortTimeout = Duration.ofMillis(5);
    private static final Duration longTimeout = Duration.ofMillis(10);

    private static final int flushInterval = 100;

    private final int sessionId;
    private final OutputStream out;
    private volatile InetSocketAddress remoteAddress;
    private final Range transport;
    private final PacketWindow pending;
    private final BlockingQueue<ChunkBuffer> queue;
    private final Duration timeout;
    private final AtomicLong packetCount;
    private final Logger logger;

    private volatile boolean open;
    private volatile boolean closed;
    private volatile IOException failure;
    private volatile long deadline;
    private volatile long bytesSent;
    private Signaler listener;

    public StreamSession(int sessionId, OutputStream out, InetSocketAddress remoteAddress, Range transport, int windowCapacity, int queueCapacity, Duration timeout, boolean autoOpen)
    {
        this.sessionId = sessionId;
        Preconditions.checkNotNull(out);
        this.out = out;
        Preconditions.checkNotNull(remoteAddress);
        this.remoteAddress = remoteAddress;
        Preconditions.checkNotNull(transport);
        this.transport = transport;
        pending = new PacketWindow(windowCapacity);
        Preconditions.checkNotNull(timeout);
        this.timeout = timeout;
        queue = new ArrayBlockingQueue<>(queueCapacity);
        open = !autoOpen;
        packetCount = new AtomicLong();
        logger = Logger.getLogger(strings[4]);
    }

    @Override
    public int getSize()
    {
        return sessionId;
    }

    @Override
    public void writeTo(Signaler listener)
            throws IOException
    {
        Preconditions.checkNotNull(listener);
        this.listener = listener;
        packetCount.set(0);
        transport.register(sessionId, this);
        try {
            initialize();
            drain();
            throwFailure();
        } catch (Throwable e) {
            logWarning(e);
            sendPacket(new ArrayNode(sessionId));
            throw IoUtils.toIOException(e);
        } finally {
            transport.unregister(sessionId);
            IoUtils.closeQuietly(out);
        }
    }

    @Override
    public void reset()
    {
        closed = true;
    }

    @Override
    public long getOffset()
    {
        return bytesSent;
    }

    @Override
    public void visit(AddressedMessage address)
    {
        if (sameHost(address)) {
            open = true;
            remoteAddress = address.localAddress;
            resetDeadline();
            dispatch(address);
        }
    }

    @Override
    public void onData(TaggedMessage message)
    {
        ChunkBuffer buffer = pending.get(message.offset);
        boolean written = false;
        if (buffer != null) {
            written = buffer.addChunk(message.length, message.body);
        } else if (pending.isInWindow(message.offset)) {
            buffer = new ChunkBuffer(message.offset, message.flags);
            pending.add(buffer);
            written = buffer.addChunk(message.length, message.body);
        }
        if (written) {
            recordSent(buffer, message.body.length);
        }
        pending.drainTo(queue);
    }

    @Override
    public void visit(BlockQuery block)
    {
        ChunkBuffer buffer = pending.get(block.offset);
        if (buffer != null) {
            sendBlockFor(block, buffer);
        } else {
            handleBlock(block);
        }
    }

    @Override
    public void handle(TimedMessage message)
    {
        sendPacket(new DataPacket(sessionId, message.sendTime));
    }

    @Override
    public void process(IntVisitableNode status)
    {
        if (pending.isEmpty() && queue.isEmpty()) {
            sendPacket(new ChunkFrame(sessionId));
            reset();
        }
    }

    @Override
    public void process(ArrayNode message)
    {
        failure = new IOException(strings[3]);
    }

    private void checkDeadline()
            throws InterruptedIOException
    {
        if (TimeSource3.isAfter(deadline, ClockConfig.DEFAULT)) {
            throwTimeout();
        }
    }

    private boolean sameHost(AddressedMessage message)
    {
        return remoteAddress.getAddress().equals(message.localAddress.getAddress());
    }

    private void dispatch(AddressedMessage message)
    {
        try {
            message.accept(this);
        } catch (Exception ignore) {
            logUnhandled(message);
        }
    }

    private void recordSent(ChunkBuffer buffer, int length)
    {
        packetCount.incrementAndGet();
        bytesSent += length;
        if (packetCount.get() % flushInterval == 0 || buffer.isComplete()) {
            notifyListener();
        }
    }

    private void notifyListener()
    {
        listener.signal(this, bytesSent);
    }

    private void sendBlockFor(BlockQuery block, ChunkBuffer buffer)
    {
        if (buffer.isComplete()) {
            sendWindow(buffer.getSize(), block.windowSize);
        } else {
            sendBlockData(block, buffer);
        }
    }

    private void handleBlock(BlockQuery block)
    {
        if (pending.isBehind(block.offset)) {
            sendWindow(block.offset, block.windowSize);
        } else if (pending.isInWindow(block.offset)) {
            ChunkBuffer chunk = new ChunkBuffer(block.offset, block.flags);
            pending.add(chunk);
            sendBlockData(block, chunk);
        }
    }

    private void sendWindow(int offset, int windowSize)
    {
        sendPacket(new IntRange(sessionId, offset, windowSize));
    }

    private void sendBlockData(BlockQuery block, ChunkBuffer buffer)
    {
        int[] missing = buffer.getMissingIndexes();
        sendPacket(new IntArrayMessage(sessionId, buffer.getSize(), block.windowSize, missing));
    }

    private void initialize() throws java.io.IOException {
        do {
            resetDeadline();
            while (!closed && !open) {
                sendPacket(new SequencedMessage(sessionId));
                awaitDeadline();
            }
        } while (false);
    }

    private void drain()
            throws IOException
    {
        do {
            while (!(isFinished()) || !(queue.isEmpty())) {
                writeBlock(pollBlock());
                pending.drainTo(queue);
            }
            out.flush();
        } while (false);
    }

    private ChunkBuffer pollBlock()
    {
        try {
            return queue.poll(longTimeout.amount, longTimeout.unit);
        } catch (InterruptedException ignored) {
            return null;
        }
    }

    private void writeBlock(ChunkBuffer block)
            throws IOException
    {
        if (block != null) {
            block.writeChunks(out);
        } else {
            checkDeadline();
        }
    }

    private boolean isFinished()
    {
        return closed || failure != null;
    }

    private void throwFailure()
            throws IOException
    {
        if (failure != null) {
            throw failure;
        }
    }

    private void sendPacket(AddressedMessage message)
    {
        try {
            message.remoteAddress = remoteAddress;
            transport.send(message);
        } catch (Exception ignore) {
            logFinerError(ignore);
        }
    }

    private void resetDeadline()
    {
        deadline = TimeSource3.plus(timeout.toMicros(), ClockConfig.DEFAULT);
    }

    private void awaitDeadline()
            throws IOException
    {
        TimeSource3.sleep(shortTimeout.toMicros(), ClockConfig.DEFAULT);
        if (TimeSource3.isAfter(deadline, ClockConfig.DEFAULT)) {
            throwTimeout();
        }
    }

    private void throwTimeout()
            throws InterruptedIOException
    {
        throw new InterruptedIOException(strings[5]);
    }

    private void logUnhandled(AddressedMessage message)
    {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, strings[0] + message);
        }
    }

    private void logFinerError(Throwable exception)
    {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, strings[2], exception);
        }
    }

    private void logWarning(Throwable exception)
    {
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, strings[1], exception);
        }
    }

    private static final String[] strings;

    static {
        strings = new String[]{
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars(""))
        };
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 12);
        }

        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] decryptedChars = chars;
        for (int i = 0, length = decryptedChars.length; i < length; i++) {
            char currentChar = decryptedChars[i];

            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 117;
                    break;
                case 1:
                    xorKey = 88;
                    break;
                case 2:
                    xorKey = 99;
                    break;
                case 3:
                    xorKey = 63;
                    break;
                default:
                    xorKey = 12;
                    break;
            }

            decryptedChars[i] = (char) (currentChar ^ xorKey);
        }

        return new String(decryptedChars).intern();
    }
}
