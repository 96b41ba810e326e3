package com.elrorio.inet;

import com.elrorio.Preconditions;
import com.elrorio.MessageWriter;
import com.elrorio.TimeSpan;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class OpenFileRequest extends MessageHandler4<RequestHandler> {

    private static final String[] labels = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public final String path;
    public final long offset;
    public final TimeSpan options;
    public final boolean recursive;
    public final boolean overwrite;

    public OpenFileRequest(String path, long offset, TimeSpan options, boolean recursive, boolean overwrite) {
        Preconditions.notNull((Object) path);
        this.path = path;
        this.offset = offset;
        Preconditions.notNull(options);
        this.options = options;
        this.recursive = recursive;
        this.overwrite = overwrite;
    }

    @Override
    public void handle(RequestHandler handler, MessageWriter<Message3> w) {
        handler.handle(this, w);
    }

    @Override
    public String toString() {
        final boolean active = Message3.enabled;

        String s = labels[3] + path + '\'' + labels[2] + offset + labels[0] + options + labels[1] + recursive +
                labels[4] + overwrite + '}';

        if (Message.flag != 0) {
            Message3.enabled = !active;
        }
        return s;
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
        	chars[0] = (char) (chars[0] ^ 114);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] str = chars;
        int c = 114;
        for (int i = 0, l = str.length; i < l; ++i) {
            switch (i % 5) {
            case 0:
                c = 44;
                break;
            case 1:
                c = 34;
                break;
            case 2:
                c = 123;
                break;
            case 3:
                c = 79;
                break;
            default:
                c = 114;
            }
            str[i] = (char) (str[i] ^ c);
        }
        return new String(str).intern();
    }
}
