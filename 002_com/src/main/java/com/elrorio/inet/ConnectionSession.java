package com.elrorio.inet;

import com.elrorio.ClockConfig;
import com.elrorio.Duration;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.TimeSource3;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The sending side of a UDP transfer session (the receiving side is {@link StreamSession}).
 * <p>
 * The input is read ahead in blocks of data packets ({@link StreamChunkReader}); up to a window of
 * blocks is in flight ({@link BoundedRegistry}), each sent by its {@link ChunkScheduler}: its packets,
 * then a {@link BlockQuery} until the receiver acknowledges the block ({@link IntRange}) or names
 * the packets it misses ({@link IntArrayMessage}), which are sent again. Packets are paced by the
 * {@link RateController}, fed with the round-trip times of {@link TimedMessage} pings answered by
 * {@link DataPacket}s. When everything is acknowledged the session asks the receiver to close
 * ({@link IntVisitableNode}) until it answers with a {@link ChunkFrame}. An {@link ArrayNode} from
 * the receiver fails the session; so does a receiver silent for longer than the timeout.
 */
public class ConnectionSession
        implements
        SeekableSource,
        ReplyListener,
        TripleVisitor,
        FrameVisitor,
        PacketVisitor,
        MessageProcessor,
        ChunkFrameVisitor
{
    private static final Duration idleSleep = Duration.ofMillis(1);
    private static final Duration pingInterval = Duration.ofMillis(100);
    private static final Duration minQueryInterval = Duration.ofMillis(20);
    private static final Duration maxRttTimeout = Duration.ofSeconds(5);

    private final int sessionId;
    private final InputStream in;
    private volatile InetSocketAddress remoteAddress;
    private final Range transport;
    private final int chunkSize;
    private final int chunkCount;
    private final int readAhead;
    private final BoundedRegistry inFlight;
    private final Duration timeout;
    private final RateController rateController;
    private final RttEstimator rttEstimator;
    private final Logger logger;

    private volatile boolean open;
    private volatile boolean closed;
    private volatile IOException failure;
    private volatile long deadline;
    private volatile long bytesAcknowledged;
    private StreamChunkReader reader;
    private boolean exhausted;
    private Signaler listener;

    public ConnectionSession(int sessionId, InputStream in, InetSocketAddress remoteAddress, Range transport,
                             int chunkSize, int chunkCount, int readAhead, int window, Duration timeout,
                             RateController rateController, boolean awaitReceiver)
    {
        this.sessionId = sessionId;
        Preconditions.checkNotNull(in);
        this.in = in;
        Preconditions.checkNotNull(remoteAddress);
        this.remoteAddress = remoteAddress;
        Preconditions.checkNotNull(transport);
        this.transport = transport;
        this.chunkSize = chunkSize;
        this.chunkCount = chunkCount;
        this.readAhead = readAhead;
        inFlight = new BoundedRegistry(window);
        Preconditions.checkNotNull(timeout);
        this.timeout = timeout;
        Preconditions.checkNotNull(rateController);
        this.rateController = rateController;
        rttEstimator = new RttEstimator(maxRttTimeout.toMicros(), Duration.ofSeconds(60));
        open = !awaitReceiver;
        logger = Logger.getLogger(ConnectionSession.class.getName());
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
        transport.register(sessionId, this);
        reader = new StreamChunkReader(sessionId, in, chunkSize, chunkCount, readAhead + 1);
        try {
            reader.start();
            awaitOpen();
            sendAll();
            throwFailure();
        } catch (Throwable e) {
            sendPacket(new ArrayNode(sessionId));
            throw IoUtils.toIOException(e);
        } finally {
            transport.unregister(sessionId);
            reader.stop();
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
        return bytesAcknowledged;
    }

    @Override
    public void visit(AddressedMessage message)
    {
        if (remoteAddress.getAddress().equals(message.localAddress.getAddress())) {
            if (!open) {
                remoteAddress = message.localAddress;
            }
            resetDeadline();
            try {
                message.accept(this);
            } catch (Exception e) {
                logFiner(e);
            }
        }
    }

    @Override
    public void onReply(SequencedMessage message)
    {
        open = true;
    }

    @Override
    public void visit(IntRange acknowledged)
    {
        ChunkScheduler block = inFlight.remove(acknowledged.start);
        if (block != null) {
            bytesAcknowledged += block.getTotalLength();
            listener.signal(this, bytesAcknowledged);
        }
    }

    @Override
    public void visit(IntArrayMessage missing)
    {
        ChunkScheduler block = inFlight.get(missing.width);
        if (block != null) {
            block.setPendingData(missing.height, missing.cells);
        }
    }

    @Override
    public void visit(DataPacket echo)
    {
        long rtt = TimeSource3.currentTime(ClockConfig.DEFAULT) - echo.timestamp;
        rttEstimator.update(rtt);
        rateController.recordElapsed(rtt);
    }

    @Override
    public void process(ArrayNode error)
    {
        failure = new IOException(error.toString());
    }

    @Override
    public void visitChunkFrame(ChunkFrame close)
    {
        closed = true;
    }

    private void awaitOpen()
            throws IOException
    {
        resetDeadline();
        while (!open && !closed && failure == null) {
            TimeSource3.sleep(idleSleep.toMicros(), ClockConfig.DEFAULT);
            checkDeadline();
        }
    }

    private void sendAll()
            throws IOException
    {
        resetDeadline();
        long nextSend = 0;
        long nextPing = 0;
        long nextClose = 0;
        while (!closed && failure == null) {
            fillWindow();
            long now = TimeSource3.currentTime(ClockConfig.DEFAULT);
            boolean sent = false;
            if (now >= nextPing) {
                sendPacket(new TimedMessage(sessionId, now));
                nextPing = now + pingInterval.toMicros();
            }
            if (now >= nextSend) {
                for (ChunkScheduler block : inFlight) {
                    AddressedMessage packet = block.nextChunk(0, queryInterval());
                    if (packet != null) {
                        sendPacket(packet);
                        nextSend = now + rateController.getDelayMicros();
                        sent = true;
                        break;
                    }
                }
            }
            if (exhausted && inFlight.isEmpty() && now >= nextClose) {
                sendPacket(new IntVisitableNode(sessionId));
                nextClose = now + queryInterval();
            }
            if (!sent) {
                TimeSource3.sleep(Math.min(idleSleep.toMicros(), Math.max(nextSend - now, 1)), ClockConfig.DEFAULT);
            }
            checkDeadline();
        }
    }

    // Takes the next blocks of the input while the window has room.
    private void fillWindow()
            throws IOException
    {
        while (!exhausted && inFlight.hasRoom()) {
            ChunkScheduler block = reader.nextChunk();
            if (block == null) {
                exhausted = true;
            } else {
                inFlight.add(block);
            }
        }
    }

    // A block is queried again after twice the last round-trip time, at least minQueryInterval.
    private long queryInterval()
    {
        return Math.max(2 * rateController.getElapsed(), minQueryInterval.toMicros());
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
        } catch (Exception e) {
            logFiner(e);
        }
    }

    private void resetDeadline()
    {
        deadline = TimeSource3.plus(timeout.toMicros(), ClockConfig.DEFAULT);
    }

    private void checkDeadline()
            throws InterruptedIOException
    {
        if (TimeSource3.isAfter(deadline, ClockConfig.DEFAULT)) {
            throw new InterruptedIOException(toString());
        }
    }

    private void logFiner(Throwable e)
    {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, toString(), e);
        }
    }

    @Override
    public String toString()
    {
        return "ConnectionSession{id=" + sessionId + ", remote=" + remoteAddress + ", acknowledged="
                + bytesAcknowledged + ", rtt=" + rttEstimator + '}';
    }
}
