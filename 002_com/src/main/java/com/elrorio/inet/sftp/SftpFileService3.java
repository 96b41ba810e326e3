package com.elrorio.inet.sftp;

import com.elrorio.BufferInputStream;
import com.elrorio.ChannelInputStream;
import com.elrorio.ChannelOutputStream;
import com.elrorio.AbstractLifecycle;
import com.elrorio.Connector;
import com.elrorio.Duration;
import com.elrorio.EntryArrays;
import com.elrorio.PosixFilePermissions;
import com.elrorio.Preconditions;
import com.elrorio.UnixFileType;
import com.elrorio.inet.sftp.protocol.marshaling.MessageCodec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.marshaling.Messages3;
import com.elrorio.inet.sftp.protocol.v3.marshaling.SshFxpExtendedReplyCheckFileNameCodec;
import com.elrorio.inet.sftp.protocol.v3.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v3.messages.NameEntry;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpAttrs;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpClose;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpData;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedCheckFileName;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedReplyCheckFileName;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedReplyRaw;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpHandle;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpInit;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpLstat;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpMkdir;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpName;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpOpen;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpOpendir;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRead;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpReadLink;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpReaddir;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRealPath;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRemove;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRename;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpRmdir;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpSetStat;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpStat;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpStatus;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpSymLink;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpVersion;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpWrite;
import com.elrorio.inet.sftp.protocol.v3.messages.StatusCode;
import com.elrorio.inet.ssh.protocol.v2.connection.SessionChannelConnection;
import com.elrorio.inet.ssh.protocol.v2.connection.SessionConnection;
import com.elrorio.inet.ssh.protocol.v2.connection.SubsystemType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SftpFileService3 extends AbstractLifecycle<Void> implements FileService {

    public static final int DEFAULT_PIPELINE_WINDOW_SIZE = 8;

    private static final int PROTOCOL_VERSION = 3;

    private final Connector<SessionConnection> connector;
    private final int blockSize;
    private final boolean wantReply;
    private final int pipelineWindowSize;
    private final MessageCodec codec;
    private final AtomicInteger requestIds;
    private final Logger logger;

    private SessionConnection connection;
    private SessionChannelConnection channel;
    private InputStream inputStream;
    private OutputStream outputStream;
    private volatile boolean cancelled;

    public SftpFileService3(
            Connector<SessionConnection> connector,
            int blockSize,
            boolean wantReply,
            int pipelineWindowSize,
            Logger logger) {

        Preconditions.checkNotNull(connector);
        this.connector = connector;
        Preconditions.checkLowerBound(blockSize, 0L, STRINGS[2]);
        this.blockSize = blockSize;
        this.wantReply = wantReply;
        Preconditions.checkLowerBound(pipelineWindowSize, 0L, STRINGS[1]);
        this.pipelineWindowSize = pipelineWindowSize;
        this.codec = Messages3.init(new MessageCodec());
        this.requestIds = new AtomicInteger(0);
        Preconditions.checkNotNull(logger);
        this.logger = logger;
    }

    @Override
    public boolean available() {
        if (connection != null && !connection.closed()) {
            try {
                sendAndReceive(new SshFxpRealPath(nextRequestId(), ""));
                return true;
            } catch (ServerException e) {
                // the server replied, so the connection works
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public PathInfo infoAbout(String path, boolean symbolicLink) throws OperationException {
        try {
            Message message = symbolicLink
                    ? sendAndReceive(new SshFxpReadLink(nextRequestId(), path))
                    : sendAndReceive(new SshFxpRealPath(nextRequestId(), path));
            return toPathInfo(((SshFxpName) message).entries[0]);
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    public FileAttributes attributesOf(String path, boolean symbolicLink) throws OperationException {
        try {
            Message message = symbolicLink
                    ? sendAndReceive(new SshFxpLstat(nextRequestId(), path))
                    : sendAndReceive(new SshFxpStat(nextRequestId(), path));
            return ((SshFxpAttrs) message).attributes;
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    public void attributes(String path, FileAttributes attributes) throws OperationException {
        try {
            sendAndReceive(new SshFxpSetStat(nextRequestId(), path, attributes));
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public boolean exists(String path) throws OperationException {
        try {
            sendAndReceive(new SshFxpStat(nextRequestId(), path));
            return true;
        } catch (ServerException e) {
            if (e.code == StatusCode.SSH_FX_NO_SUCH_FILE.code) {
                return false;
            }
            throw OperationException.wrap(e);
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public UnixFileType typeOf(String path, boolean symbolicLink) throws OperationException {
        return attributesOf(path, symbolicLink).type();
    }

    @Override
    public long sizeOf(String path, boolean symbolicLink) throws OperationException {
        return attributesOf(path, symbolicLink).size();
    }

    @Override
    public PosixFilePermissions permissionsOf(String path, boolean symbolicLink) throws OperationException {
        return attributesOf(path, symbolicLink).permissions;
    }

    @Override
    public void permissions(String path, PosixFilePermissions permissions) throws OperationException {
        attributes(path, FileAttributes.attributesFor(permissions));
    }

    @Override
    public long modificationTimeOf(String path, boolean symbolicLink) throws OperationException {
        return attributesOf(path, symbolicLink).modificationTime();
    }

    @Override
    public void modificationTime(String path, long timestamp) throws OperationException {
        attributes(path, FileAttributes.attributesFor(timestamp));
    }

    @Override
    public HashInfo hashOf(String path, long offset, long blockSize, int hashBlockSize, String... algorithms)
            throws OperationException {
        try {
            List<String> algorithmList = EntryArrays.toList(algorithms);
            SshFxpExtendedReplyRaw reply = sendAndReceive(new SshFxpExtendedCheckFileName(nextRequestId(), path,
                    algorithmList, offset, blockSize, hashBlockSize));

            SshFxpExtendedReplyCheckFileNameCodec codec = new SshFxpExtendedReplyCheckFileNameCodec();
            SshFxpExtendedReplyCheckFileName parsedReply = (SshFxpExtendedReplyCheckFileName)
                    codec.read(new BufferInputStream(reply.data), reply.id);

            return new HashInfo(parsedReply.hashAlgorithmUsed, parsedReply.data);
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void createSymbolicLink(String source, String target) throws OperationException {
        try {
            sendAndReceive(new SshFxpSymLink(nextRequestId(), source, target));
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void createDirectory(String path, PosixFilePermissions permissions) throws OperationException {
        try {
            sendAndReceive(new SshFxpMkdir(nextRequestId(), path, new FileAttributes(null, UnixFileType.DIRECTORY, permissions, null)));
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void removeDirectory(String path) throws OperationException {
        try {
            sendAndReceive(new SshFxpRmdir(nextRequestId(), path));
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void removeFile(String path) throws OperationException {
        try {
            sendAndReceive(new SshFxpRemove(nextRequestId(), path));
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void rename(String sourcePath, String targetPath) throws OperationException {
        try {
            sendAndReceive(new SshFxpRename(nextRequestId(), sourcePath, targetPath));
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public List<PathInfo> listDirectory(String path) throws OperationException {
        cancelled = false;
        byte[] handle = openHandle(new SshFxpOpendir(nextRequestId(), path));
        try {
            List<PathInfo> result = new LinkedList<>();
            Message message;
            while (!cancelled && (message = sendAndReceive(new SshFxpReaddir(nextRequestId(), handle))) instanceof SshFxpName) {
                NameEntry[] entries = ((SshFxpName) message).entries;
                for (NameEntry entry : entries) {
                    if (isRealEntry(entry)) {
                        result.add(toPathInfo(entry));
                    }
                }
            }
            closeHandle(handle);
            return result;
        } catch (Exception e) {
            closeHandleQuietly(handle);
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void readFile(String path, long offset, OutputStream destination,
            boolean followSymlinks, TransferListener listener) throws OperationException {
        cancelled = false;
        byte[] handle = openHandle(SshFxpOpen.reading(nextRequestId(), path));
        try {
            long transferred = 0;
            Message message;
            long currentOffset = offset;
            while (!cancelled && (message = sendAndReceive(new SshFxpRead(nextRequestId(), handle, currentOffset, blockSize))) instanceof SshFxpData) {
                SshFxpData data = (SshFxpData) message;
                destination.write(data.data);
                currentOffset += data.data.length;
                transferred += data.data.length;
                listener.onTransferProgress(transferred);
            }
            closeHandle(handle);
        } catch (Exception e) {
            closeHandleQuietly(handle);
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void readFile(String path, long offset, OutputStream destination,
            boolean followSymlinks, TransferListener listener, ExecutorService executor) throws OperationException {
        cancelled = false;
        byte[] handle = openHandle(SshFxpOpen.reading(nextRequestId(), path));
        ReadOperation operation = new ReadOperation(handle, offset, destination, listener);
        try {
            executor.submit(operation);
            operation.execute();
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void writeFile(InputStream source, String path, long offset,
            boolean followSymlinks, TransferListener listener) throws OperationException {
        cancelled = false;
        byte[] handle = openHandle(SshFxpOpen.writing(nextRequestId(), path, offset == 0));
        try {
            byte[] buffer = new byte[blockSize];
            long transferred = 0;
            long currentOffset = offset;
            int bytesRead;
            while (!cancelled && (bytesRead = source.read(buffer)) != -1) {
                sendAndReceive(new SshFxpWrite(nextRequestId(), handle, currentOffset, buffer, 0, bytesRead));
                currentOffset += bytesRead;
                transferred += bytesRead;
                listener.onTransferProgress(transferred);
            }
            closeHandle(handle);
        } catch (Exception e) {
            closeHandleQuietly(handle);
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void writeFile(InputStream source, String path, long offset, boolean followSymlinks,
            TransferListener listener, ExecutorService executor) throws OperationException {
        cancelled = false;
        byte[] handle = openHandle(SshFxpOpen.writing(nextRequestId(), path, offset == 0));
        WriteOperation operation = new WriteOperation(source, handle, offset, listener);
        try {
            executor.submit(operation);
            operation.execute();
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    @Override
    public void cancelTransferOperation() {
        cancelled = true;
    }

    public SessionConnection sessionConnection() {
        return connection;
    }

    @Override
    protected void actualStart() throws Exception {
        connection = connector.connect();
        try {
            channel = connection.openSessionChannel(true);
            channel.subsystem(SubsystemType.SFTP.name, wantReply);
            inputStream = new BufferedInputStream(new ChannelInputStream(channel));
            outputStream = new BufferedOutputStream(new ChannelOutputStream(channel));
            requestIds.set(0);
            negotiateVersion();
            logConnected();
        } catch (Exception e) {
            connection.close();
            throw e;
        }
    }

    @Override
    protected void actualStop() {
        channel.close();
        connection.close();
        logDisconnected();
    }

    private int nextRequestId() {
        return requestIds.getAndIncrement();
    }

    private void negotiateVersion() throws Exception {
        SshFxpVersion version = sendAndReceive(new SshFxpInit(PROTOCOL_VERSION, new HashMap<>()));
        if (version.version != 0 && version.version != PROTOCOL_VERSION) {
            throw new UnsupportedVersionException(PROTOCOL_VERSION, version.version);
        }
    }

    private byte[] openHandle(Message message) throws OperationException {
        try {
            return ((SshFxpHandle) sendAndReceive(message)).handle;
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    private void closeHandle(byte[] handle) throws OperationException {
        try {
            sendAndReceive(new SshFxpClose(nextRequestId(), handle));
        } catch (Exception e) {
            throw OperationException.wrap(e);
        }
    }

    private void closeHandleQuietly(byte[] handle) {
        try {
            sendAndReceive(new SshFxpClose(nextRequestId(), handle));
        } catch (Exception e) {
            logWarning(e);
        }
    }

    private void send(Message message) throws Exception {
        logSend(message);
        codec.write(message, outputStream);
    }

    @SuppressWarnings("unchecked")
    private <M extends Message> M receive() throws Exception {
        Message message = codec.read(inputStream);
        logReceive(message);
        return (M) message;
    }

    private <M> M sendAndReceive(Message message) throws Exception {
        send(message);
        Message response = receive();
        checkStatus(response);
        return (M) response;
    }

    private boolean isRealEntry(NameEntry entry) {
        return !"".equals(entry.filename) && !STRINGS[8].equals(entry.filename);
    }

    private void checkStatus(Message message) throws Exception {
        if (message instanceof SshFxpStatus) {
            SshFxpStatus status = (SshFxpStatus) message;
            if (status.code != StatusCode.SSH_FX_OK.code && status.code != StatusCode.SSH_FX_EOF.code) {
                throw new ServerException(status.code, status.message, status.languageTag);
            }
        }
    }

    private PathInfo toPathInfo(NameEntry entry) {
        return new PathInfo(entry.filename,
                entry.attributes.type(),
                entry.attributes.size(),
                entry.attributes.userId != null ? entry.attributes.userId.toString() : null,
                entry.attributes.groupId != null ? entry.attributes.groupId.toString() : null,
                entry.attributes.permissions,
                entry.attributes.accessTime(),
                entry.attributes.modificationTime());
    }

    private void logConnected() {
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, String.format(STRINGS[4], channel.localAddress(), channel.remoteAddress()));
        }
    }

    private void logDisconnected() {
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, String.format(STRINGS[7], channel.localAddress(), channel.remoteAddress()));
        }
    }

    private void logSend(Message message) {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, String.format(STRINGS[6], channel.localAddress(),
                    channel.remoteAddress(), message));
        }
    }

    private void logReceive(Message message) {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, String.format(STRINGS[3], channel.localAddress(),
                    channel.remoteAddress(), message));
        }
    }

    private void logWarning(Throwable exception) {
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, STRINGS[0], exception);
        }
    }



    public class ReadOperation implements Runnable {

        private final byte[] handle;
        private long offset;
        private final OutputStream destination;
        private final TransferListener listener;
        private final Lock lock;
        private final Condition done;
        private final AtomicInteger inFlight;
        private long transferred;
        private volatile boolean eof;
        private volatile boolean finished;
        private volatile Exception exception;
        private volatile boolean receiving;

        public ReadOperation(byte[] handle, long offset, OutputStream destination, TransferListener listener) {
            this.handle = handle;
            this.offset = offset;
            this.destination = destination;
            this.listener = listener;
            lock = new ReentrantLock();
            done = lock.newCondition();
            inFlight = new AtomicInteger(0);
        }

        public void execute() throws Exception {
            do {
                if (cancelled || reachedEnd()) {
                    break;
                }
                sendRequest();
                await();
            } while (true);
            sendClose();
        }

        public void sendRequest() throws Exception {
            send(new SshFxpRead(nextRequestId(), handle, offset, blockSize));
            inFlight.incrementAndGet();
            offset += blockSize;
        }

        private void sendClose() throws Exception {
            lock.lock();
            try {
                send(new SshFxpClose(nextRequestId(), handle));
                inFlight.incrementAndGet();
                receiving = true;
                waitForThread();
                throwExceptionIfRaised();
            } finally {
                lock.unlock();
            }
        }

        // pauses while more requests than the pipeline window are outstanding
        private void await() {
            while (inFlight.get() > pipelineWindowSize) {
                Duration.ofMillis(1L).sleepQuietly();
            }
        }

        @Override
        public void run() {
            try {
                while (waiting()) {
                    Message message = SftpFileService3.this.receive();
                    inFlight.decrementAndGet();
                    if (message instanceof SshFxpData) {
                        writeToDestination(((SshFxpData) message).data);
                    } else {
                        SshFxpStatus status = (SshFxpStatus) message;
                        if (status.code == StatusCode.SSH_FX_EOF.code) {
                            eof = true;
                        } else if (status.code != StatusCode.SSH_FX_OK.code) {
                            raise(new ServerException(status.code, status.message, status.languageTag));
                        }
                    }
                }
            } catch (Exception e) {
                raise(e);
            } finally {
                signal();
            }
        }

        private boolean waiting() {
            lock.lock();
            try {
                return !receiving || inFlight.get() != 0;
            } finally {
                lock.unlock();
            }
        }

        private void writeToDestination(byte[] data) {
            try {
                destination.write(data);
                transferred += data.length;
                listener.onTransferProgress(transferred);
            } catch (Exception e) {
                raise(e);
            }
        }

        private boolean reachedEnd() {
            return eof || exception != null;
        }

        private void raise(Exception exception) {
            if (this.exception == null) {
                this.exception = exception;
            }
        }

        private void throwExceptionIfRaised() throws Exception {
            if (exception != null) {
                throw exception;
            }
        }

        private void waitForThread() {
            do {
                try {
                    if (!finished) {
                        done.await(1, TimeUnit.MILLISECONDS);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // keep waiting until the receiving thread has finished
                }
            } while (true);
        }

        private void signal() {
            lock.lock();
            try {
                finished = true;
                done.signalAll();
            } finally {
                lock.unlock();
            }
        }
    }

    public class WriteOperation implements Runnable {

        private final InputStream source;
        private final byte[] handle;
        private long offset;
        private final TransferListener listener;
        private final Lock lock;
        private final Condition done;
        private final AtomicInteger inFlight;
        private final AtomicReference<Exception> exception;
        private final byte[] buffer;
        private long transferred;
        private volatile boolean fileLimitReached;
        private volatile boolean receiving;
        private volatile boolean terminated;

        public WriteOperation(InputStream source, byte[] handle, long offset, TransferListener listener) {
            this.source = source;
            this.handle = handle;
            this.offset = offset;
            this.listener = listener;
            lock = new ReentrantLock();
            done = lock.newCondition();
            inFlight = new AtomicInteger(0);
            exception = new AtomicReference<>();
            buffer = new byte[blockSize];
        }

        public void execute() throws Exception {
            do {
                if (cancelled || shouldStop()) {
                    break;
                }
                writeToFile();
                await();
            } while (true);
            sendClose();
        }

        @Override
        public void run() {
            try {
                do {
                    if (!shouldWait()) {
                        break;
                    }
                    Message message = SftpFileService3.this.receive();
                    inFlight.decrementAndGet();
                    SshFxpStatus status = (SshFxpStatus) message;
                    if (status.code != StatusCode.SSH_FX_OK.code) {
                        signalError(new ServerException(status.code, status.message, status.languageTag));
                    }
                } while (true);
            } catch (Exception e) {
                signalError(e);
            } finally {
                signal();
            }
        }

        private boolean shouldWait() {
            lock.lock();
            try {
                return !receiving || inFlight.get() != 0;
            } finally {
                lock.unlock();
            }
        }

        // pauses while more requests than the pipeline window are outstanding
        private void await() {
            while (inFlight.get() > pipelineWindowSize) {
                Duration.ofMillis(1L).sleepQuietly();
            }
        }

        private boolean shouldStop() {
            return fileLimitReached || exception.get() != null;
        }

        private void writeToFile() throws Exception {
            try {
                int bytesRead = source.read(buffer);
                if (bytesRead != -1) {
                    send(new SshFxpWrite(nextRequestId(), handle, offset, buffer, 0, bytesRead));
                    inFlight.incrementAndGet();
                    offset += bytesRead;
                    transferred += bytesRead;
                    listener.onTransferProgress(transferred);
                } else {
                    fileLimitReached = true;
                }
            } catch (IOException e) {
                signalError(e);
            }
        }

        private void sendClose() throws Exception {
            lock.lock();
            try {
                receiving = true;
                SftpFileService3.this.send(new SshFxpClose(nextRequestId(), handle));
                inFlight.incrementAndGet();
                waitForThread();
                throwExceptionIfRaised();
            } finally {
                lock.unlock();
            }
        }

        private void waitForThread() {
            do {
                try {
                    if (!terminated) {
                        done.await(1, TimeUnit.MILLISECONDS);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // keep waiting until the receiving thread has finished
                }
            } while (true);
        }

        private void signalError(Exception exception) {
            this.exception.compareAndSet(null, exception);
        }

        private void throwExceptionIfRaised() throws Exception {
            if (exception.get() != null) {
                throw exception.get();
            }
        }

        private void signal() {
            lock.lock();
            try {
                terminated = true;
                done.signalAll();
            } finally {
                lock.unlock();
            }
        }
    }

    private static final String[] STRINGS = {
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars(""))
    };

    private static char[] toXorChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x14);
        }
        return chars;
    }

    private static String fromXorChars(char[] chars) {
        int charsLength = chars.length;
        for (int i = 0; charsLength > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x1f;
                    break;
                case 1:
                    key = 0x01;
                    break;
                case 2:
                    key = 0x54;
                    break;
                case 3:
                    key = 0x49;
                    break;
                default:
                    key = 0x14;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
