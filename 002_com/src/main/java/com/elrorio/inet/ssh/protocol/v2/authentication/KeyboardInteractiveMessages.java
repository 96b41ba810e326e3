package com.elrorio.inet.ssh.protocol.v2.authentication;

import com.elrorio.EntryArrays;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthInfoRequestCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthInfoResponseCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestKeyboardInteractiveCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.SshMsgUserAuthRequestNoneCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthInfoRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthInfoResponse;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestKeyboardInteractive;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestNone;

import java.util.Collection;

public class KeyboardInteractiveMessages implements MessageCodec.EntryProvider {

    public static final Class[] REQUEST_TYPES = {
            SshMsgUserAuthRequestNone.class,
            SshMsgUserAuthRequestKeyboardInteractive.class
    };

    public static final SshMsgUserAuthRequestCodec.Entry[] METHOD_ENTRIES = {
            new SshMsgUserAuthRequestCodec.Entry(unmaskString(toXorChars("")), new SshMsgUserAuthRequestNoneCodec(), SshMsgUserAuthRequestNone.class),
            new SshMsgUserAuthRequestCodec.Entry(unmaskString(toXorChars("")), new SshMsgUserAuthRequestKeyboardInteractiveCodec(), SshMsgUserAuthRequestKeyboardInteractive.class)
    };

    public static final MessageCodec.Entry[] ENTRIES = {
            new MessageCodec.Entry(50, new SshMsgUserAuthRequestCodec(METHOD_ENTRIES), REQUEST_TYPES),
            new MessageCodec.Entry(60, new SshMsgUserAuthInfoRequestCodec(), SshMsgUserAuthInfoRequest.class),
            new MessageCodec.Entry(61, new SshMsgUserAuthInfoResponseCodec(), SshMsgUserAuthInfoResponse.class)
    };

    private final MessageCodec.Entry[] entries;

    public static KeyboardInteractiveMessages defaultMessages() {
        Collection entries = EntryArrays.flatten(new MessageCodec.Entry[][]{AuthenticationMessages.ENTRIES, KeyboardInteractiveMessages.ENTRIES});
        return new KeyboardInteractiveMessages((MessageCodec.Entry[]) entries.toArray(new MessageCodec.Entry[entries.size()]));
    }

    public KeyboardInteractiveMessages(MessageCodec.Entry... entries) {
        Preconditions.checkNotNull(entries);
        this.entries = entries;
    }

    @Override
    public MessageCodec setup(MessageCodec messageCodec) {
        return messageCodec.set(entries);
    }

    private static char[] toXorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] = (char) (c[0] ^ 0x43);
        return c;
    }

    private static String unmaskString(char[] buffer) {
        final int len = buffer.length;
        for (int i = 0; i < len; i++) {
            final int off = i % 5;
            int xor;
            switch (off) {
                case 0:
                    xor = 7;
                    break;
                case 1:
                    xor = 99;
                    break;
                case 2:
                    xor = 39;
                    break;
                case 3:
                    xor = 115;
                    break;
                default:
                    xor = 67;
            }
            buffer[i] = (char) (buffer[i] ^ xor);
        }
        return new String(buffer).intern();
    }
}
