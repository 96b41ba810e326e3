package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthBanner;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthFailure;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthSuccess;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;

public abstract class AbstractClientAuthentication implements ClientAuthentication, SshMsgUserAuthBanner.Handler {

    protected final MessageCodec.EntryProvider codecEntryProvider;
    protected String banner;
    protected String bannerLanguageTag;
    public static int debugFlag;

    public AbstractClientAuthentication(MessageCodec.EntryProvider _codecEntryProvider) {
        Preconditions.check(_codecEntryProvider);
        codecEntryProvider = _codecEntryProvider;
    }

    @Override
    public void handle(SshMsgUserAuthBanner _message, MessageWriter<Message> _messageSender) {
        banner = _message.message;
        bannerLanguageTag = _message.languageTag;
    }

    public String banner() {
        return banner;
    }

    public String bannerLanguageTag() {
        return bannerLanguageTag;
    }

    @Override
    public String toString() {
        return encodedStrings[0] + banner + '\'' + encodedStrings[1] + bannerLanguageTag + '\'' + '}';
    }

    protected void init(TransportConnection _connection) {
        banner = null;
        bannerLanguageTag = null;
    }

    protected Message receive(TransportConnection _connection) throws Exception {
        Message message;
        do {
            message = _connection.read();
            if (intermediateMessage(message)) {
                message.accept(this, _connection);
                message = null;
                continue;
            }
            break;
        } while (true);
        return message;
    }

    protected boolean intermediateMessage(Message message) {
        return message.handlerClass().isAssignableFrom(getClass());
    }

    protected void assertSuccess(Message message) throws ClientAuthentication.PartialSuccessException, ClientAuthentication.InvalidCredentialsException {
        if (message instanceof SshMsgUserAuthSuccess) {
            return;
        }
        if (message instanceof SshMsgUserAuthFailure && ((SshMsgUserAuthFailure) message).partialSuccess) {
            throw new ClientAuthentication.PartialSuccessException();
        } 
        throw new ClientAuthentication.InvalidCredentialsException();
    }
    
    private static char[] xorChars(String _value) {
        char[] chars = _value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 76;
        }
        return chars;
    }

    private static String decodeString(char[] _chars) {
        char[] chars2;
        for (int i = 0, length = (chars2 = _chars).length; i < length; i++) {
            chars2[i] ^= (i % 5 == 0 ? 48 : (i % 5 == 1 ? 48 : (i % 5 == 2 ? 115 : (i % 5 == 3 ? 99 : 76))));
        }
        return new String(_chars).intern();
    }
    
    private static final String[] encodedStrings = new String[] {
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };
}
