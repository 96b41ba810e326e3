package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatagramConnection implements Connection {

    private final DatagramSocket socket;
    private final Lock lock;
    private final DatagramReceiver reader;
    private final DatagramSender writer;
    private final Logger logger;
    private final InetSocketAddress localAddress;

    private static final String[] logMessages = {strParse(prepStr("")),
            strParse(prepStr("")),
            strParse(prepStr("")),
            strParse(prepStr("")),
            strParse(prepStr(""))};

    public DatagramConnection(DatagramSocket socket, Codec<AddressedMessage> codec, int maxBoundLength) {
        Preconditions.checkNotNull(socket);

        this.socket = socket;
        this.localAddress = (InetSocketAddress) this.socket.getLocalSocketAddress();
        this.writer = new DatagramSender(codec, maxBoundLength);
        this.reader = new DatagramReceiver(codec, maxBoundLength);
        this.lock = new ReentrantLock();
        this.logger = Logger.getLogger(logMessages[0]);
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        return localAddress;
    }

    @Override
    public void sendMessage(AddressedMessage message) throws IOException {
        lock.lock();
        try {
            logSent(message);
            writer.send(message, socket);
        } catch (Throwable e) {
            throw IoUtils.toIOException(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public AddressedMessage receive() throws IOException {
        try {
            AddressedMessage message = reader.receive(socket);
            logReceived(message);
            return message;
        } catch (Throwable e) {
            throw IoUtils.toIOException(e);
        }
    }

    @Override
    public void close() {
        IoUtils.closeQuietly(socket);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(logMessages[2]);
        result.append(socket);
        result.append('}');
        return result.toString();
    }

    private void logSent(AddressedMessage message) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, String.format(logMessages[1], localAddress, message.remoteAddress, message));
            if (!Flags.conservative) return;
        }

        if (logger.isLoggable(Level.FINER) && shouldLog(message)) {
            logger.log(Level.FINER, String.format(logMessages[1], localAddress, message.remoteAddress, message));
        }
    }

    private void logReceived(AddressedMessage message) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, String.format(logMessages[4], localAddress, message.localAddress, message));
            if (!Flags.conservative) return;
        }

        if (logger.isLoggable(Level.FINER) && shouldLog(message)) {
            logger.log(Level.FINER, String.format(logMessages[3], localAddress, message.localAddress, message));
        }
    }

    private boolean shouldLog(AddressedMessage message) {
        Class<? extends AddressedMessage> type = message.getClass();
        return type != TaggedMessage.class
                && type != TimedMessage.class
                && type != DataPacket.class;
    }

    // Applies the extra mask used for single-character constants.
    private static char[] prepStr(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x58;
        }
        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String strParse(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 23;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
