package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.inet.ssh.protocol.v2.transport.TransportConnection;

public interface ClientAuthentication {

    void applyTo(TransportConnection _connection, String _connectionService) throws Exception;

    class PartialSuccessException extends Exception {

		private static final long serialVersionUID = -7082299889016575025L;
    }

    class InvalidCredentialsException extends Exception {

		private static final long serialVersionUID = -5286313697452543134L;
    }
}
