package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthInfoRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthInfoResponse;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestKeyboardInteractive;
import com.elrorio.inet.ssh.protocol.v2.messages.UserAuthInfoRequestPrompt;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;

import java.util.Collections;
import java.util.List;

public abstract class AbstractKeyboardInteractiveClientAuthentication extends AbstractClientAuthentication {

    protected static final String LANGUAGE_TAG = decodeString(xorChars(""));
    protected final String username;

    protected AbstractKeyboardInteractiveClientAuthentication(MessageCodec.EntryProvider _codecEntryHelper, String _username) {
        super(_codecEntryHelper);
        Preconditions.check((Object) _username);
        username = _username;
    }

    @Override
    public void applyTo(TransportConnection _connection, String _connectionService) throws Exception {
    	int debugFlag = AbstractClientAuthentication.debugFlag;
        Message message;
        init(_connection);
        sendRequest(_connection, _connectionService);
        do {
            message = receive(_connection);
            if (message instanceof SshMsgUserAuthInfoRequest) {
                handle((SshMsgUserAuthInfoRequest) message, _connection);
                if (debugFlag == 0) {
                    continue;
                }
            }
            assertSuccess(message);
            if (debugFlag == 0) {
                break;
            }
        } while (debugFlag == 0);
    }

    @Override
    protected void init(TransportConnection _connection) {
        super.init(_connection);
        codecEntryProvider.setup(_connection.session().messageCodec);
    }

    protected void sendRequest(TransportConnection _connection, String _connectionService) throws Exception {
        _connection.write(new SshMsgUserAuthRequestKeyboardInteractive(username, _connectionService, LANGUAGE_TAG, Collections.emptyList()));
    }

    protected void handle(SshMsgUserAuthInfoRequest _message, TransportConnection _connection) throws Exception {
        List<String> answers = responsesFor(_message.name, _message.instruction, _message.prompts);
        _connection.write(new SshMsgUserAuthInfoResponse(answers));
    }

    protected abstract List<String> responsesFor(String _name, String _instruction, List<UserAuthInfoRequestPrompt> _prompts) throws Exception;

    private static char[] xorChars(String _value) {
        char[] chars = _value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 5;
        }
        return chars;
    }

    private static String decodeString(char[] _chars) {
        char[] chars2;
        for (int i = 0, length = (chars2 = _chars).length; i < length; i++) {
            chars2[i] ^= (i % 5 == 0 ? 101 : (i % 5 == 1 ? 41 : (i % 5 == 2 ? 117 : (i % 5 == 3 ? 48 : 5))));
        }
        return new String(_chars).intern();
    }
}
