/*
 * An addressed message that also carries a timestamp. accept double-dispatches to a PacketVisitor.
 * toString joins the inherited typeCode, localAddress and remoteAddress with the timestamp,
 * putting a label from the static table before each one and closing with '}'.
 */
package com.elrorio.inet;

public class DataPacket extends AddressedMessage<PacketVisitor> {

    public final long timestamp;

    public DataPacket(int id, long timestamp) {
        super(id);
        this.timestamp = timestamp;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        // Calls the visitor overload for DataPacket, so the visitor chooses the handling from the
        // static type of this.
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // The labels are taken in the order 2, 3, 0, 1, not in array order, so reordering the
        // table changes which label precedes which field.
        return strings[2] + typeCode +
            strings[3] + localAddress +
                strings[0] + remoteAddress +
                strings[1] + timestamp +
                '}';
    }

    private static final String[] strings = {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
    };

    /**
     * A single-character input is XORed with 126 first; other inputs pass through unchanged.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 126;
        }
        return chars;
    }

    /**
     * Each character is XORed in place with a key picked by its index modulo 5, and the result is
     * interned.
     */
    private static String decode(char[] input) {
        char[] data = input;
        int limit = data.length;
        for (int index = 0; limit > index; index++) {
            char[] target = data;
            int i = index;
            char ch = target[i];
            int delta;
            switch (index % 5) {
                case 0:
                    delta = 2;
                    break;
                case 1:
                    delta = 79;
                    break;
                case 2:
                    delta = 37;
                    break;
                case 3:
                    delta = 104;
                    break;
                default:
                    delta = '~';
            }
            target[i] = (char) (ch ^ delta);
        }
      return new String(data).intern();
    }
}
