package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.ConsoleIO;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.UserAuthInfoRequestPrompt;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInteractiveConsoleClientAuthentication extends AbstractKeyboardInteractiveClientAuthentication {

    private final ConsoleIO console;

    public static KeyboardInteractiveConsoleClientAuthentication systemConsoleAuthentication(MessageCodec.EntryProvider _codecEntryHelper, String _username) {
        return new KeyboardInteractiveConsoleClientAuthentication(_codecEntryHelper, _username, ConsoleIO.getInstance());
    }

    public static KeyboardInteractiveConsoleClientAuthentication systemConsoleAuthentication(String _username) {
        return new KeyboardInteractiveConsoleClientAuthentication(KeyboardInteractiveMessages.defaultMessages(), _username, ConsoleIO.getInstance());
    }

    public KeyboardInteractiveConsoleClientAuthentication(MessageCodec.EntryProvider _codecEntryHelper, String _username, ConsoleIO _console) {
        super(_codecEntryHelper, _username);
        Preconditions.check(_console);
        console = _console;
    }

    @Override
    protected List<String> responsesFor(String _name, String _instruction, List<UserAuthInfoRequestPrompt> _prompts) throws Exception {
    	int debugFlag = AbstractClientAuthentication.debugFlag;
        console.println(_name);
        console.println(_instruction);
        List<String> list = new ArrayList<String>(_prompts.size());
        for (UserAuthInfoRequestPrompt prompt : _prompts) {
            list.add(console.prompt(prompt.prompt));
            if (debugFlag != 0) {
            	break; 
            }
        }
        return list;
    }
}
