package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import com.elrorio.MessageReader;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.ClientSession;

/**
 * Component which implements a key exchange for the ssh client side.
 */
public interface ClientKeyExchange {

  KeyExchangeResult exchangeKeys(MessageReader<Message> ssh, ClientSession session, HostKeyVerificationService hkvs) throws Exception;

}
