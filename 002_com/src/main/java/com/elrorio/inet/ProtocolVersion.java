package com.elrorio.inet;

public class ProtocolVersion extends AddressedMessage<MessageVisitor>
{
    public final int major;
    public int minor;
    public final int revision;

    public ProtocolVersion(int typeCode, int major, int minor, int revision)
    {
        super(typeCode);
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }

    @Override
    public void accept(MessageVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(strings[4]).append(typeCode).append(strings[0]).append(localAddress).append(strings[5]).append(remoteAddress).append(strings[3]).append(major).append(strings[2]).append(minor).append(strings[1]).append(revision);
        builder.append('}');
        return builder.toString();
    }

    private static final String[] strings;

    static
    {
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
