package com.elrorio.inet.ssh.protocol.messages;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;

public class IdentificationString extends Message<IdentificationString.Handler> {

    public final String banner;
    public final String protocolVersion;
    public final String softwareVersion;
    public final String comments;

    public static IdentificationString serverVersion20(String _banner, String _softwareVersion, String _comments) {
        return new IdentificationString(_banner, encodedStrings[0], _softwareVersion, _comments);
    }

    public static IdentificationString clientVersion20(String _softwareVersion, String _comments) {
        return new IdentificationString(null, encodedStrings[0], _softwareVersion, _comments);
    }

    public IdentificationString(String _banner, String _protocolVersion, String _softwareVersion, String _comments) {
        int changeCount = Message.changeCount;
        Preconditions.checkArgument(_banner == null || !_banner.startsWith(encodedStrings[6]) && !_banner.contains(encodedStrings[9]) && !_banner.contains(encodedStrings[10]), encodedStrings[8]);
        banner = _banner;
        Preconditions.verify(_protocolVersion.contains(" ") || _protocolVersion.contains(""), encodedStrings[7]);
        protocolVersion = _protocolVersion;
        Preconditions.verify(_softwareVersion.contains(" "), encodedStrings[5]);
        softwareVersion = _softwareVersion;
        comments = _comments;
        if (changeCount != 0) {
            com.elrorio.inet.sftp.protocol.messages.Message.changeCount++;
        }
    }

    /** Whether a received line is the identification line itself, not a banner line sent before it. */
    public static boolean startsIdentification(byte[] line) {
        return com.elrorio.ArrayUtil.startsWith(line, encodedStrings[6].getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }

    @Override
    public Class handlerClass() {
        return Handler.class;
    }

    @Override
    public void accept(Handler _handler, MessageWriter<Message> _messageSender) {
        _handler.handle(this, _messageSender);
    }

    @Override
    public String toString() {
        int changeCount = Message.changeCount;
        String string = encodedStrings[3] + banner + '\'' + encodedStrings[4] + protocolVersion + '\'' + encodedStrings[1] + softwareVersion + '\'' + encodedStrings[2] + comments + '\'' + '}';
        if (com.elrorio.inet.sftp.protocol.messages.Message.changeCount != 0) {
            changeCount++;
            Message.changeCount = changeCount;
        }
        return string;
    }

    public interface Handler extends Message.HandlerBase {

        void handle(IdentificationString _identificationString, MessageWriter<Message> _messageSender);
    }

    private static char[] xorChars(String _value) {
        char[] chars = _value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 88;
        }
        return chars;
    }

    private static String decodeString(char[] _chars) {
        char[] chars2;
        for (int i = 0, length = (chars2 = _chars).length; i < length; i++) {
            chars2[i] ^= (i % 5 == 0 ? 70 : (i % 5 == 1 ? 32 : (i % 5 == 2 ? 55 : (i % 5 == 3 ? 79 : 88))));
        }
        return new String(_chars).intern();
    }

    private static final String[] encodedStrings = new String[] {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };
}
