package com.elrorio.inet.sftp;

import com.elrorio.AbstractLifecycle;
import com.elrorio.BufferInputStream;
import com.elrorio.ChannelInputStream;
import com.elrorio.ChannelOutputStream;
import com.elrorio.Connector;
import com.elrorio.MarkerOutputStream;
import com.elrorio.Duration;
import com.elrorio.EncodingInputStream;
import com.elrorio.EntryArrays;
import com.elrorio.PosixFilePermissions;
import com.elrorio.Preconditions;
import com.elrorio.UnixFileType;
import com.elrorio.inet.sftp.protocol.marshaling.MessageCodec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.marshaling.Messages4;
import com.elrorio.inet.sftp.protocol.v4.marshaling.SshFxpExtendedReplyCheckFileNameCodec;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributeFlags;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v4.messages.FileType;
import com.elrorio.inet.sftp.protocol.v4.messages.NameEntry;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpAttrs;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpClose;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpData;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedCheckFileName;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedReplyCheckFileName;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedReplyRaw;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedTextSeek;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpHandle;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpInit;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpLstat;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpMkdir;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpName;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpOpen;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpOpendir;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRead;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpReadLink;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpReaddir;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRealPath;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRemove;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRename;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpRmdir;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpSetStat;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpStat;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpStatus;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpSymLink;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpVersion;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpWrite;
import com.elrorio.inet.sftp.protocol.v4.messages.StatusCode;
import com.elrorio.inet.ssh.protocol.v2.connection.SessionChannelConnection;
import com.elrorio.inet.ssh.protocol.v2.connection.SessionConnection;
import com.elrorio.inet.ssh.protocol.v2.connection.SubsystemType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

/**
 * {@link FileService} implementation for SFTP protocol version four.
 */
public class SftpFileService4 extends AbstractLifecycle<Void> implements FileService {

	public static final int DEFAULT_PIPELINE_WINDOW_SIZE = 8;

	private static final int PROTOCOL_VERSION = 4;
	private static final String VERSION_EXTENSION_KEY = obfArg("");
	private static final byte[] CRLF_BYTES = {13, 10};

	private final Connector<SessionConnection> connector;
	private final int blockSize;
	private final boolean wantReply;
	private final byte[] cipherKey;
	private final int maxPending;
	private final MessageCodec codec;
	private final AtomicInteger requestCounter;
	private final Logger logger;

	private SessionConnection connection;
	private SessionChannelConnection channel;
	private InputStream input;
	private OutputStream output;
	private volatile boolean cancelled;
	private byte[] extensionBytes;

	/**
	 * Creates service using specified {@link Connector} for establishing connection, read/write block size, want reply
	 * option, cipher key and maximum pending requests.
	 *
	 * @param connector {@link Connector} used for opening {@link SessionConnection}.
	 * @param blockSize number of bytes to read/write using each request.
	 * @param wantReply whether server reply is wanted for the subsystem request.
	 * @param cipherKey key used for encoding/decoding transformed files.
	 * @param maxPending number of pending requests allowed before waiting for replies in pipelined transfers.
	 * @param logger {@link Logger} for logging protocol messages.
	 */
	public SftpFileService4(Connector<SessionConnection> connector, int blockSize, boolean wantReply,
		byte[] cipherKey, int maxPending, Logger logger) {

		Preconditions.checkNotNull(connector);
		this.connector = connector;
		Preconditions.checkMinimum(blockSize, 0L, STRINGS[6]);
		this.blockSize = blockSize;
		this.wantReply = wantReply;
		Preconditions.checkNotNull(cipherKey);
		this.cipherKey = cipherKey;
		Preconditions.checkMinimum(maxPending, 0L, STRINGS[7]);
		this.maxPending = maxPending;
		codec = Messages4.init(new MessageCodec());
		this.requestCounter = new AtomicInteger(0);
		Preconditions.checkNotNull(logger);
		this.logger = logger;
	}

	/** {@inheritDoc} */
	@Override
	public boolean available() {
		boolean available = false;
		if (connection != null && !connection.closed()) {
			try {
				exchange(new SshFxpRealPath(nextRequestId(), ""));
				available = true;
			} catch (ServerException e) {
				available = true;
			} catch (Exception e) {
				// nothing to do
			}
		}
		return available;
	}

	/** {@inheritDoc} */
	@Override
	public PathInfo infoAbout(String path, boolean target) throws OperationException {
		try {
			SshFxpName reply = exchange(target
				? new SshFxpReadLink(nextRequestId(), path)
				: new SshFxpRealPath(nextRequestId(), path)
			);
			return toPathInfo(reply.entries[0]);
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	public FileAttributes attributesOf(String path, boolean target, FileAttributeFlags flags)
		throws OperationException {

		try {
			SshFxpAttrs response = exchange(target
				? new SshFxpLstat(nextRequestId(), path, flags)
				: new SshFxpStat(nextRequestId(), path, flags)
			);
			return response.attributes;
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	public void attributes(String path, FileAttributes attributes) throws OperationException {
		try {
			exchange(new SshFxpSetStat(nextRequestId(), path, attributes));
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean exists(String path) throws OperationException {
		try {
			exchange(new SshFxpStat(nextRequestId(), path, FileAttributeFlags.empty()));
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

	/** {@inheritDoc} */
	@Override
	public UnixFileType typeOf(String path, boolean target) throws OperationException {
		// request only required attributes
		FileAttributes attrs = attributesOf(path, target, FileAttributeFlags.empty());
		return attrs.type();
	}

	/** {@inheritDoc} */
	@Override
	public long sizeOf(String path, boolean target) throws OperationException {
		// request only required attributes
		FileAttributes attrs = attributesOf(path, target, FileAttributeFlags.size());
		return attrs.size();
	}

	/** {@inheritDoc} */
	@Override
	public PosixFilePermissions permissionsOf(String path, boolean target) throws OperationException {
		// request only required attributes
		FileAttributes attrs = attributesOf(path, target, FileAttributeFlags.permissions());
		return attrs.permissions;
	}

	/** {@inheritDoc} */
	@Override
	public void permissions(String path, PosixFilePermissions permissions) throws OperationException {
		attributes(path, FileAttributes.attributesFor(permissions));
	}

	/** {@inheritDoc} */
	@Override
	public long modificationTimeOf(String path, boolean target) throws OperationException {
		// request only required value
		FileAttributes attrs = attributesOf(path, target, FileAttributeFlags.modificationTime());
		return attrs.modificationTime();
	}

	/** {@inheritDoc} */
	@Override
	public void modificationTime(String path, long time) throws OperationException {
		attributes(path, FileAttributes.attributesFor(time));
	}

	/** {@inheritDoc} */
	@Override
	public HashInfo hashOf(String path, long offset, long length, int blockSize, String... algorithms)
		throws OperationException {

		try {
			List<String> algorithmsList = EntryArrays.toList(algorithms);
			SshFxpExtendedReplyRaw response = exchange(new SshFxpExtendedCheckFileName(nextRequestId(),
				path, algorithmsList, offset, length, blockSize));
			SshFxpExtendedReplyCheckFileName reply = (SshFxpExtendedReplyCheckFileName) new SshFxpExtendedReplyCheckFileNameCodec()
				.read(new BufferInputStream(response.data), response.id);
			return new HashInfo(reply.hashAlgorithmUsed, reply.data);
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void createSymbolicLink(String linkPath, String targetPath) throws OperationException {
		try {
			exchange(new SshFxpSymLink(nextRequestId(), linkPath, targetPath));
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void createDirectory(String path, PosixFilePermissions permissions) throws OperationException {
		try {
			FileAttributes attributes = FileAttributes.attributesFor(FileType.SSH_FILEXFER_TYPE_DIRECTORY, permissions);
			exchange(new SshFxpMkdir(nextRequestId(), path, attributes));
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void removeDirectory(String path) throws OperationException {
		try {
			exchange(new SshFxpRmdir(nextRequestId(), path));
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void removeFile(String path) throws OperationException {
		try {
			exchange(new SshFxpRemove(nextRequestId(), path));
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void rename(String from, String to) throws OperationException {
		try {
			exchange(new SshFxpRename(nextRequestId(), from, to));
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public List<PathInfo> listDirectory(String path) throws OperationException {
		cancelled = false;
		byte[] handle = fetchHandle(new SshFxpOpendir(nextRequestId(), path));
		try {
			List<PathInfo> directory = new LinkedList<>();
			Message message;
			while (!cancelled && (message = exchange(new SshFxpReaddir(nextRequestId(), handle))) instanceof SshFxpName) {
				for (NameEntry entry : ((SshFxpName) message).entries) {
					if (isListable(entry)) {
						directory.add(toPathInfo(entry));
					}
				}
			}
			closeHandle(handle);
			return directory;
		} catch (Exception e) {
			closeHandleQuietly(handle);
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void readFile(String path, long offset, OutputStream output, boolean transformed, TransferListener listener)
		throws OperationException {

		cancelled = false;
		byte[] handle = fetchHandle(SshFxpOpen.reading(nextRequestId(), path, transformed));
		try {
			if (offset > 0 && transformed) {
				seekHandle(handle, offset);
				output = new MarkerOutputStream(output, extensionBytes, cipherKey);
			}
			Message message;
			long bytesRead = 0;
			while (!cancelled && (message = exchange(new SshFxpRead(nextRequestId(), handle, offset, blockSize))) instanceof SshFxpData) {
				SshFxpData data = (SshFxpData) message;
				output.write(data.data);
				offset += data.data.length;
				bytesRead += data.data.length;
				listener.onTransferProgress(bytesRead);
			}
			closeHandle(handle);
		} catch (Exception e) {
			closeHandleQuietly(handle);
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void readFile(String path, long offset, OutputStream output, boolean transformed,
		TransferListener transferListener, ExecutorService executor) throws OperationException {

		cancelled = false;
		byte[] handle = fetchHandle(SshFxpOpen.reading(nextRequestId(), path, transformed));
		try {
			if (offset > 0 && transformed) {
				seekHandle(handle, offset);
				output = new MarkerOutputStream(output, extensionBytes, cipherKey);
			}
			ReadOperation readOperation = new ReadOperation(handle, offset, output, transferListener);
			executor.submit(readOperation);
			readOperation.execute();
		} catch (Exception e) {
			closeHandleQuietly(handle);
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void writeFile(InputStream input, String path, long offset, boolean transformed,
		TransferListener listener) throws OperationException {

		cancelled = false;
		byte[] handle = fetchHandle(SshFxpOpen.writing(nextRequestId(), path, offset == 0, transformed));
		try {
			if (offset > 0 && transformed) {
				seekHandle(handle, offset);
				input = new EncodingInputStream(input, cipherKey, extensionBytes);
			}
			byte[] buffer = new byte[blockSize];
			long bytesRead = 0;
			int count;
			while (!cancelled && (count = input.read(buffer)) != -1) {
				exchange(new SshFxpWrite(nextRequestId(), handle, offset, buffer, 0, count));
				offset += count;
				bytesRead += count;
				listener.onTransferProgress(bytesRead);
			}
			closeHandle(handle);
		} catch (Exception e) {
			closeHandleQuietly(handle);
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void writeFile(InputStream input, String path, long offset, boolean transformed,
		TransferListener transferListener, ExecutorService executor) throws OperationException {

		cancelled = false;
		byte[] handle = fetchHandle(SshFxpOpen.writing(nextRequestId(), path, offset == 0, transformed));
		try {
			if (offset > 0 && transformed) {
				seekHandle(handle, offset);
				input = new EncodingInputStream(input, cipherKey, extensionBytes);
			}
			WriteOperation writeOperation = new WriteOperation(input, handle, offset, transferListener);
			executor.submit(writeOperation);
			writeOperation.execute();
		} catch (Exception e) {
			closeHandleQuietly(handle);
			throw OperationException.wrap(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void cancelTransferOperation() {
		cancelled = true;
	}

	/**
	 * Returns {@link SessionConnection} created for this service.
	 *
	 * @return this service's {@link SessionConnection}.
	 */
	public SessionConnection sessionConnection() {
		return connection;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Establishes raw SSH connection, opens channel and starts SFTP subsystem, which is ready to accept first
	 * request after this method exits successfully.
	 */
	@Override
	protected void actualStart() throws Exception {
		connection = connector.connect();
		try {
			channel = connection.openSessionChannel(true);
			channel.subsystem(SubsystemType.SFTP.name, wantReply);
			input = new BufferedInputStream(new ChannelInputStream(channel));
			output = new BufferedOutputStream(new ChannelOutputStream(channel));
			requestCounter.set(0);
			negotiateVersion();
			logOpened();
		} catch (Exception e) {
			connection.close();
			throw e;
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Closes this service. SFTP channel and raw SSH connection are closed.
	 */
	@Override
	protected void actualStop() {
		channel.close();
		connection.close();
		logClosed();
	}

	private int nextRequestId() {
		return requestCounter.getAndIncrement();
	}

	private void negotiateVersion() throws Exception {
		SshFxpVersion reply = exchange(new SshFxpInit(PROTOCOL_VERSION));
		if (reply.version == 0 || reply.version == PROTOCOL_VERSION) {
			String version = reply.extensionData.get(VERSION_EXTENSION_KEY);
			extensionBytes = version != null ? version.getBytes(STRINGS[9]) : CRLF_BYTES;
		} else {
			throw new UnsupportedVersionException(PROTOCOL_VERSION, reply.version);
		}
	}

	private byte[] fetchHandle(Message message) throws OperationException {
		try {
			SshFxpHandle handle = exchange(message);
			return handle.handle;
		} catch (Exception e) {
			throw OperationException.wrap(e);
		}
	}

	private void closeHandle(byte[] handle) throws Exception {
		exchange(new SshFxpClose(nextRequestId(), handle));
	}

	private void closeHandleQuietly(byte[] handle) {
		try {
			exchange(new SshFxpClose(nextRequestId(), handle));
		} catch (Exception e) {
			logWarning(e);
		}
	}

	private void seekHandle(byte[] handle, long bytes) throws Exception {
		exchange(new SshFxpExtendedTextSeek(nextRequestId(), handle, bytes));
	}

	private void sendMessage(Message message) throws Exception {
		logSent(message);
		codec.write(message, output);
	}

	@SuppressWarnings("unchecked")
	private <M extends Message> M receiveMessage() throws Exception {
		Message message = codec.read(input);
		logReceived(message);
		return (M) message;
	}

	private <M> M exchange(Message request) throws Exception {
		sendMessage(request);
		Message reply = receiveMessage();
		checkStatus(reply);
		return (M) reply;
	}

	private boolean isListable(NameEntry entry) {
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
		return new PathInfo(entry.filename, entry.attributes.type(), entry.attributes.size(),
			entry.attributes.owner != null ? entry.attributes.owner : null,
			entry.attributes.group != null ? entry.attributes.group : null,
			entry.attributes.permissions, entry.attributes.accessTime(),
			entry.attributes.modificationTime()
		);
	}

	private void logOpened() {
		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE, String.format(STRINGS[0], channel.localAddress(), channel.remoteAddress()));
		}
	}

	private void logClosed() {
		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE, String.format(STRINGS[3], channel.localAddress(), channel.remoteAddress()));
		}
	}

	private void logSent(Message message) {
		if (logger.isLoggable(Level.FINER)) {
			logger.log(Level.FINER, String.format(STRINGS[1],
				channel.localAddress(), channel.remoteAddress(), message));
		}
	}

	private void logReceived(Message message) {
		if (logger.isLoggable(Level.FINER)) {
			logger.log(Level.FINER, String.format(STRINGS[5],
				channel.localAddress(), channel.remoteAddress(), message));
		}
	}

	private void logWarning(Throwable e) {
		if (logger.isLoggable(Level.WARNING)) {
			logger.log(Level.WARNING, STRINGS[4], e);
		}
	}

	private static String obfArg(String arg) {
		char[] chars = arg.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x42;
		}
		return obfStr(chars);
	}

	private static String obfStr(char[] chars) {
		for (int i = 0, iL = chars.length; i < iL; i++) {
			chars[i] ^= (switch (i % 5) {
				case 0 -> 0x59;
				case 1 -> 0x13;
				case 2 -> 0x50;
				case 3 -> 0x7C;
				default -> 0x42;
			});
		}
		return new String(chars).intern();
	}

	private final static String[] STRINGS = {
		obfArg(""),
		obfArg(""),
		obfArg(""),
		obfArg(""),
		obfArg(""),
		obfArg(""),
		obfArg(""),
		obfArg(""),
		obfArg(""),
		obfArg("")
	};

	public class WriteOperation implements Runnable {

		private final InputStream source;
		private final byte[] handle;
		private long offset;
		private final TransferListener listener;
		private final Lock lock;
		private final Condition condition;
		private final AtomicInteger pending;
		private final AtomicReference<Exception> error;
		private final byte[] buffer;
		private long transferred;
		private volatile boolean sourceEnded;
		private volatile boolean closeSent;
		private volatile boolean finishing;

		public WriteOperation(InputStream source, byte[] handle, long offset, TransferListener listener) {
			this.source = source;
			this.handle = handle;
			this.offset = offset;
			this.listener = listener;
			this.lock = new ReentrantLock();
			this.condition = lock.newCondition();
			this.pending = new AtomicInteger(0);
			this.error = new AtomicReference<>();
			this.buffer = new byte[blockSize];
		}

		public void execute() throws Exception {
			while (!cancelled && !isFinished()) {
				writeChunk();
				waitForWindow();
			}
			finish();
		}

		@Override
		public void run() {
			try {
				while (hasPendingWrites()) {
					Message message = receiveMessage();
					pending.decrementAndGet();
					SshFxpStatus status = (SshFxpStatus) message;
					if (status.code != StatusCode.SSH_FX_OK.code) {
						recordError(new ServerException(status.code, status.message, status.languageTag));
					}
				}
			} catch (Exception e) {
				recordError(e);
			} finally {
				signalDone();
			}
		}

		private void waitForWindow() {
			while (pending.get() > maxPending) {
				Duration.ofMillis(1L).sleepQuietly();
			}
		}

		private boolean isFinished() {
			return sourceEnded || error.get() != null;
		}

		private void writeChunk() throws Exception {
			try {
				int count = source.read(buffer);
				if (count != -1) {
					sendMessage(new SshFxpWrite(nextRequestId(), handle, offset, buffer, 0, count));
					pending.incrementAndGet();
					offset += count;
					transferred += count;
					listener.onTransferProgress(transferred);
				} else {
					sourceEnded = true;
				}
			} catch (IOException e) {
				recordError(e);
			}
		}

		private void finish() throws Exception {
			lock.lock();
			try {
				finishing = true;
				sendMessage(new SshFxpClose(nextRequestId(), handle));
				pending.incrementAndGet();
				awaitCompletion();
				rethrowError();
			} finally {
				lock.unlock();
			}
		}

		private boolean hasPendingWrites() {
			lock.lock();
			try {
				return !finishing || pending.get() != 0;
			} finally {
				lock.unlock();
			}
		}

		private void recordError(Exception e) {
			error.compareAndSet(null, e);
		}

		private void rethrowError() throws Exception {
			if (error.get() != null) {
				throw error.get();
			}
		}

		private void awaitCompletion() {
			while (!closeSent) {
				try {
					condition.await(1, TimeUnit.MILLISECONDS);
				} catch (Exception e) {
					// nothing to do
				}
			}
		}

		private void signalDone() {
			this.lock.lock();
			try {
				this.closeSent = true;
				this.condition.signalAll();
			} finally {
				this.lock.unlock();
			}
		}
	}

	public class ReadOperation implements Runnable {

		private final byte[] handle;
		private long offset;
		private final OutputStream output;
		private final TransferListener listener;
		private final Lock lock;
		private final Condition condition;
		private final AtomicInteger pending;
		private long transferred;
		private volatile boolean sourceEnded;
		private volatile boolean done;
		private volatile Exception error;
		private volatile boolean finishing;

		public ReadOperation(byte[] handle, long offset, OutputStream output, TransferListener listener) {
			this.handle = handle;
			this.offset = offset;
			this.output = output;
			this.listener = listener;
			this.lock = new ReentrantLock();
			this.condition = lock.newCondition();
			this.pending = new AtomicInteger(0);
		}

		public void execute() throws Exception {
			while (!cancelled && !isFinished()) {
				sendRequest();
				waitForWindow();
			}
			finish();
		}

		private void waitForWindow() {
			while (pending.get() > maxPending) {
				Duration.ofMillis(1L).sleepQuietly();
			}
		}

		@Override
		public void run() {
			try {
				while (hasPendingReads()) {
					Message message = receiveMessage();
					pending.decrementAndGet();
					if (message instanceof SshFxpData data) {
						writeChunk(data.data);
					} else {
						SshFxpStatus status = (SshFxpStatus) message;
						if (status.code == StatusCode.SSH_FX_EOF.code) {
							sourceEnded = true;
						} else if (status.code != StatusCode.SSH_FX_OK.code) {
							recordError(new ServerException(status.code, status.message, status.languageTag));
						}
					}
				}
			} catch (Exception e) {
				recordError(e);
			} finally {
				signalDone();
			}
		}

		public void sendRequest() throws Exception {
			sendMessage(new SshFxpRead(nextRequestId(), handle, offset, blockSize));
			pending.incrementAndGet();
			offset += blockSize;
		}

		private void finish() throws Exception {
			this.lock.lock();
			try {
				sendMessage(new SshFxpClose(nextRequestId(), handle));
				pending.incrementAndGet();
				this.finishing = true;
				awaitCompletion();
				rethrowError();
			} finally {
				this.lock.unlock();
			}
		}

		private boolean isFinished() {
			return sourceEnded || error != null;
		}

		private boolean hasPendingReads() {
			lock.lock();
			try {
				return !finishing || pending.get() != 0;
			} finally {
				lock.unlock();
			}
		}

		private void writeChunk(byte[] data) {
			try {
				output.write(data);
				transferred += data.length;
				listener.onTransferProgress(transferred);
			} catch (Exception e) {
				recordError(e);
			}
		}

		private void recordError(Exception e) {
			if (error == null) {
				error = e;
			}
		}

		private void rethrowError() throws Exception {
			if (error != null) {
				throw error;
			}
		}

		private void awaitCompletion() {
			while (!done) {
				try {
					condition.await(1, TimeUnit.MILLISECONDS);
				} catch (Exception e) {
					// nothing to do
				}
			}
		}

		private void signalDone() {
			this.lock.lock();
			try {
				this.done = true;
				this.condition.signalAll();
			} finally {
				this.lock.unlock();
			}
		}
	}
}
