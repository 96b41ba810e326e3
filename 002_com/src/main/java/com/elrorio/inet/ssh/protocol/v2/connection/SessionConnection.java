package com.elrorio.inet.ssh.protocol.v2.connection;

import com.elrorio.ChannelException;
import com.elrorio.Connection2;
import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.TransportAddress;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenDirectTcpIp;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenSession;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgGlobalRequestUnknown;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgRequestFailure;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;

import java.security.PublicKey;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SessionConnection implements Connection2, SshMsgGlobalRequestUnknown.Handler {

    private final TransportConnection transport;
    private final int localWindowSize;
    private final int localMaxPacketSize;
    private final Logger logger;
    private int channelCounter;
    private ChannelConnection channel;

    public SessionConnection(TransportConnection transport, int localWindowSize, int localMaxPacketSize) {
        Preconditions.checkNotNull(transport);
        this.transport = transport;
        Preconditions.checkMinimum(localWindowSize, 0L, SessionConnection.encodedStrings[2]);
        this.localWindowSize = localWindowSize;
        Preconditions.checkMinimum(localMaxPacketSize, 0L, SessionConnection.encodedStrings[1]);
        this.localMaxPacketSize = localMaxPacketSize;
        logger = Logger.getLogger(SessionConnection.encodedStrings[3]);
    }

    @Override
    public long creationTime() {
        return transport.creationTime();
    }

    @Override
    public TransportAddress localAddress() {
        return transport.localAddress();
    }

    @Override
    public TransportAddress remoteAddress() {
        return transport.remoteAddress();
    }

    @Override
    public Map<Object, Object> attributes() {
        return transport.attributes();
    }

    @Override
    public boolean closed() {
        return transport.closed();
    }

    @Override
    public void close() {
        transport.close();
    }

    public TransportConnection base() {
        return transport;
    }

    public PublicKey hostKey() {
        return transport.session().hostKey;
    }

    @Override
    public void handle(SshMsgGlobalRequestUnknown message, MessageWriter<Message> reply) {
        if (message.wantReply) {
            sendMessage(new SshMsgRequestFailure());
        }
    }

    public SessionChannelConnection openSessionChannel(boolean channelFlag) throws ChannelException {
        ensureChannelClosed();
        int id = nextChannelId();
        transport.write(new SshMsgChannelOpenSession(id, localWindowSize, localMaxPacketSize));
        Message response = readResponse();
        requireChannelOpenConfirmation(response);
        SshMsgChannelOpenConfirmation confirm = (SshMsgChannelOpenConfirmation) response;
        channel = new SessionChannelConnection(transport, id, confirm.senderChannel,
                localWindowSize, localMaxPacketSize,
                confirm.initialWindowSize, confirm.maxPacketSize, channelFlag);
        return (SessionChannelConnection) channel;
    }

    public ChannelConnection openDirectTcpIpChannel(String host, int port, String origHost, int origPort, boolean channelFlag) throws ChannelException {
        ensureChannelClosed();
        int id = nextChannelId();
        transport.write(new SshMsgChannelOpenDirectTcpIp(id, localWindowSize, localMaxPacketSize, host, port, origHost, origPort));
        Message response = readResponse();
        requireChannelOpenConfirmation(response);
        SshMsgChannelOpenConfirmation confirm = (SshMsgChannelOpenConfirmation) response;
        channel = new ChannelConnection(transport, id, confirm.senderChannel,
                localWindowSize, localMaxPacketSize,
                confirm.initialWindowSize, confirm.maxPacketSize, channelFlag);
        return channel;
    }

    @Override
    public String toString() {
        return transport.toString();
    }

    private void sendMessage(Message message) {
        try {
            transport.write(message);
        } catch (Exception ex) {
            logError(ex);
        }
    }

    private Message readResponse() throws ChannelException {
        Message response;
        while (true) {
            response = readMessage();
            if (response != null) {
                return response;
            }
        }
    }

    // Returns null when the message was handled by this connection itself.
    private Message readMessage() throws ChannelException {
        Message message = transport.read();
        if (isHandledHere(message)) {
            dispatchMessage(message);
            return null;
        }
        return message;
    }

    private boolean isHandledHere(Message message) {
        return message.handlerClass().isAssignableFrom(getClass());
    }

    private void dispatchMessage(Message message) {
        try {
            message.accept(this, transport);
        } catch (Exception ex) {
            logUnexpectedMessage(message);
        }
    }

    private void ensureChannelClosed() throws ChannelException {
        if ((null != channel && !channel.closed())) {
            throw new ChannelException(encodedStrings[4]);
        }
    }

    private int nextChannelId() {
        if (channelCounter == Integer.MAX_VALUE) {
            channelCounter = 0;
        }
        return ++channelCounter;
    }

    private void requireChannelOpenConfirmation(Message message) throws ChannelException {
        if (!(message instanceof SshMsgChannelOpenConfirmation)) {
            throw new ChannelException(encodedStrings[5]);
        }
    }

    private void logError(Throwable e) {
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, encodedStrings[6], e);
        }
    }

    private void logUnexpectedMessage(Message message) {
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, String.format(encodedStrings[0], localAddress(), remoteAddress(), message));
        }
    }

    private static final String[] encodedStrings = {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
    };

    private static char[] toXorChars(String text) {
        char[] encoded = text.toCharArray();
        if (encoded.length == 1) {
            encoded[0] ^= 8;
        }
        return encoded;
    }

    private static String decodeString(char[] encoded) {
        for (int i = 0, length = encoded.length; i < length; i++) {
            encoded[i] ^= i % 5 == 0 ? 3 :
                    i % 5 == 1 ? 72 :
                            i % 5 == 2 ? 10 :
                                    i % 5 == 3 ? 84 : 8;
        }
        return new String(encoded).intern();
    }

}
