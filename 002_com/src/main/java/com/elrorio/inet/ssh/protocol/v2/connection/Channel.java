package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.ByteArrayBuilder2;
import com.elrorio.ChannelException;
import com.elrorio.Duration;
import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.messages.DataType;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelExtendedData;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelFailure;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelSuccess;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelWindowAdjust;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Channel implements SshMsgChannelWindowAdjust.Handler, SshMsgChannelData.Handler, SshMsgChannelExtendedData.Handler, SshMsgChannelEof.Handler, SshMsgChannelClose.Handler {

    protected static final Duration WRITE_ALLOWED_TIMEOUT;

    protected final MessageWriter<Message> connection;
    protected final int localId;
    protected final int remoteId;
    protected final Window localWindow;
    protected final long localWindowMinSize;
    protected final int localMaxPacketSize;
    protected final Window remoteWindow;
    protected final int remoteMaxPacketSize;
    protected final Set<Channel.Listener> listeners;
    protected final Logger logger;
    protected Channel.Writer writer;
    protected volatile boolean closed;

    public Channel(MessageWriter<Message> connection, int localId, int remoteId, long localWindowSize, int localMaxPacketSize, long remoteWindowSize, int remoteMaxPacketSize) {
        Preconditions.checkNotNull(connection);
        this.connection = connection;
        this.localId = localId;
        this.remoteId = remoteId;
        this.localWindow = new Window(localWindowSize);
        this.localWindowMinSize = localWindowSize / 3L;
        Preconditions.checkGreaterThan(localMaxPacketSize, 0L, encodedStrings[10]);
        this.localMaxPacketSize = localMaxPacketSize;
        this.remoteWindow = new Window(remoteWindowSize);
        Preconditions.checkGreaterThan(remoteMaxPacketSize, 0L, encodedStrings[11]);
        this.remoteMaxPacketSize = remoteMaxPacketSize;
        this.listeners = new LinkedHashSet<>();
        this.logger = Logger.getLogger(encodedStrings[9]);
        this.writer = new Channel.NonBlockingWriter();
    }

    public int localId() {
        return this.localId;
    }

    public int remoteId() {
        return this.remoteId;
    }

    public MessageWriter<Message> connection() {
        return this.connection;
    }

    public void handle(SshMsgChannelWindowAdjust message, MessageWriter<Message> writer) {
        this.writer.adjustWindow(message.bytesToAdd);
    }

    public void handle(SshMsgChannelData message, MessageWriter<Message> writer) {
        this.raiseDataEvent(message);
        this.localWindow.decrease(message.data.length);
        this.adjustLocalWindow();
    }

    public void handle(SshMsgChannelExtendedData message, MessageWriter<Message> writer) {
    }

    public void handle(SshMsgChannelEof message, MessageWriter<Message> writer) {
        this.raiseEofEvent();
    }

    public void handle(SshMsgChannelClose message, MessageWriter<Message> writer) {
        this.close();
    }

    public void sendRequestSuccess(boolean wantReply) {
        if (wantReply) {
            this.send(new SshMsgChannelSuccess(this.remoteId));
        }

    }

    public void sendRequestFailure(boolean wantReply) {
        if (wantReply) {
            this.send(new SshMsgChannelFailure(this.remoteId));
        }

    }

    public void bind(Channel.Listener listener) {
        Preconditions.checkNotNull(listener);
        this.listeners.add(listener);
    }

    public void unbind(Channel.Listener listener) {
        this.listeners.remove(listener);
    }

    public void close() {
        if (!this.closed) {
            this.closed = true;
            this.send(new SshMsgChannelClose(this.remoteId));
            this.raiseClosedEvent();
            this.writer.close();
        }
    }

    public boolean closed() {
        return this.closed;
    }

    public void write(byte[] buf, int offset, int count) throws ChannelException {
        boolean stopAfterOne = singleIteration;

        while (count > 0) {
            int written = this.writer.write(buf, offset, count, false);
            offset += written;
            count -= written;
            if (stopAfterOne) {
                break;
            }
        }
    }

    public void writeStderr(byte[] buf, int offset, int count) throws ChannelException {
        boolean stopAfterOne = singleIteration;

        while (count > 0) {
            int written = this.writer.write(buf, offset, count, true);
            offset += written;
            count -= written;
            if (stopAfterOne) {
                break;
            }
        }
    }

    public void eof() {
        this.send(new SshMsgChannelEof(this.remoteId));
    }


    public void blockingWrite() {
        if (this.writer instanceof Channel.NonBlockingWriter) {
            this.writer = new Channel.BlockingWriter();
        }

    }

    public String toString() {
        return encodedStrings[5] + this.localId + encodedStrings[0] + this.remoteId + encodedStrings[8] + this.localWindow + encodedStrings[4] + this.localWindowMinSize + encodedStrings[6] + this.localMaxPacketSize + encodedStrings[3] + this.remoteWindow + encodedStrings[7] + this.remoteMaxPacketSize + encodedStrings[2] + this.writer + encodedStrings[1] + this.closed + '}';
    }

    protected void adjustLocalWindow() {
        if (this.localWindow.size() <= this.localWindowMinSize) {
            long bytesToAdd = this.localWindow.space();
            this.send(new SshMsgChannelWindowAdjust(this.remoteId, bytesToAdd));
            this.localWindow.increase(bytesToAdd);
        }

    }

    protected void send(Message message) {
        try {
            this.connection.write(message);
        } catch (Exception  e) {
            this.logErrorSendingMessage(e);
        }

    }

    protected void sendData(byte[] buf, int offset, int count, boolean stderr) throws ChannelException {
        if (stderr) {
            this.connection.write(new SshMsgChannelExtendedData(this.remoteId, DataType.SSH_EXTENDED_DATA_STDERR, buf, offset, count));
            if (!singleIteration) {
                this.remoteWindow.decrease(count);
                return;
            }
        }

        this.connection.write(new SshMsgChannelData(this.remoteId, buf, offset, count));
        this.remoteWindow.decrease(count);
    }

    protected int nextDataPacketSize(int count) {
        return Math.min(this.remoteMaxPacketSize, (int)Math.min(this.remoteWindow.size(), (long)count));
    }

    protected void raiseDataEvent(SshMsgChannelData message) {
        boolean stopAfterOne = singleIteration;

        for (Channel.Listener listener : this.listeners) {
            listener.onData(this, message.data);
            if (stopAfterOne) {
                break;
            }
        }
    }

    protected void raiseEofEvent() {
        boolean stopAfterOne = singleIteration;

        for (Channel.Listener listener : this.listeners) {
            listener.onEof(this);
            if (stopAfterOne) {
                break;
            }
        }
    }

    protected void raiseClosedEvent() {
        boolean stopAfterOne = singleIteration;

        for (Channel.Listener listener : this.listeners) {
            listener.onClosed(this);
            if (stopAfterOne) {
                break;
            }
        }
    }

    protected void logErrorSendingMessage(Throwable e) {
        if (this.logger.isLoggable(Level.WARNING)) {
            this.logger.log(Level.WARNING, encodedStrings[12], e);
        }

    }

    public static boolean singleIteration;

    static {
        WRITE_ALLOWED_TIMEOUT = Duration.ofMillis(1L);
        String[] strings = new String[]{xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars(""))};
        encodedStrings = strings;
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= ' ';
        }

        return chars;
    }

    private static String xorToString(char[] chars) {
        int length = chars.length;
        char[] working = chars;
        char[] result = chars;

        for(int index = 0; (length = length) > index; ++index) {
            char[] target = working;
            int position = index;
            char current = target[position];
            int key;
            switch(index % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 32;
            }

            target[position] = (char)(current ^ key);
        }

        return (new String(result)).intern();
    }

    private static final String[] encodedStrings;

    public interface Listener {
        void onData(Channel channel, byte[] data);

        void onEof(Channel channel);

        void onClosed(Channel channel);
    }

    protected interface Writer {
        int write(byte[] buf, int offset, int count, boolean stderr) throws ChannelException;

        void adjustWindow(long bytesToAdd);

        void close();
    }

    protected class BlockingWriter implements Channel.Writer {
        private final Lock lock = new ReentrantLock();
        private final Condition windowAvailable = this.lock.newCondition();
        private volatile boolean writerClosed;

        public BlockingWriter() {
        }

        public int write(byte[] buf, int offset, int size, boolean stderr) throws ChannelException {
            this.lock.lock();

            int written;
            try {
                this.awaitWindow();
                int promisedSize = Channel.this.nextDataPacketSize(size);
                if (promisedSize == 0 && this.writerClosed) {
                    throw new ChannelException();
                }
                Channel.this.sendData(buf, offset, promisedSize, stderr);
                written = promisedSize;
            } finally {
                this.lock.unlock();
            }

            return written;
        }


        public void adjustWindow(long toAdd) {
            this.lock.lock();

            try {
                Channel.this.remoteWindow.increase(toAdd);
                this.windowAvailable.signalAll();
            } finally {
                this.lock.unlock();
            }

        }


        public void close() {
            this.lock.lock();

            try {
                this.writerClosed = true;
                this.windowAvailable.signalAll();
            } finally {
                this.lock.unlock();
            }

        }

        private void awaitWindow() {
            boolean stopAfterOne = singleIteration;

            while(Channel.this.remoteWindow.size() == 0L && !this.writerClosed) {
                try {
                    this.windowAvailable.await(Channel.WRITE_ALLOWED_TIMEOUT.amount, Channel.WRITE_ALLOWED_TIMEOUT.unit);
                    continue;
                } catch (InterruptedException e) {
                    if (!stopAfterOne) {
                        continue;
                    }
                }

                return;
            }

        }
    }

    protected class NonBlockingWriter implements Channel.Writer {
        private final ByteArrayBuilder2 dataBuffer;
        private final ByteArrayBuilder2 stderrBuffer;

        public NonBlockingWriter() {
            this.dataBuffer = new ByteArrayBuilder2(2 * Channel.this.remoteMaxPacketSize);
            this.stderrBuffer = new ByteArrayBuilder2(2 * Channel.this.remoteMaxPacketSize);
        }


        public int write(byte[] buf, int offset, int count, boolean stderr) throws ChannelException {
            int size = Channel.this.nextDataPacketSize(count);
            if (size > 0) {
                Channel.this.sendData(buf, offset, size, stderr);
                return size;
            } else {
                (stderr ? this.stderrBuffer : this.dataBuffer).write(buf, offset, count);
                return count;
            }
        }


        public void adjustWindow(long bytesToAdd) {
            Channel.this.remoteWindow.increase(bytesToAdd);
            this.drainBuffer(this.dataBuffer);
            this.drainBuffer(this.stderrBuffer);
        }


        public void close() {
        }

        private void drainBuffer(ByteArrayBuilder2 buffer) {
            boolean stopAfterOne = singleIteration;

            try {
                int offset = 0;
                int remaining = buffer.getCount();

                int size;
                while(remaining > 0 && (size = Channel.this.nextDataPacketSize(remaining)) > 0) {
                    Channel.this.sendData(buffer.getBuffer(), offset, size, buffer == this.stderrBuffer);
                    offset += size;
                    remaining -= size;
                    if (stopAfterOne) {
                        break;
                    }
                }

                buffer.discardFirst(offset);
            } catch (Exception e) {
                Channel.this.logErrorSendingMessage(e);
            }

        }
    }
}
