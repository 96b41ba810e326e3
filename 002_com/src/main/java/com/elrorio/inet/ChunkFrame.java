/*
 * Represents an addressed message with a type code. It passes itself to a ChunkFrameVisitor and
 * renders its type code and its local and remote addresses as text.
 */
package com.elrorio.inet;

public class ChunkFrame extends AddressedMessage<ChunkFrameVisitor> {
    private static final String[] STRINGS = {unmask(toChars("")), unmask(toChars("")),
            unmask(toChars(""))};

    public ChunkFrame(int typeCode) {
        super(typeCode);
    }

    @Override
    public void accept(ChunkFrameVisitor receiver) {
        // Double dispatch: the visitor's visitChunkFrame receives this frame, so the visitor
        // chooses how it is handled.
        receiver.visitChunkFrame(this);
    }

    @Override
    public String toString() {
        // Labels are taken from STRINGS in the order 1, 2, 0, so reordering the array changes the
        // text.
        return STRINGS[1] + typeCode +
                STRINGS[2] + localAddress +
                STRINGS[0] + remoteAddress +
                '}';
    }

    /**
     * A one-character input gets an extra XOR with 0x44 here, before unmask applies its positional
     * key.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x44;
        }
        return chars;
    }

    // Reverses the XOR masking applied to the string constants.
    private static String unmask(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five positions, so the sixth character uses the same key as
            // the first.
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
