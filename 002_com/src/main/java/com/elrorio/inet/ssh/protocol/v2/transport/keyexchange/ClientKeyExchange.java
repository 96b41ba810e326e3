package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import com.elrorio.MessageChannel;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.ClientSession;

/**
 * Component which implements a key exchange for the ssh client side.
 */
public interface ClientKeyExchange {

  KeyExchangeResult exchangeKeys(MessageChannel<Message> ssh, ClientSession session, HostKeyVerificationService hkvs) throws Exception;

}
