/*
 * Represents a request for the file at a path, starting at a byte offset, with an append flag.
 * Handling is passed back to a PacketHandler together with the writer used for replies. toString
 * labels all three fields.
 */
package com.elrorio.inet;

public class FileRequest2 extends MessageHandler4<PacketHandler> {
    public final String path;
    public final long offset;
    public final boolean append;
    private static final String[] STRINGS = {unmask(toChars("")), unmask(toChars("")),
            unmask(toChars(""))};

    public FileRequest2(String path, long offset, boolean append) {
        // The path goes through a non-null check before it is stored.
        com.elrorio.Preconditions.requireNonNull((Object) path);
        this.path = path;
        this.offset = offset;
        this.append = append;
    }

    @Override
    public void handle(PacketHandler method, com.elrorio.MessageWriter<Message3> out) {
        // The call picks the handler's handle overload for FileRequest2 at compile time and passes
        // on the writer the handler replies through.
        method.handle(this, out);
    }

    @Override
    public String toString() {
        // The path is followed by a single quote, and labels come from STRINGS in the order 2, 1,
        // 0.
        return STRINGS[2] + path + '\'' +
                STRINGS[1] + offset +
                STRINGS[0] + append +
                '}';
    }

    /**
     * A one-character input gets an extra XOR with 0x4f before unmask applies its positional key.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4f;
        }
        return chars;
    }

    // Reverses the XOR masking applied to the string constants.
    private static String unmask(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by position, so characters 0 and 5 share a key.
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
