package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import com.elrorio.Preconditions;

import java.net.InetAddress;
import java.security.PublicKey;

public interface HostKeyVerificationService {

    public static final HostKeyVerificationService NULL = new HostKeyVerificationService() {

        @Override
        public void assertKeyValid(InetAddress host, PublicKey hostKey) {
            // do nothing
        }

    };

    public void assertKeyValid(InetAddress target, PublicKey hostKey) throws HostKeyVerificationService.OperationException;

    public class InvalidHostKeyException extends OperationException {

        private static final long serialVersionUID = 1361814658990574111L;

        public final InetAddress host;
        public final PublicKey key;

        public InvalidHostKeyException(InetAddress host, PublicKey key) {
            Preconditions.notNull(host);
            this.host = host;

            Preconditions.notNull(key);
            this.key = key;
        }

    }

    public static class OperationException extends Exception {

        private static final long serialVersionUID = -8196168395850634791L;
        public static boolean retryDisabled;

        public static OperationException wrap(Throwable e) {
            return e instanceof OperationException ? (OperationException) e : new OperationException(e);
        }

        public OperationException() {
            super();
        }

        public OperationException(String message) {
            super(message);
        }

        public OperationException(String message, Throwable cause) {
            super(message, cause);
        }

        public OperationException(Throwable cause) {
            super(cause);
        }

    }

}
