package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.UserAuthInfoRequestPrompt;

import java.util.Arrays;
import java.util.List;

public class KeyboardInteractivePredefinedClientAuthentication extends AbstractKeyboardInteractiveClientAuthentication {

    private final List<String> responses;

    public static KeyboardInteractivePredefinedClientAuthentication defaultAuthentication(String username, List<String> responses) {
        return new KeyboardInteractivePredefinedClientAuthentication(KeyboardInteractiveMessages.defaultMessages(), username, responses);
    }

    public KeyboardInteractivePredefinedClientAuthentication(MessageCodec.EntryProvider messageCodecEntryProvider, String username, List<String> responses) {
        super(messageCodecEntryProvider, username);
        Preconditions.checkNotNull(responses);
        this.responses = responses;
    }

    public KeyboardInteractivePredefinedClientAuthentication(MessageCodec.EntryProvider messageCodecEntryProvider, String username, String... responses) {
        this(messageCodecEntryProvider, username, Arrays.asList(responses));
    }

    @Override
    protected List<String> responsesFor(String name, String instruction, List<UserAuthInfoRequestPrompt> prompts) {
        return responses;
    }
}
