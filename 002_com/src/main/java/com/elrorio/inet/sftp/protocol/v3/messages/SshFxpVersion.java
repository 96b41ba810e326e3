package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.MessageWriter;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

public class SshFxpVersion extends Message<SshFxpVersion.Handler> {

    public final int version;
    public final Map<String, String> extensionData;

    public SshFxpVersion(int version, Map<String, String> extensionData) {
        this.version = version;
        Preconditions.checkNotNull(extensionData);
        this.extensionData = extensionData;
    }

    public SshFxpVersion(int version) {
        this(version, new LinkedHashMap<>());
    }

    @Override
    public void accept(Handler handler, MessageWriter<Message> writer) {
        handler.handle(this, writer);
    }

    @Override
    public String toString() {
        return s[1] + version + s[0] + extensionData + '}';
    }

    public interface Handler extends Message.HandlerBase {

        void handle(SshFxpVersion message, MessageWriter<Message> writer);
    }

    private static final String[] s = new String[]{decode(toChars("")), decode(toChars(""))};

    // XOR-decodes the obfuscated string constants
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x52;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
