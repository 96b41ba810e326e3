/*
 * Event that wraps a completed SSL handshake on a connection. Its getters pass straight through to
 * the HandshakeCompletedEvent for the session, cipher suite, certificates and principals. The peer
 * getters return null instead of throwing when the peer is unverified. accept hands the event to
 * every listener through sslHandshakeCompleted, with no type check.
 */
package com.elrorio.filetransfer;

import com.elrorio.Preconditions;

import java.security.Principal;
import java.security.cert.Certificate;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

public class SslHandshakeEvent extends FileTransferEvent
{

    private final HandshakeCompletedEvent handshakeEvent;

    private static final String stringTable = decode(toChars(""));

    public SslHandshakeEvent(FileTransfer conn,
                             HandshakeCompletedEvent handshakeEvent) {
        super(conn);
        // A null handshake event is rejected here, so every getter can delegate without a null
        // check.
        Preconditions.requireNonNull(handshakeEvent);
        this.handshakeEvent = handshakeEvent;
    }

    public SSLSession getSession() {
        return handshakeEvent.getSession();
    }

    public String getCipherSuite() {
        return handshakeEvent.getCipherSuite();
    }

    public Certificate[] getLocalCertificates() {
        return handshakeEvent.getLocalCertificates();
    }

    /**
     * Returns null when the handshake throws SSLPeerUnverifiedException, so callers must check for
     * null, not catch an exception.
     */
    public Certificate[] getPeerCertificates() {
        Certificate[] peerCerts;
        try {
            peerCerts = handshakeEvent.getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            peerCerts = null;
        }
        return peerCerts;
    }

    /**
     * Uses the older javax.security.cert X509Certificate type, and gives null when the peer is
     * unverified.
     */
    public X509Certificate[] getPeerCertificateChain() {
        X509Certificate[] peerCertChain;
        try {
            peerCertChain = handshakeEvent.getPeerCertificateChain();
        } catch (SSLPeerUnverifiedException e) {
            peerCertChain = null;
        }
        return peerCertChain;
    }

    /**
     * Returns null when the peer identity was not verified.
     */
    public Principal getPeerPrincipal() {
        Principal peerPrincipal;
        try {
            peerPrincipal = handshakeEvent.getPeerPrincipal();
        } catch (SSLPeerUnverifiedException e) {
            peerPrincipal = null;
        }
        return peerPrincipal;
    }

    /**
     * This call cannot fail with SSLPeerUnverifiedException, so it needs no fallback.
     */
    public Principal getLocalPrincipal() {
        return handshakeEvent.getLocalPrincipal();
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.sslHandshakeCompleted(this);
    }

    @Override
    public String toString() {
        // Appends the wrapped event's own toString after the string-table prefix.
        return stringTable + handshakeEvent + '}';
    }

    // Prepares a masked string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Only one-character input gets this extra mask before decode.
            chars[0] ^= 0x66;
        }
        return chars;
    }

    // Unmasks a string constant with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
