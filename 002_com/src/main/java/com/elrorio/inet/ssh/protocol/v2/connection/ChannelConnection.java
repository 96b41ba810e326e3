package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.ByteSource;
import com.elrorio.ChannelException;
import com.elrorio.MessageReader;
import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.TransportAddress;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.messages.ChannelOpenFailureReason;
import com.elrorio.inet.ssh.protocol.v2.messages.DataType;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelExtendedData;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelFailure;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenFailure;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenUnknown;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestUnknown;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelSuccess;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelWindowAdjust;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgGlobalRequestUnknown;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgRequestFailure;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChannelConnection implements ByteSource, SshMsgGlobalRequestUnknown.Handler, SshMsgChannelOpenUnknown.Handler, SshMsgChannelWindowAdjust.Handler, SshMsgChannelData.Handler, SshMsgChannelExtendedData.Handler, SshMsgChannelEof.Handler, SshMsgChannelClose.Handler, SshMsgChannelRequestUnknown.Handler, SshMsgChannelSuccess.Handler, SshMsgChannelFailure.Handler {

    protected final MessageReader<Message> base;

    protected final int localId;
    protected final int remoteId;

    protected final Window localWindow;
    protected final long localWindowMinSize;
    protected final int localMaxPacketSize;

    protected final Window remoteWindow;
    protected final int remoteMaxPacketSize;

    protected final boolean closeConfirmationRequired;

    protected final byte[] oneByteReadingBuffer;
    protected final ReadingBuffer readingBuffer;
    protected final ReadingBuffer stderrReadingBuffer;
    protected final byte[] oneByteWritingBuffer;

    protected final Lock receiveLock;
    protected final Lock localWindowLock;

    protected final Logger logger;

    protected Boolean requestSuccess;
    protected volatile boolean closed;

    private static final String[] strings;
    private static final String openFailureDescription = decode(toXorChars(""));

    public ChannelConnection(MessageReader<Message> base, int localId, int remoteId, long localWindowSize, int localMaxPacketSize, long remoteWindowSize, int remoteMaxPacketSize, boolean closeConfirmationRequired) {
        boolean bl = Channel.singleIteration;
        Preconditions.checkNotNull(base);
        this.base = base;
        this.localId = localId;
        this.remoteId = remoteId;
        this.localWindow = new Window(localWindowSize);
        this.localWindowMinSize = localWindowSize / 3L;
        Preconditions.checkAtLeast(localMaxPacketSize, 0L, strings[4]);
        this.localMaxPacketSize = localMaxPacketSize;
        this.remoteWindow = new Window(remoteWindowSize);
        Preconditions.checkAtLeast(remoteMaxPacketSize, 0L, strings[3]);
        this.remoteMaxPacketSize = remoteMaxPacketSize;
        this.closeConfirmationRequired = closeConfirmationRequired;
        this.oneByteReadingBuffer = new byte[1];
        this.readingBuffer = new ReadingBuffer();
        this.stderrReadingBuffer = new ReadingBuffer();
        this.oneByteWritingBuffer = new byte[1];
        this.receiveLock = new ReentrantLock();
        this.localWindowLock = new ReentrantLock();
        this.logger = Logger.getLogger(strings[5]);
        if (bl) {
            int n = com.elrorio.inet.sftp.protocol.messages.Message.counter + 1;
            com.elrorio.inet.sftp.protocol.messages.Message.counter = n;
        }
    }

    @Override
    public long creationTime() {
        return this.base.creationTime();
    }

    @Override
    public TransportAddress localAddress() {
        return this.base.localAddress();
    }

    @Override
    public TransportAddress remoteAddress() {
        return this.base.remoteAddress();
    }

    @Override
    public Map<Object, Object> attributes() {
        return this.base.attributes();
    }

    @Override
    public boolean closed() {
        return this.closed;
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        this.sendSafe(new SshMsgChannelEof(this.remoteId));
        this.sendSafe(new SshMsgChannelClose(this.remoteId));
        if (this.closeConfirmationRequired) {
            this.awaitCloseConfirmation();
        }
        this.closed = true;
    }

    @Override
    public int read() throws ChannelException {
        int n = this.read(this.oneByteReadingBuffer, 0, 1);
        return n != -1 ? this.oneByteReadingBuffer[0] & 0xFF : n;
    }

    @Override
    public int read(byte[] bufferToReadInto, int offset, int maxBytesToRead) throws ChannelException {
        return this.readBuffer(this.readingBuffer, bufferToReadInto, offset, maxBytesToRead);
    }

    public int readStderr(byte[] bufferToReadInto, int offset, int maxBytesToRead) throws ChannelException {
        return this.readBuffer(this.stderrReadingBuffer, bufferToReadInto, offset, maxBytesToRead);
    }

    @Override
    public void write(byte b) throws ChannelException {
        this.oneByteWritingBuffer[0] = b;
        this.write(this.oneByteWritingBuffer, 0, 1);
    }

    @Override
    public void write(byte[] bufferToRead, int offset, int length) throws ChannelException {
        boolean bl = Channel.singleIteration;
        while (length > 0) {
            int n = this.sendData(bufferToRead, offset, length);
            offset += n;
            length -= n;
            if (!bl) continue;
            return;
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void handle(SshMsgGlobalRequestUnknown msg, MessageWriter<Message> writer) {
        if (msg.wantReply) {
            this.sendSafe(new SshMsgRequestFailure());
        }
    }

    @Override
    public void handle(SshMsgChannelOpenUnknown msg, MessageWriter<Message> writer) {
        this.sendSafe(new SshMsgChannelOpenFailure(msg.senderChannel, ChannelOpenFailureReason.SSH_OPEN_UNKNOWN_CHANNEL_TYPE, strings[6], openFailureDescription));
    }

    @Override
    public void handle(SshMsgChannelWindowAdjust msg, MessageWriter<Message> writer) {
        this.remoteWindow.increase(msg.bytesToAdd);
    }

    @Override
    public void handle(SshMsgChannelData msg, MessageWriter<Message> writer) {
        this.localWindowLock.lock();
        try {
            if (this.localWindow.size() > 0L) {
                this.readingBuffer.put(msg.data);
                this.localWindow.decrease(msg.data.length);
            }
        }
        finally {
            this.localWindowLock.unlock();
        }
    }

    @Override
    public void handle(SshMsgChannelExtendedData msg, MessageWriter<Message> writer) {
        if (msg.dataTypeCode != DataType.SSH_EXTENDED_DATA_STDERR.code) {
            return;
        }
        this.localWindowLock.lock();
        try {
            if (this.localWindow.size() > 0L) {
                this.stderrReadingBuffer.put(msg.data);
                this.localWindow.decrease(msg.data.length);
            }
        }
        finally {
            this.localWindowLock.unlock();
        }
    }

    @Override
    public void handle(SshMsgChannelEof msg, MessageWriter<Message> writer) {
        this.readingBuffer.close();
        this.stderrReadingBuffer.close();
    }

    @Override
    public void handle(SshMsgChannelClose msg, MessageWriter<Message> writer) {
        this.closed = true;
        this.readingBuffer.close();
        this.stderrReadingBuffer.close();
    }

    @Override
    public void handle(SshMsgChannelRequestUnknown msg, MessageWriter<Message> writer) {
        if (msg.wantReply) {
            this.sendSafe(new SshMsgChannelFailure(msg.recipientChannel));
        }
    }

    @Override
    public void handle(SshMsgChannelSuccess msg, MessageWriter<Message> writer) {
        this.requestSuccess = Boolean.TRUE;
    }

    @Override
    public void handle(SshMsgChannelFailure msg, MessageWriter<Message> writer) {
        this.requestSuccess = Boolean.FALSE;
    }

    @Override
    public String toString() {
        return this.base.toString();
    }

    protected int readBuffer(ReadingBuffer buffer, byte[] bufferToReadInto, int offset, int maxBytesToRead) throws ChannelException {
        boolean bl = Channel.singleIteration;
        try {
            while (buffer.empty() && !buffer.closed()) {
                this.receiveLock.lock();
                try {
                    if (buffer.empty() && !buffer.closed()) {
                        this.receive();
                    }
                }
                finally {
                    this.receiveLock.unlock();
                }
                if (bl) break;
            }
            int n = buffer.read(bufferToReadInto, offset, maxBytesToRead);
            this.adjustLocalWindow();
            return n;
        }
        catch (Exception e) {
            return this.processReadingError(e);
        }
    }

    protected int sendData(byte[] bufferToRead, int offset, int maxBytesToSend) throws ChannelException {
        boolean bl = Channel.singleIteration;
        while (this.remoteWindow.size() == 0L && !this.closed) {
            this.receiveLock.lock();
            try {
                if (this.remoteWindow.size() == 0L && !this.closed) {
                    this.receive();
                }
            }
            finally {
                this.receiveLock.unlock();
            }
            if (bl) break;
        }
        this.assertNotClosed();
        int n = Math.min(this.remoteMaxPacketSize, (int)Math.min(this.remoteWindow.size(), maxBytesToSend));
        this.send(new SshMsgChannelData(this.remoteId, bufferToRead, offset, n));
        this.remoteWindow.decrease(n);
        return n;
    }

    protected void adjustLocalWindow() throws ChannelException {
        this.localWindowLock.lock();
        try {
            if (this.localWindow.size() > this.localWindowMinSize) {
                return;
            }
            int n = this.readingBuffer.available();
            int n2 = this.stderrReadingBuffer.available();
            long l = this.localWindow.space() - (long)(n + n2);
            if (l > 0L) {
                this.send(new SshMsgChannelWindowAdjust(this.remoteId, l));
                this.localWindow.increase(l);
            }
        }
        finally {
            this.localWindowLock.unlock();
        }
    }

    protected int processReadingError(Exception e) throws ChannelException {
        if (this.closed) {
            return -1;
        }
        throw ChannelException.wrap(e);
    }

    protected void processRequestResult(boolean wantReply) throws ChannelException {
        if (wantReply) {
            this.awaitRequestResult();
            this.assertRequestSuccess();
            this.requestSuccess = null;
        }
    }

    protected void awaitRequestResult() throws ChannelException {
        boolean bl = Channel.singleIteration;
        this.requestSuccess = null;
        do {
            if (this.requestSuccess != null) break;
            this.receiveLock.lock();
            try {
                this.receive();
            }
            finally {
                this.receiveLock.unlock();
            }
            if (!bl) continue;
            break;
        } while (true);
    }

    protected void awaitCloseConfirmation() {
        boolean bl = Channel.singleIteration;
        try {
            do {
                if (this.closed) {
                    return;
                }
                this.receiveLock.lock();
                try {
                    this.receive();
                }
                finally {
                    this.receiveLock.unlock();
                }
            } while (!bl);
        }
        catch (Exception e) {
            this.logDebugException(e);
        }
    }

    protected void assertNotClosed() throws ChannelException {
        if (this.closed) {
            throw new ChannelException(strings[1]);
        }
    }

    protected void assertRequestSuccess() throws ChannelException {
        if (this.requestSuccess != null && !this.requestSuccess.booleanValue()) {
            throw new ChannelException(strings[0]);
        }
    }

    protected void send(Message msg) throws ChannelException {
        this.base.write(msg);
    }

    protected void sendSafe(Message msg) {
        try {
            this.send(msg);
        }
        catch (Exception e) {
            this.logErrorSendMessage(e);
        }
    }

    protected void receive() throws ChannelException {
        Message msg = this.base.read();
        try {
            msg.accept(this, this.base);
        }
        catch (Exception e) {
            this.logUnsupportedMessage(msg);
        }
    }

    protected void logErrorSendMessage(Throwable e) {
        if (this.logger.isLoggable(Level.WARNING)) {
            this.logger.log(Level.WARNING, strings[8], e);
        }
    }

    protected void logUnsupportedMessage(Message msg) {
        if (this.logger.isLoggable(Level.WARNING)) {
            this.logger.log(Level.WARNING, String.format(strings[7], this.localAddress(), this.remoteAddress(), msg));
        }
    }

    private void logDebugException(Throwable e) {
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.log(Level.FINE, strings[2], e);
        }
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            int n = 0;
            chars[n] = (char)(chars[n] ^ 69);
        }
        return chars;
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(char[] chars) {
        int n = chars.length;
        char[] decoded = chars;
        int i = 0;
        while (n > i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 69;
                    break;
            }
            char[] cArray = decoded;
            int n2 = i;
            cArray[n2] = (char)(cArray[n2] ^ key);
            ++i;
        }
        return new String(decoded).intern();
    }

    static {
        String[] stringArray = new String[9];
        int n = 0;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        n = 1;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        n = 2;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        n = 3;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        n = 4;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        n = 5;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        n = 6;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        n = 7;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        n = 8;
        stringArray[n] = ChannelConnection.decode(ChannelConnection.toXorChars(""));
        strings = stringArray;
    }
}
