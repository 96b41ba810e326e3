/*
 * Holds a block query message with a type code passed to the addressed-message base, a starting
 * offset, a window size and flags. It hands itself to a BlockQueryVisitor through double dispatch.
 * toString joins the type code, both addresses and the three fields, with separators taken from
 * the class's static string table.
 */
package com.elrorio.inet;

public class BlockQuery extends AddressedMessage<BlockQueryVisitor>
{
    public final int offset;
    /**
     * Unlike offset and flags, this field is not final, so the window size can be changed after
     * the query is built.
     */
    public int windowSize;
    public final int flags;

    public BlockQuery(int typeCode, int offset, int windowSize, int flags)
    {
        super(typeCode);
        this.offset = offset;
        this.windowSize = windowSize;
        this.flags = flags;
    }

    /**
     * The visitor picks its visit overload from the static type BlockQuery, so it handles this
     * message without a cast.
     */
    @Override
    public void accept(BlockQueryVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public String toString()
    {
        // Separators are taken from the table in the order 4, 0, 5, 3, 2, 1, not by index, so
        // reordering the table entries changes the printed text.
        StringBuilder builder = new StringBuilder(strings[4]).append(typeCode).append(strings[0]).append(localAddress).append(strings[5]).append(remoteAddress).append(strings[3]).append(offset).append(strings[2]).append(windowSize).append(strings[1]).append(flags);
        builder.append('}');
        return builder.toString();
    }

    private static final String[] strings;

    static
    {
        // Built once when the class loads, and toString indexes all six entries.
        strings = new String[]
                { decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")) };
    }

    // Both helpers XOR-decode the obfuscated string table
    private static char[] decodeChars(String arg) {
        char[] cs = arg.toCharArray();
        if (cs.length == 1) cs[0] ^= 0x33;
        return cs;
    }
    private static String decodeString(char[] cs) { for (int i = 0, n = cs.length; i < n; cs[i] ^= (char)(new int[]{123, 125, 63, 95, 51}[i % 5]), i++); return new String(cs).intern(); }
}
