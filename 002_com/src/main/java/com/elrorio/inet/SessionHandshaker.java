package com.elrorio.inet;

import com.elrorio.ChannelInputStream;
import com.elrorio.ChannelOutputStream;
import com.elrorio.Preconditions;
import com.elrorio.Connection2;
import com.elrorio.ByteSource;
import com.elrorio.TransportAddress;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SessionHandshaker implements Connector {

    private static final MessageRegistry4 serializer = MessageTypes.bind(new MessageRegistry4());

    private static final String[] messages = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    private final Logger logger;

    public SessionHandshaker(Logger logger) {
        Preconditions.notNull(logger);
        this.logger = logger;
    }

    @Override
    public void connect(ByteSource channel, TransportAddress transportAddress,
                        String username, String password) throws IOException {
        int count = InetException3.count;
        ChannelInputStream is = new ChannelInputStream(channel);
        ChannelOutputStream os = new ChannelOutputStream(channel);
        if (negotiateVersion(channel, is, os) == ValueRange.MAX.value) {
            authenticate(username, password, is, os, channel);
        }
        sendMessage(new InetHostPort(transportAddress.asInetAddress(), transportAddress.getPort()), os, channel);
        InetEndpoint3 endpoint = receiveMessage(InetEndpoint3.class, is, channel);
        if (endpoint.status != Status.SUCCESS.code) {
            throw new InetException3(messages[0] + endpoint.status);
        }
        if (count != 0) {
            Message.flag = Message.flag + 1;
        }
    }

    private int negotiateVersion(ByteSource channel, InputStream is, OutputStream os) throws IOException {
        sendMessage(new IntArrayHolder(ValueRange.MIN, ValueRange.MAX), os, channel);
        CodeValue response = receiveMessage(CodeValue.class, is, channel);
        if (response.value != ValueRange.MIN.value && response.value != ValueRange.MAX.value) {
            throw new InetException3(String.format(messages[5], Integer.valueOf(response.value)));
        }
        return response.value;
    }

    private void authenticate(String username, String password, InputStream is, OutputStream os, ByteSource channel) throws IOException {
        sendMessage(new ThirdBinding(username, password), os, channel);
        if (receiveMessage(NumericId.class, is, channel).code != Reply.SUCCESS.code) {
            throw new InetException3(messages[4]);
        }
    }

    private void sendMessage(Settings message, OutputStream os, Connection2 c) throws IOException {
        logSent(c, message);
        serializer.write(message, os);
    }

    private <M extends Settings> M receiveMessage(Class<M> messageType, InputStream is, Connection2 c) throws IOException {
        Settings message = serializer.read(messageType, is);
        logReceived(c, message);
        return (M) message;
    }

    private void logSent(Connection2 c, Settings message) {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, String.format(messages[3], c.localAddress(), c.remoteAddress(), message));
        }
    }

    private void logReceived(Connection2 c, Settings message) {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, String.format(messages[2], c.localAddress(), c.remoteAddress(), message));
        }
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
        	chars[0] = (char) (chars[0] ^ 8);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] str = chars;
        int c = 8;
        for (int i = 0, l = str.length; i < l; ++i) {
            switch (i % 5) {
            case 0:
                c = 102;
                break;
            case 1:
                c = 94;
                break;
            case 2:
                c = 44;
                break;
            case 3:
                c = 102;
                break;
            default:
                c = 8;
            }
            str[i] = (char) (str[i] ^ c);
        }
        return new String(str).intern();
    }
}
