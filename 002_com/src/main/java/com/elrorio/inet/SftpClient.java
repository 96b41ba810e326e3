package com.elrorio.inet;

import com.elrorio.AbstractLifecycle;
import com.elrorio.Codec;
import com.elrorio.Connector;
import com.elrorio.Connector2;
import com.elrorio.StreamFilterFactory;
import com.elrorio.Duration;
import com.elrorio.CodecConnection;
import com.elrorio.StreamTransformer;
import com.elrorio.StreamFilter;
import com.elrorio.TimeSpan;
import com.elrorio.ByteSource;
import com.elrorio.StreamCipher;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.logging.Logger;

import static com.elrorio.Preconditions.requireNonNull;
import static java.util.logging.Level.FINE;
import static java.util.logging.Level.FINER;
import static java.util.logging.Level.WARNING;

public class SftpClient extends AbstractLifecycle<Void> implements RemoteSession {

    private static final int protocolVersion = 2;
    private static final Codec<Message3> packetCodec = TypeRegistry.apply(new MessageCodec2());
    private static final KeyExchange defaultKeyExchange = new DiffieHellmanKeyExchange();
    private static final RateControllerFactory defaultCipherFactory = new CacheFactory();
    private static final Factory channelFactory = TransferFactory.createDefault();
    private static final StreamFilter streamFilter = new StreamFilterFactory();
    private static final Duration defaultTimeout = Duration.ofSeconds(30L);
    private static final int BUFFER_SIZE = 8192;

    private final Connector<ByteSource> connector;
    private final Connector2 userAuth;
    private final KeyExchange keyExchanger;
    private final String host;
    private final int port;
    private final Factory sessionFactory;
    private final Duration codec;
    private final RateControllerFactory cipherFactory;
    private final StreamFilter streamWrapper;
    private final TimeSpan localConfig;
    private final TimeSpan remoteConfig;
    private final boolean encrypted;
    private final Logger logger;

    private CodecConnection<Message3> transport;
    private ProxyConnector multiplexer;
    private StreamTransformer streamCodec;
    private int remoteLimit;
    private volatile SeekableSource activeTransfer;

    public static SftpClient create(final Connector<ByteSource> connector,
                                    final Connector2 userAuth,
                                    final String host,
                                    final int port,
                                    final TimeSpan localConfig,
                                    final TimeSpan remoteConfig,
                                    final boolean encrypt,
                                    final Logger logger) {
        return new SftpClient(
                connector,
                userAuth,
                defaultKeyExchange,
                host,
                port,
                channelFactory,
                defaultTimeout,
                defaultCipherFactory,
                streamFilter,
                localConfig,
                remoteConfig,
                encrypt,
                logger
        );
    }

    public SftpClient(final Connector<ByteSource> connector,
                      final Connector2 userAuth,
                      final KeyExchange keyExchanger,
                      final String host,
                      final int port,
                      final Factory sessionFactory,
                      final Duration codec,
                      final RateControllerFactory cipherFactory,
                      final StreamFilter streamWrapper,
                      final TimeSpan localConfig,
                      final TimeSpan remoteConfig,
                      final boolean encrypted,
                      final Logger logger) {
        boolean verbose = InetException4.verbose2;
        requireNonNull(connector);
        this.connector = connector;
        requireNonNull(userAuth);
        this.userAuth = userAuth;
        requireNonNull(keyExchanger);
        this.keyExchanger = keyExchanger;
        requireNonNull((Object) host);
        this.host = host;
        requireNonNull(Integer.valueOf(port));
        this.port = port;
        requireNonNull(sessionFactory);
        this.sessionFactory = sessionFactory;
        requireNonNull(codec);
        this.codec = codec;
        requireNonNull(cipherFactory);
        this.cipherFactory = cipherFactory;
        requireNonNull(streamWrapper);
        this.streamWrapper = streamWrapper;
        requireNonNull(localConfig);
        this.localConfig = localConfig;
        requireNonNull(remoteConfig);
        this.remoteConfig = remoteConfig;
        this.encrypted = encrypted;
        requireNonNull(logger);
        this.logger = logger;
        if (Message.state != 0) {
            InetException4.verbose2 = verbose ? false : true;
        }
    }

    @Override
    public boolean isConnected() {
        if (transport == null || transport.closed()) return false;
        try {
            disconnect();
        } catch (final Exception ignore) {
            return false;
        }
        return true;
    }

    @Override
    public void authenticate() throws InetException4 {
        try {
            sendRequest(new MfDispatcher());
            userAuth.connect(transport.getTransport());
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void authenticateKey() throws InetException4 {
        try {
            sendRequest(new CommandMessage());
            userAuth.disconnect(transport.getTransport());
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void negotiateKeys() throws InetException4 {
        try {
            final BytePair ours = keyExchanger.generateKeyPair();
            final RawData kex = sendRequest(new NamedDataMessage(host, port, ours.first));
            final byte[] key = keyExchanger.deriveSecret(ours, kex.data, port);
            streamCodec = new StreamCipher(host, key);
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void rename(final String s, final String t) throws InetException4 {
        try {
            sendRequest(new NamedTypeReference(s, t));
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void disconnect() throws InetException4 {
        try {
            sendRequest(new TerminalNode());
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public FileEntry getFileInfo(final String path) throws InetException4 {
        try {
            return ((FileEntryMessage) sendRequest(new TextElement(path))).entry;
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public byte[] readFile(final String path) throws InetException4 {
        try {
            return ((ByteArrayValue) sendRequest(new TextMessage(path))).data;
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void setFileSize(final String path, final long size) throws InetException4 {
        try {
            sendRequest(new SetSizeRequest(path, size));
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void deleteFile(final String s) throws InetException4 {
        try {
            sendRequest(new PathRequest(s));
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void setFileFlag(final String s, final boolean flags) throws InetException4 {
        try {
            sendRequest(new NamedFlagRequest(s, flags));
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void createSymlink(final String linkpath, final String targetpath) throws InetException4 {
        try {
            sendRequest(new TextRequest(linkpath, targetpath));
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public List<FileEntry> listFiles(final String path) throws InetException4 {
        try {
            return ((ListMessage) sendRequest(new NameElement(path))).entries;
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public String readLink(final String s, final String t) throws InetException4 {
        try {
            return ((PathResponse) sendRequest(new StringPairElement(s, t))).name;
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        }
    }

    @Override
    public void download(final String path,
                         final long offset,
                         final OutputStream dst,
                         final boolean filter,
                         final ProgressCallback listener) throws InetException4 {
        try {
            final IntWrapper r = requestDownloadInfo(path, offset, filter);
            final OutputStream output = compressOutput(filterOutput(bufferOutput(dst), filter));
            final InetSocketAddress address = transport.remoteAddress().asSocketAddress();
            activeTransfer = multiplexer.wrapOutput(r.value, output, address);
            activeTransfer.writeTo(new ByteCountListener(listener, null));
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        } finally {
            finishTransfer();
        }
    }

    @Override
    public void upload(final InputStream src,
                       final String dest,
                       final long offset,
                       final boolean filter,
                       final ProgressCallback listener) throws InetException4 {
        try {
            final IntValueMessage r = requestUploadInfo(dest, offset, filter);
            final InputStream input = compressInput(filterInput(bufferInput(src), filter));
            final InetSocketAddress address = transport.remoteAddress().asSocketAddress();
            final RateController rateController = createRateController();
            activeTransfer = multiplexer.wrapInput(r.value, input, address, rateController);
            activeTransfer.writeTo(new ByteCountListener(listener, null));
        } catch (final Exception e) {
            throw InetException4.wrap2(e);
        } finally {
            finishTransfer();
        }
    }

    @Override
    public void cancelTransfer() {
        SeekableSource transfer = activeTransfer;
        if (transfer != null) {
            transfer.reset();
            activeTransfer = null;
        }
    }

    @Override
    protected void actualStart() throws Exception {
        try {
            openTransport();
            logConnected();
            negotiateVersion();
            openChannel();
        } catch (final Exception e) {
            closeTransport();
            closeChannel();
            throw e;
        }
    }

    @Override
    protected void actualStop() {
        sendCloseMessage();
        closeTransport();
        cancelTransfer();
        closeChannel();
        logDisconnected();
    }

    private void openTransport() throws Exception {
        final ByteSource transport = connector.connect();
        this.transport = new CodecConnection<>(transport, packetCodec);
    }

    private void closeTransport() {
        if (transport != null) transport.close();
    }

    private void openChannel() throws Exception {
        multiplexer = sessionFactory.create(remoteLimit, codec);
        multiplexer.connect(transport.localAddress().asSocketAddress());
        streamCodec = StreamTransformer.DEFAULT;
    }

    private void closeChannel() {
        if (multiplexer != null) {
            multiplexer.disconnect();
            multiplexer = null;
            streamCodec = StreamTransformer.DEFAULT;
        }
    }

    private void sendPacket(final Message3 message) throws Exception {
        logSent(message);
        transport.write(message);
    }

    private Message3 receivePacket() throws Exception {
        final Message3 message = transport.read();
        logReceived(message);
        return message;
    }

    private <M extends Message3> M sendRequest(final Message3 request) throws Exception {
        sendPacket(request);
        final Message3 reply = receivePacket();
        checkError(reply);
        return (M) reply;
    }

    private void checkError(final Message3 reply) throws Exception {
        if (reply instanceof PayloadMessage) {
            final PayloadMessage errorMessage = (PayloadMessage) reply;
            throw new DetailedException(errorMessage.payload);
        }
    }

    private void negotiateVersion() throws Exception {
        final IntPairMessage message = sendRequest(new IntMessage(protocolVersion));
        checkVersion(message.first);
        remoteLimit = message.second;
    }

    private void checkVersion(final int version) throws Exception {
        if (protocolVersion != version) throw new ValueRangeException(protocolVersion, version);
    }

    private InputStream bufferInput(final InputStream input) {
        return new BufferedInputStream(input, BUFFER_SIZE);
    }

    private OutputStream bufferOutput(final OutputStream output) {
        return new BufferedOutputStream(output, BUFFER_SIZE);
    }

    private InputStream compressInput(final InputStream input) throws Exception {
        return streamCodec.wrapInput(input);
    }

    private OutputStream compressOutput(final OutputStream output) throws Exception {
        return streamCodec.wrapOutput(output);
    }

    private InputStream filterInput(final InputStream input, final boolean filter) throws Exception {
        return filter ? streamWrapper.wrapInput(input) : input;
    }

    private OutputStream filterOutput(final OutputStream output, final boolean filter) throws Exception {
        return filter ? streamWrapper.wrapOutput(output) : output;
    }

    private void sendCloseMessage() {
        try {
            sendPacket(new ServiceRequest());
        } catch (final Exception e) {
            logError(e);
        }
    }

    private RateController createRateController() {
        return encrypted ?
                cipherFactory.createWriteCache(remoteConfig) :
                cipherFactory.createReadCache(remoteConfig);
    }

    private IntWrapper requestDownloadInfo(final String path,
                                           final long offset,
                                           final boolean encrypt) throws Exception {
        return sendRequest(new OpenFileRequest(path, offset, localConfig, encrypted, encrypt));
    }

    private void finishTransfer() {
        try {
            final Message3 reply = receivePacket();
            checkError(reply);
        } catch (final Exception e) {
            logError(e);
        } finally {
            activeTransfer = null;
        }
    }

    private IntValueMessage requestUploadInfo(final String path,
                                              final long offset,
                                              final boolean encrypt) throws Exception {
        return sendRequest(new FileRequest2(path, offset, encrypt));
    }

    private void logConnected() {
        if (logger.isLoggable(FINE)) {
            logger.log(FINE, String.format(messages[2], transport.localAddress(), transport.remoteAddress()));
        }
    }

    private void logDisconnected() {
        if (logger.isLoggable(FINE)) {
            logger.log(FINE, String.format(messages[5], transport.localAddress(), transport.remoteAddress()));
        }
    }

    private void logSent(final Message3 message) {
        if (logger.isLoggable(FINER)) {
            logger.log(FINER, String.format(messages[0], transport.localAddress(), transport.remoteAddress(), message));
        }
    }

    private void logReceived(final Message3 message) {
        if (logger.isLoggable(FINER)) {
            logger.log(FINER, String.format(messages[1], transport.localAddress(), transport.remoteAddress(), message));
        }
    }

    private void logError(final Throwable error) {
        if (logger.isLoggable(WARNING)) {
            logger.log(WARNING, messages[4], error);
        }
    }

    private static final String[] messages = {
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars(""))
    };

    private static char[] toXorChars(String s) {
        final char[] encoded = s.toCharArray();
        if (encoded.length == 1) {
            do {
                encoded[0] ^= 'x';
            } while (false);
        }
        return encoded;
    }

    private static String fromXorChars(char[] input) {
        int decodedLen = input.length;
        do {
            do {
                for (int i = 0; decodedLen > i; i++) {
                    final int key = switch (i % 5) {
                        case 0 -> 28;
                        case 1 -> 14;
                        case 2 -> 95;
                        case 3 -> 20;
                        default -> 120;
                    };
                    input[i] ^= (char) key;
                }
            } while (false);
        } while (false);
        return new String(input).intern();
    }
}
