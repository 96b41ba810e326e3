package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;

import java.util.Arrays;
import java.util.List;

public class ComponentClientAuthentication implements ClientAuthentication {

    private final List<ClientAuthentication> authentications;
    private static final String encodedPrefix = decodeString(xorChars(""));

    public ComponentClientAuthentication(List<ClientAuthentication> _authentications) {
        Preconditions.check(_authentications);
        authentications = _authentications;
    }

    public ComponentClientAuthentication(ClientAuthentication... _authentications) {
        this(Arrays.asList(_authentications));
    }

    @Override
    public void applyTo(TransportConnection _connection, String _connectionService) throws Exception {
        Exception lastFailure = null;
        for (ClientAuthentication authentication : authentications) {
            try {
                authentication.applyTo(_connection, _connectionService);
                return;
            } catch (PartialSuccessException ignored) {
            } catch (Exception e) {
                lastFailure = e;
            }
            if (AbstractClientAuthentication.debugFlag != 0) {
            	break; 
            }
        }
        // no authentication succeeded: rethrow the last failure
        throw lastFailure;
    }

    public List<ClientAuthentication> authentications() {
        return authentications;
    }

    @Override
    public String toString() {
        return encodedPrefix + authentications + '}';
    }

    private static char[] xorChars(String _value) {
        char[] chars = _value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 42;
        }
        return chars;
    }

    private static String decodeString(char[] _chars) {
        char[] chars2;
        for (int i = 0, length = (chars2 = _chars).length; i < length; i++) {
            chars2[i] ^= (i % 5 == 0 ? 24 : (i % 5 == 1 ? 97 : (i % 5 == 2 ? 119 : (i % 5 == 3 ? 76 : 42))));
        }
        return new String(_chars).intern();
    }
}
