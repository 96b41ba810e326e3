package com.elrorio.inet.sftp;

import com.elrorio.ChannelException;
import com.elrorio.MessageReader;
import com.elrorio.TransportAddress;
import com.elrorio.inet.sftp.protocol.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.messages.IdentificationString;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.connection.SessionConnection;
import com.elrorio.inet.ssh.protocol.v2.marshaling.ClientSession;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.ComponentCompressionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.JceEncryptionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.JceMacFactory;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenSession;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSubsystem;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelSuccess;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportMessages;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.ComponentClientKeyExchangeFactory;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * An SSH server in memory, at the message level: it opens one session channel, accepts the "sftp" subsystem and
 * answers the SFTP packets that arrive in channel data from a small file system of its own.
 */
abstract class SftpPeer implements MessageReader<Message> {

    final Map<String, byte[]> files = new TreeMap<>();
    final TreeSet<String> directories = new TreeSet<>(Arrays.asList("/"));
    private final BlockingQueue<Message> toClient = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream sftpInput = new ByteArrayOutputStream();
    private final MessageCodec sftpCodec;
    private int clientChannel;

    SftpPeer(MessageCodec sftpCodec) {
        this.sftpCodec = sftpCodec;
    }

    /** The reply of the SFTP server to one request. */
    abstract com.elrorio.inet.sftp.protocol.messages.Message answer(
            com.elrorio.inet.sftp.protocol.messages.Message request) throws IOException;

    /** A session connection whose transport is this peer (no key exchange: the peer starts in the connection layer). */
    SessionConnection sessionConnection() {
        // not SshConfiguration.defaultConfiguration(): its software version is a blank hidden string
        IdentificationString identification = new IdentificationString(null, "2.0", "in memory", null);
        ClientSession session = new ClientSession(TransportMessages.init(
                new com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec()), identification, identification);
        TransportConnection transport = new TransportConnection(this, session, new ComponentClientKeyExchangeFactory(),
                new JceEncryptionFactory(), new JceMacFactory(), new ComponentCompressionFactory(),
                HostKeyVerificationService.NULL, Logger.getAnonymousLogger());
        return new SessionConnection(transport, 1 << 20, 32768);
    }

    static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    static String nameOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public Message read() throws ChannelException {
        try {
            Message message = toClient.poll(5, TimeUnit.SECONDS);
            if (message == null) {
                throw new ChannelException("the peer has nothing to send");
            }
            return message;
        } catch (InterruptedException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public synchronized void write(Message message) throws ChannelException {
        if (message instanceof SshMsgChannelOpenSession) {
            SshMsgChannelOpenSession open = (SshMsgChannelOpenSession) message;
            clientChannel = open.senderChannel;
            toClient.add(new SshMsgChannelOpenConfirmation(clientChannel, 0, 1 << 20, 32768));
        } else if (message instanceof SshMsgChannelRequestSubsystem) {
            if (((SshMsgChannelRequestSubsystem) message).wantReply) {
                toClient.add(new SshMsgChannelSuccess(clientChannel));
            }
        } else if (message instanceof SshMsgChannelData) {
            SshMsgChannelData data = (SshMsgChannelData) message;
            sftpInput.write(data.data, data.offset, data.length);
            try {
                answerCompletePackets();
            } catch (IOException e) {
                throw new ChannelException(e);
            }
        } else if (message instanceof SshMsgChannelClose) {
            toClient.add(new SshMsgChannelClose(clientChannel));
        }
    }

    private void answerCompletePackets() throws IOException {
        byte[] buffered = sftpInput.toByteArray();
        int start = 0;
        while (buffered.length - start >= 4) {
            int length = ((buffered[start] & 0xFF) << 24) | ((buffered[start + 1] & 0xFF) << 16)
                         | ((buffered[start + 2] & 0xFF) << 8) | (buffered[start + 3] & 0xFF);
            if (buffered.length - start - 4 < length) {
                break;
            }
            com.elrorio.inet.sftp.protocol.messages.Message request =
                    sftpCodec.read(new ByteArrayInputStream(buffered, start, length + 4));
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            sftpCodec.write(answer(request), reply);
            toClient.add(new SshMsgChannelData(clientChannel, reply.toByteArray()));
            start += length + 4;
        }
        sftpInput.reset();
        sftpInput.write(buffered, start, buffered.length - start);
    }

    @Override
    public long creationTime() {
        return 0;
    }

    @Override
    public TransportAddress localAddress() {
        return null;
    }

    @Override
    public TransportAddress remoteAddress() {
        return null;
    }

    @Override
    public Map<Object, Object> attributes() {
        return new HashMap<>();
    }

    @Override
    public boolean closed() {
        return false;
    }

    @Override
    public void close() {
    }
}
