package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexInit;

import java.util.List;

/**
 * The algorithms negotiated from the client's and the server's SSH_MSG_KEXINIT (RFC 4253 section 7.1):
 * for each kind, the first algorithm of the client's list that the server also supports.
 */
public class Algorithms {

    public final String keyExchange;
    public final String serverHostKey;
    public final String encryptionClientToServer;
    public final String encryptionServerToClient;
    public final String macClientToServer;
    public final String macServerToClient;
    public final String compressionClientToServer;
    public final String compressionServerToClient;

    public Algorithms(String keyExchange, String serverHostKey,
                      String encryptionClientToServer, String encryptionServerToClient,
                      String macClientToServer, String macServerToClient,
                      String compressionClientToServer, String compressionServerToClient) {
        this.keyExchange = keyExchange;
        this.serverHostKey = serverHostKey;
        this.encryptionClientToServer = encryptionClientToServer;
        this.encryptionServerToClient = encryptionServerToClient;
        this.macClientToServer = macClientToServer;
        this.macServerToClient = macServerToClient;
        this.compressionClientToServer = compressionClientToServer;
        this.compressionServerToClient = compressionServerToClient;
    }

    public static Algorithms algorithmsFor(SshMsgKexInit client, SshMsgKexInit server) throws CommonAlgorithmsNotFoundException {
        return new Algorithms(
                common(client.kexAlgorithms, server.kexAlgorithms),
                common(client.serverHostKeyAlgorithms, server.serverHostKeyAlgorithms),
                common(client.encryptionAlgorithmsClientToServer, server.encryptionAlgorithmsClientToServer),
                common(client.encryptionAlgorithmsServerToClient, server.encryptionAlgorithmsServerToClient),
                common(client.macAlgorithmsClientToServer, server.macAlgorithmsClientToServer),
                common(client.macAlgorithmsServerToClient, server.macAlgorithmsServerToClient),
                common(client.compressionAlgorithmsClientToServer, server.compressionAlgorithmsClientToServer),
                common(client.compressionAlgorithmsServerToClient, server.compressionAlgorithmsServerToClient));
    }

    private static String common(List<String> client, List<String> server) throws CommonAlgorithmsNotFoundException {
        for (String name : client) {
            if (server.contains(name)) {
                return name;
            }
        }
        throw new CommonAlgorithmsNotFoundException(client + " / " + server);
    }

    @Override
    public String toString() {
        return keyExchange + ' ' + serverHostKey + ' '
                + encryptionClientToServer + ' ' + encryptionServerToClient + ' '
                + macClientToServer + ' ' + macServerToClient + ' '
                + compressionClientToServer + ' ' + compressionServerToClient;
    }

    public static class CommonAlgorithmsNotFoundException extends Exception {
        public CommonAlgorithmsNotFoundException(String message) {
            super(message);
        }
    }
}
