package com.elrorio.inet;

import com.elrorio.MessageWriter;
import com.elrorio.Preconditions;

public class PathRequest  extends MessageHandler4<DeleteRequestVisitor>  {

    public final String path;

    private static final String tagPrefix = strParse(prepStr(""));

    public PathRequest(String path) {
        Preconditions.checkNotNull((Object) path);

        this.path = path;
    }

    @Override
    public void handle(DeleteRequestVisitor visitor, MessageWriter<Message3> writer) {
        visitor.visit(this, writer);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(tagPrefix);
        result.append(path);
        result.append('\'');
        result.append('}');
        return result.toString();
    }

    // Applies the extra mask used for single-character constants.
    private static char[] prepStr(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x20;
        }
        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String strParse(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 69;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 34;
                    break;
                default:
                    mask = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
