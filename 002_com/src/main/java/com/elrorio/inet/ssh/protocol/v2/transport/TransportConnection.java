/*
 * Wraps a lower-level message reader with the transport layer of an SSH client. Received messages
 * whose handler interface this class implements (disconnect, ignore, debug and key exchange init)
 * are handled in place, and everything else is returned to the caller of read. Outgoing messages
 * go through sendMessage under sendLock, while the public write also takes keyExchangeLock, so
 * application traffic waits while a key exchange holds it. A key exchange starts either from
 * exchangeKeys or from a server KEXINIT, and both paths meet in the KEXINIT handler, which
 * negotiates algorithms, runs the exchange and switches the session's codecs.
 */
package com.elrorio.inet.ssh.protocol.v2.transport;

import com.elrorio.ChannelException;
import com.elrorio.Clock2;
import com.elrorio.MessageReader;
import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.TransportAddress;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.ClientSession;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Algorithms;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Compression;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.CompressionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Encryption;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.EncryptionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.KeyFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Mac;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.MacFactory;
import com.elrorio.inet.ssh.protocol.v2.messages.DisconnectReason;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgDebug;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgDisconnect;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgIgnore;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexInit;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgNewKeys;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.ClientKeyExchangeFactory;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.KeyExchangeResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TransportConnection implements MessageReader<Message>, SshMsgDisconnect.Handler, SshMsgIgnore.Handler, SshMsgDebug.Handler, SshMsgKexInit.Handler {

    /**
     * Sent as the language field of every disconnect message this class sends.
     */
    private static final String disconnectMessage = TransportConnection.decode(TransportConnection.toChars(""));
    private static final List<String> emptyList = Collections.emptyList();
    /**
     * Only RSA and DSA host keys are offered in the client's KEXINIT.
     */
    private static final List<String> hostKeyTypes = Arrays.asList(KeyType.RSA.name, KeyType.DSA.name);
    private final MessageReader<Message> delegate;
    private final ClientSession session;
    private final ClientKeyExchangeFactory keyExchangeFactory;
    private final EncryptionFactory encryptionFactory;
    private final MacFactory macFactory;
    private final CompressionFactory compressionFactory;
    private final HostKeyVerificationService hostKeyVerification;
    /**
     * Serializes writes to the delegate so that messages from different threads never interleave;
     * it is held only for one write.
     */
    private final Lock sendLock;
    /**
     * Reentrant, because the KEXINIT handler locks it again when it is reached from exchangeKeys
     * on the same thread.
     */
    private final Lock keyExchangeLock;
    private final Logger logger;
    /**
     * Set when this side sent KEXINIT first, so the handler does not send a second one; cleared
     * once the server's KEXINIT arrives.
     */
    private boolean kexRequested;
    /**
     * True from the server's KEXINIT until both directions use the new keys; a KEXINIT received
     * during that time is treated as a protocol error.
     */
    private boolean kexInProgress;
    /**
     * Null until the first key exchange completes.
     */
    private Long lastKeyExchangeTime;

    public TransportConnection(MessageReader<Message> delegate, ClientSession session, ClientKeyExchangeFactory keyExchangeFactory, EncryptionFactory encryptionFactory, MacFactory macFactory, CompressionFactory compressionFactory, HostKeyVerificationService hostKeyVerification, Logger logger) {
        boolean retryFlag = TransportConnection.retryFlag;
        Preconditions.requireNonNull(delegate);
        this.delegate = delegate;
        Preconditions.requireNonNull(session);
        this.session = session;
        Preconditions.requireNonNull(keyExchangeFactory);
        this.keyExchangeFactory = keyExchangeFactory;
        Preconditions.requireNonNull(encryptionFactory);
        this.encryptionFactory = encryptionFactory;
        Preconditions.requireNonNull(macFactory);
        this.macFactory = macFactory;
        Preconditions.requireNonNull(compressionFactory);
        this.compressionFactory = compressionFactory;
        Preconditions.requireNonNull(hostKeyVerification);
        this.hostKeyVerification = hostKeyVerification;
        this.sendLock = new ReentrantLock();
        this.keyExchangeLock = new ReentrantLock();
        Preconditions.requireNonNull(logger);
        this.logger = logger;
        if (retryFlag) {
            int tally = com.elrorio.inet.sftp.protocol.messages.Message.tally;
            tally++;
            com.elrorio.inet.sftp.protocol.messages.Message.tally = tally;
        }
    }

    @Override
    public long creationTime() {
        return delegate.creationTime();
    }

    @Override
    public TransportAddress localAddress() {
        return delegate.localAddress();
    }

    @Override
    public TransportAddress remoteAddress() {
        return delegate.remoteAddress();
    }

    @Override
    public Map<Object, Object> attributes() {
        return delegate.attributes();
    }

    @Override
    public boolean closed() {
        return delegate.closed();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public Message read() throws ChannelException {
        Message message;
        // Loops because receiveMessage returns null for each message it consumed itself, so
        // callers only see messages this class has no handler for.
        do {
            message = receiveMessage();
        } while (message == null);
        return message;
    }

    @Override
    public void write(Message message) throws ChannelException {
        // Taking keyExchangeLock makes callers wait while an exchange that holds it switches the
        // codecs.
        keyExchangeLock.lock();
        try {
            sendMessage(message);
        } finally {
            keyExchangeLock.unlock();
        }
    }

    @Override
    public void handle(SshMsgDisconnect message, MessageWriter<Message> target) {
        // Closes the delegate without sending a reply.
        close();
    }

    @Override
    public void handle(SshMsgIgnore message, MessageWriter<Message> target) {
    }

    @Override
    public void handle(SshMsgDebug message, MessageWriter<Message> target) {
    }

    @Override
    public void handle(SshMsgKexInit serverKexInitMessage, MessageWriter<Message> target) {
        keyExchangeLock.lock();
        try {
            // A second KEXINIT during an exchange throws ProtocolException, which ends in the
            // PROTOCOL_ERROR disconnect below.
            checkKexNotInProgress();
            session.serverKexInitMessage = serverKexInitMessage;
            // When the server started the exchange, the client answers with its own KEXINIT, since
            // negotiation needs both messages.
            if (!kexRequested)
                sendKexInit();
            kexRequested = false;
            kexInProgress = true;
            // Negotiates from both stored KEXINIT messages; if there are no common algorithms it
            // throws CommonAlgorithmsNotFoundException.
            session.initAlgorithms();
            logAlgorithms();
            // The exchange implementation is picked by the negotiated key exchange name and is
            // given this connection, the session and the host key check.
            KeyExchangeResult exchangeResult = keyExchangeFactory.keyExchangeFor(session.algorithms.keyExchange).exchangeKeys(this, session, hostKeyVerification);
            // NEWKEYS goes out under the old keys, and the write algorithms are switched only
            // afterwards.
            sendMessage(new SshMsgNewKeys());
            session.hostKey = exchangeResult.hostKey;
            // The exchange hash must reach initSessionId before the activate methods derive keys
            // from session.sessionId.
            session.initSessionId(exchangeResult.exchangeHash);
            activateWriteAlgorithms(exchangeResult);
            // read skips ignore and debug messages; anything other than NEWKEYS fails this cast
            // and lands in the generic Exception branch, which disconnects with BY_APPLICATION.
            SshMsgNewKeys msgNewKeys = (SshMsgNewKeys) read();
            // Incoming packets switch to the new keys only after the server's NEWKEYS has been
            // read with the old ones.
            activateReadAlgorithms(exchangeResult);
            kexInProgress = false;
            lastKeyExchangeTime = Clock2.currentTime();
        } catch (TransportConnection.ProtocolException ex) {
            disconnect(DisconnectReason.PROTOCOL_ERROR, strings[7]);
        } catch (Algorithms.CommonAlgorithmsNotFoundException ex) {
            logKeyExchangeError(ex);
            disconnect(DisconnectReason.KEY_EXCHANGE_FAILED, strings[6]);
        } catch (Exception ex) {
            logKeyExchangeError(ex);
            disconnect(DisconnectReason.BY_APPLICATION, strings[5]);
        } finally {
            keyExchangeLock.unlock();
        }
    }

    public MessageReader<Message> base() {
        return delegate;
    }

    public void exchangeKeys() throws ChannelException {
        boolean retryFlag = TransportConnection.retryFlag;
        // Starts a client-initiated exchange: it sends KEXINIT, marks kexRequested, then reads on
        // this thread so that the server's KEXINIT reaches the handler.
        keyExchangeLock.lock();
        try {
            sendKexInit();
            kexRequested = true;
            do {
                // The handler clears kexRequested when the server's KEXINIT arrives and clears
                // kexInProgress on success, so both being false means the exchange is over.
                if (!kexRequested && !kexInProgress)
                    break;
                receiveMessage();
            }
            while(!retryFlag);
        } finally {
            keyExchangeLock.unlock();
        }
        if (com.elrorio.inet.sftp.protocol.messages.Message.tally != 0)
            TransportConnection.retryFlag = !retryFlag;
    }

    public void debug(boolean alwaysDisplay, String message, String language) throws ChannelException {
        sendMessage(new SshMsgDebug(alwaysDisplay, message, language));
    }

    public void ignore(byte[] data) throws ChannelException {
        sendMessage(new SshMsgIgnore(data));
    }

    public void disconnect(DisconnectReason reason, String description) {
        // Closes in finally whether or not the send succeeds; a send failure is logged rather than
        // thrown, so the catch blocks that call this need no extra handling.
        try {
            sendMessage(new SshMsgDisconnect(reason.code, description, disconnectMessage));
        } catch (ChannelException ex) {
            logConnectionError(ex);
        } finally {
            close();
        }
    }

    public ClientSession session() {
        return session;
    }

    public long readBytes() {
        // This and the other three counters come from the session's packet codec rather than from
        // the delegate.
        return session.packetCodec.readBytes();
    }

    public long writtenBytes() {
        return session.packetCodec.writtenBytes();
    }

    public long readMessages() {
        return session.packetCodec.readMessages();
    }

    public long writtenMessages() {
        return session.packetCodec.writtenMessages();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }


    public Long lastKeyExchangeDate() {
        return lastKeyExchangeTime;
    }

    private void sendMessage(Message message) throws ChannelException {
        // Takes only sendLock, not keyExchangeLock, so the key exchange and the disconnect path
        // can send while a write from another thread waits.
        sendLock.lock();
        try {
            logSent(message);
            delegate.write(message);
        } finally {
            sendLock.unlock();
        }
    }

    private Message receiveMessage() throws ChannelException {
        Message message = delegate.read();
        logReceived(message);
        // Returns null after dispatching a message handled here, and read and exchangeKeys take
        // that null as the cue to keep reading.
        if (isHandledHere(message)) {
            dispatch(message);
            return null;
        } else {
            return message;
        }
    }

    private void sendKexInit() throws ChannelException {
        List<String> keyExchanges = keyExchangeFactory.keyExchanges();
        List<String> encryptions = encryptionFactory.encryptions();
        List<String> macs = macFactory.macs();
        List<String> compressions = compressionFactory.compressions();
        // The same lists are offered for both directions and no languages are proposed; the
        // message is kept on the session because initAlgorithms negotiates from it together with
        // the server's.
        session.clientKexInitMessage = SshMsgKexInit.messageFor(
                keyExchanges,
                hostKeyTypes,
                encryptions,
                encryptions,
                macs,
                macs,
                compressions,
                compressions,
                emptyList,
                emptyList
        );
        sendMessage(session.clientKexInitMessage);
    }

    // Transport-level messages whose handler this connection implements are consumed here.
    private boolean isHandledHere(Message message) {
        // For example, an ignore message names SshMsgIgnore.Handler, which this class implements,
        // so it is consumed, while an UnknownMessage names a handler this class does not implement
        // and is returned.
        return message.handlerClass().isAssignableFrom(getClass());
    }

    private void dispatch(Message message) throws ChannelException {
        try {
            // Handlers get the delegate as their reply target.
            message.accept(this, delegate);
        } catch (Exception ex) {
            // Any handler exception is logged and rethrown wrapped in ChannelException, so read
            // fails instead of skipping the message.
            logDispatchFailure(message);
            throw new ChannelException(ex);
        }
    }

    private void activateReadAlgorithms(KeyExchangeResult exchangeResult) throws Exception {
        // Keys derive from the exchange result and the session id; the server-to-client names pick
        // the decrypting and decompressing side.
        KeyFactory keyFactory = exchangeResult.asKeyFactory(session.sessionId);
        Encryption encryption = encryptionFactory.serverToClientEncryptionFor(session.algorithms.encryptionServerToClient, keyFactory, EncryptionFactory.Mode.DECRYPTION);
        Mac mac = macFactory.serverToClientMacFor(session.algorithms.macServerToClient, keyFactory);
        Compression compression = compressionFactory.serverToClientCompressionFor(session.algorithms.compressionServerToClient, CompressionFactory.Mode.DECOMPRESSION);
        session.readingAlgorithms(encryption, mac, compression);
    }

    private void activateWriteAlgorithms(KeyExchangeResult exchangeResult) throws Exception {
        // Mirror of activateReadAlgorithms using the client-to-server names, with encryption and
        // compression modes.
        KeyFactory keyFactory = exchangeResult.asKeyFactory(session.sessionId);
        Encryption encryption = encryptionFactory.clientToServerEncryptionFor(session.algorithms.encryptionClientToServer, keyFactory, EncryptionFactory.Mode.ENCRYPTION);
        Mac mac = macFactory.clientToServerMacFor(session.algorithms.macClientToServer, keyFactory);
        Compression compression = compressionFactory.clientToServerCompressionFor(session.algorithms.compressionClientToServer, CompressionFactory.Mode.COMPRESSION);
        session.writingAlgorithms(encryption, mac, compression);
    }

    private void checkKexNotInProgress() throws TransportConnection.ProtocolException {
        if (kexInProgress)
            throw new TransportConnection.ProtocolException();
    }

    private void logReceived(Message message) {
        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, String.format(strings[1], localAddress(), remoteAddress(), message));
        }
    } public static boolean retryFlag;

    private void logDispatchFailure(Message message) {
        if (logger.isLoggable(Level.WARNING))
            logger.log(Level.WARNING, String.format(strings[0], localAddress(), remoteAddress(), message));
    }

    private void logSent(Message message) {
        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, String.format(strings[3], localAddress(), remoteAddress(), message));
        }
    }

    private void logConnectionError(Throwable throwable) {
        // Skips the warning when the delegate is already closed.
        if (logger.isLoggable(Level.WARNING) && !delegate.closed())
            logger.log(Level.WARNING, strings[2], throwable);
    }

    private void logAlgorithms() {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, String.format(strings[8], delegate.localAddress(), delegate.remoteAddress(), session.algorithms));
    }

    private void logKeyExchangeError(Throwable throwable) {
        if (logger.isLoggable(Level.WARNING))
            logger.log(Level.WARNING, strings[4], throwable);
    }

    private static class ProtocolException extends Exception {
    }

    /**
     * Indexes 0, 1, 3 and 8 are format strings taking the local address, the remote address and a
     * message or the algorithm set; 5 to 7 are disconnect descriptions; 2 and 4 are warning texts
     * logged with a throwable.
     */
    private static final String[] strings = new String[]{
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
            ,
            decode(toChars("")),

    };

    private static char[] toChars(String chars) {
        char[] result = chars.toCharArray();
        // A one-char input is XORed with 0x45 before decode.
        if (result.length == 1)
            result[0] = (char) (result[0] ^ 0x45);
        return result;
    }

    private static  String decode(char[] cypherChars) {
        int i = 0;
        char[] chars = cypherChars;
        int len = chars.length;
        while (i < len) {
            // The key cycles 115, 31, 40, 76, 69 by index modulo 5; for example, index 6 uses 31.
            chars[i] = (char) (chars[i] ^ (char) (i % 5 == 0 ? 115 :
                    (i % 5 == 1 ? 31 :
                            (i % 5 == 2 ? 40 :
                                    (i % 5 == 3 ? 76 : 69)
                            )
                    )
            ));
            i++;
        }
        return new String(chars).intern();
    }

}
