package com.elrorio.inet.ssh.protocol.transport;

import com.elrorio.MessageChannel;
import com.elrorio.inet.ssh.protocol.messages.IdentificationString;
import com.elrorio.inet.ssh.protocol.messages.Message;

public interface TransportServer {

    void start(Listener _listener, MessageChannel<Message> _messageChannel, IdentificationString _serverIdentificationString, IdentificationString _clientIdentificationString);

    void onMessage(Message _message);

    void close();


    interface Listener {

        void onClosed(TransportServer _transportServer, MessageChannel<Message> _messageChannel);
    }
}
