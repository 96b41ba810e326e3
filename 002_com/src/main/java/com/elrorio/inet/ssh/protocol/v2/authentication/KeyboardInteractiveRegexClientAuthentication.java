package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.UserAuthInfoRequestPrompt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyboardInteractiveRegexClientAuthentication extends AbstractKeyboardInteractiveClientAuthentication {

    private final List<Entry> entries;
    private static final String errorPrefix = decodeString(xorChars(""));


    public static KeyboardInteractiveRegexClientAuthentication defaultAuthentication(String username, List<Entry> entries) {
        return new KeyboardInteractiveRegexClientAuthentication(KeyboardInteractiveMessages.defaultMessages(), username, entries);
    }

    public static KeyboardInteractiveRegexClientAuthentication defaultAuthentication(String username, Entry... entries) {
        return new KeyboardInteractiveRegexClientAuthentication(KeyboardInteractiveMessages.defaultMessages(), username, entries);
    }

    public KeyboardInteractiveRegexClientAuthentication(MessageCodec.EntryProvider messageCodecEntryProvider, String username, List<Entry> entries) {
        super(messageCodecEntryProvider, username);
        Preconditions.checkNotNull(entries);
        this.entries = entries;
    }

    public KeyboardInteractiveRegexClientAuthentication(MessageCodec.EntryProvider messageCodecEntryProvider, String username, Entry... entries) {
        this(messageCodecEntryProvider, username, Arrays.asList(entries));
    }

    @Override
    protected List<String> responsesFor(String name, String instruction, List<UserAuthInfoRequestPrompt> prompts) throws Exception {
        int i = AbstractClientAuthentication.debugFlag;
        final List responses = new ArrayList(prompts.size());
        for (UserAuthInfoRequestPrompt prompt : prompts) {
            responses.add(responseFor(prompt.prompt));
            if (i != 0) break;
        }
        return responses;
    }

    private String responseFor(String prompt) throws Exception {
        int i = AbstractClientAuthentication.debugFlag;
        for (Entry entry : entries) {
            if (prompt.matches(entry.regex)) return entry.response;
            if (i != 0) break;
        }
        throw new Exception(errorPrefix + prompt);
    }

    private static char[] xorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] = (char) (c[0] ^ '~');
        return c;
    }

    private static String decodeString(char[] buffer) {
        final int len = buffer.length;
        for (int i = 0; i < len; i++) {
            final int off = i % 5;
            int xor;
            switch (off) {
                case 0:
                    xor = 4;
                    break;
                case 1:
                    xor = 56;
                    break;
                case 2:
                    xor = 115;
                    break;
                case 3:
                    xor = 77;
                    break;
                default:
                    xor = '~';
            }
            buffer[i] = (char) (buffer[i] ^ xor);
        }
        return new String(buffer).intern();
    }


    public static class Entry {

        public final String regex;
        public final String response;


        private static final String[] labels = {
                unmaskString(toXorChars("")),
                unmaskString(toXorChars(""))

        };


        public Entry(String regex, String response) {
            Preconditions.checkNotNull((Object) regex);
            this.regex = regex;
            Preconditions.checkNotNull((Object) response);
            this.response = response;
        }

        @Override
        public String toString() {
            return labels[1]

                    + this.regex + '\'' + labels[0]

                    + this.response
                    + '\'' + '}';
        }

        private static char[] toXorChars(String s) {
            char[] c = s.toCharArray();
            if (c.length == 1) c[0] = (char) (c[0] ^ 'e');
            return c;
        }

        private static String unmaskString(char[] buffer) {
            final int len = buffer.length;
            for (int i = 0; i < len; i++) {
                final int off = i % 5;
                int xor;
                switch (off) {
                    case 0:
                        xor = '\'';
                        break;
                    case 1:
                        xor = ' ';
                        break;
                    case 2:
                        xor = 'U';
                        break;
                    case 3:
                        xor = 'C';
                        break;
                    default:
                        xor = 'e';
                }
                buffer[i] = (char) (buffer[i] ^ xor);
            }
            return new String(buffer).intern();
        }
    }
}
