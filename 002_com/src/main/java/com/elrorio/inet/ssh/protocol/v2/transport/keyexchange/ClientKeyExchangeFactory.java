package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import java.util.List;

/**
 * Supplies the key exchange methods offered in SSH_MSG_KEXINIT and the client side of the one negotiated.
 */
public interface ClientKeyExchangeFactory {

    List<String> keyExchanges();

    ClientKeyExchange keyExchangeFor(String algorithm);
}
