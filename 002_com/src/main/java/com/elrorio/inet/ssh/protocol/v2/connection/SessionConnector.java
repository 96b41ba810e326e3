package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.ArchiveIOException;
import com.elrorio.ByteSource;
import com.elrorio.Codec;
import com.elrorio.CodecConnection;
import com.elrorio.Connection2;
import com.elrorio.Connector;
import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.IdentificationString;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.authentication.ClientAuthentication;
import com.elrorio.inet.ssh.protocol.v2.marshaling.ClientSession;
import com.elrorio.inet.ssh.protocol.v2.marshaling.IdentificationStringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.CompressionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.EncryptionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.MacFactory;
import com.elrorio.inet.ssh.protocol.v2.messages.DisconnectReason;
import com.elrorio.inet.ssh.protocol.v2.messages.ServiceType;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgDisconnect;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgServiceAccept;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgServiceRequest;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportMessages;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.ClientKeyExchangeFactory;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SessionConnector implements Connector<SessionConnection> {

    private static final Codec<Message> identificationCodec = new IdentificationStringCodec();
    private static final String disconnectLanguage = decode(toChars(""));

    private final Connector<ByteSource> socketConnector;
    private final IdentificationString clientIdentification;
    private final ClientKeyExchangeFactory keyExchangeFactory;
    private final EncryptionFactory encryptionFactory;
    private final MacFactory macFactory;
    private final CompressionFactory compressionFactory;
    private final HostKeyVerificationService hostKeyVerifier;
    private final ClientAuthentication clientAuthentication;
    private final int initialWindowSize;
    private final int maxPacketSize;
    private final Logger logger;

    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };

    public SessionConnector(
            Connector<ByteSource> socketConnector,
            IdentificationString clientIdentification,
            ClientKeyExchangeFactory keyExchangeFactory,
            EncryptionFactory encryptionFactory,
            MacFactory macFactory,
            CompressionFactory compressionFactory,
            HostKeyVerificationService hostKeyVerifier,
            ClientAuthentication clientAuthentication,
            int initialWindowSize,
            int maxPacketSize,
            Logger logger
    ) {
        Preconditions.checkNotNull(socketConnector);
        this.socketConnector = socketConnector;
        Preconditions.checkNotNull(clientIdentification);
        this.clientIdentification = clientIdentification;
        Preconditions.checkNotNull(keyExchangeFactory);
        this.keyExchangeFactory = keyExchangeFactory;
        Preconditions.checkNotNull(encryptionFactory);
        this.encryptionFactory = encryptionFactory;
        Preconditions.checkNotNull(macFactory);
        this.macFactory = macFactory;
        Preconditions.checkNotNull(compressionFactory);
        this.compressionFactory = compressionFactory;
        Preconditions.checkNotNull(hostKeyVerifier);
        this.hostKeyVerifier = hostKeyVerifier;
        Preconditions.checkNotNull(clientAuthentication);
        this.clientAuthentication = clientAuthentication;
        Preconditions.checkNotLess(initialWindowSize, 0L, strings[6]);
        this.initialWindowSize = initialWindowSize;
        Preconditions.checkNotLess(maxPacketSize, 0L, strings[5]);
        this.maxPacketSize = maxPacketSize;
        Preconditions.checkNotNull(logger);
        this.logger = logger;
    }

    @Override public SessionConnection connect() throws ArchiveIOException {
        ByteSource rawConnection = socketConnector.connect();
        CodecConnection<Message> messageConnection = new CodecConnection<>(rawConnection, identificationCodec);
        logConnected(messageConnection);
        try {
            ClientSession session = openSession(messageConnection);
            TransportConnection transportConnection = new TransportConnection(
                    messageConnection,
                    session,
                    keyExchangeFactory,
                    encryptionFactory,
                    macFactory,
                    compressionFactory,
                    hostKeyVerifier,
                    logger
            );
            transportConnection.exchangeKeys();
            requestUserAuthService(transportConnection);
            clientAuthentication.applyTo(transportConnection, ServiceType.CONNECTION.name);
            SessionConnectionMessages.init(session.messageCodec);
            return new SessionConnection(transportConnection, initialWindowSize, maxPacketSize);
        } catch (UnsupportedServerException e) {
            disconnectWithError(DisconnectReason.PROTOCOL_VERSION_NOT_SUPPORTED, strings[3] + e.getMessage(), messageConnection);
            throw new ArchiveIOException(strings[2] + e.getMessage());
        } catch (Exception e) {
            throw new ArchiveIOException(e);
        }
    }

    private ClientSession openSession(CodecConnection<Message> messageConnection) throws Exception {
        sendMessage(clientIdentification, messageConnection);
        IdentificationString serverIdentification = readMessage(messageConnection);
        ClientSession session = new ClientSession(
                TransportMessages.init(new MessageCodec()),
                clientIdentification,
                serverIdentification
        );
        messageConnection.setBuffer(session.packetCodec);
        checkProtocolVersion(serverIdentification);
        return session;
    }

    private void checkProtocolVersion(IdentificationString serverIdentification) throws UnsupportedServerException {
        String serverVersion = strings[8];
        if (serverVersion.equals(serverIdentification.protocolVersion)) {
            serverVersion = strings[7];
        } else {
            serverVersion = serverIdentification.protocolVersion;
        }
        if (!clientIdentification.protocolVersion.equals(serverVersion)) {
            throw new UnsupportedServerException(serverIdentification.protocolVersion);
        }
    }

    private void requestUserAuthService(TransportConnection transportConnection) throws Exception {
        transportConnection.write(new SshMsgServiceRequest(ServiceType.USERAUTH));
        SshMsgServiceAccept serviceAccept = (SshMsgServiceAccept) transportConnection.read();
    }

    private void disconnectWithError(
            DisconnectReason disconnectReason, String description,
            MessageWriter<Message> messageWriter
    ) throws ArchiveIOException {
        try {
            SshMsgDisconnect disconnectMessage = new SshMsgDisconnect(disconnectReason.code, description, disconnectLanguage);
            sendMessage(disconnectMessage, messageWriter);
            closeQuietly(messageWriter);
        } catch (Exception e) {
            throw new ArchiveIOException(e);
        }
    }

    private void sendMessage(Message message, MessageWriter<Message> messageWriter) throws Exception {
        logSent(messageWriter, message);
        messageWriter.write(message);
    }

    private <M extends Message> M readMessage(CodecConnection<Message> messageConnection) throws Exception {
        Message message = messageConnection.read();
        logReceived(messageConnection, message);
        return (M) message;
    }

    private void closeQuietly(MessageWriter<Message> messageWriter) {
        if (!messageWriter.closed()) {
            messageWriter.close();
        }
    }

    private void logConnected(Connection2 connection) {
        if (logger.isLoggable(Level.FINE)) logger.log(Level.FINE, String.format(strings[4], connection.localAddress(), connection.remoteAddress()));
    }

    private void logReceived(Connection2 connection, Message message) {
        if (logger.isLoggable(Level.FINER)) logger.log(Level.FINER, String.format(strings[0], connection.localAddress(), connection.remoteAddress(), message));
    }

    private void logSent(Connection2 connection, Message message) {
        if (logger.isLoggable(Level.FINER)) logger.log(Level.FINER, String.format(strings[1], connection.localAddress(), connection.remoteAddress(), message));
    }

    // Prepares an obfuscated string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x59;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static class UnsupportedServerException extends Exception {

        private UnsupportedServerException(String message) {
            super(message);
        }
    }
}
