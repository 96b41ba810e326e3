package com.elrorio;

public final class HexCodec
    implements ByteCodec2 {

    public static final String defaultSeparator = ":";

    private final String separator;

    public static String toHex(byte[] input) {
        return toHex(input, 0, input.length);
    }

    public static String toHex(byte[] input, int offset, int count) {
        return toHex(input, offset, count, defaultSeparator);
    }

    public static String toHex(byte[] input, String separator) {
        return toHex(input, 0, input.length, separator);
    }

    public static String toHex(byte[] input, int offset, int count, String separator) {
        HexCodec hexCodec = new HexCodec(separator);
        return hexCodec.formatBytes(input, offset, count);
    }

    public static byte[] fromHex(String s) {
        return fromHex(s, defaultSeparator);
    }

    public static byte[] fromHex(String s, String separator) {
        HexCodec hexCodec = new HexCodec(separator);
        return hexCodec.parse(s);
    }

    public HexCodec(String separator) {
        Preconditions.requireNonNullOnly(separator);
        this.separator = separator;
    }

    public HexCodec() {
        this(defaultSeparator);
    }

    public String format(byte[] data) {
        return formatBytes(data, 0, data.length);
    }

    public String formatBytes(byte[] data, int offset, int count) {
        Preconditions.checkSubRange(data, offset, count);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append((i > 0) ? separator : "")
              .append( (data[offset+i] & 0xFF) <= 0xF ? "0" : "" ).append( Integer.toHexString(data[offset+i] & 0xFF) );
        }
        return sb.toString();
    }

    public byte[] parse(String string) {
        Preconditions.requireNonNullOnly(string);
        if (separator.length() == 0) {
            return parseCompact(string);
        }
        String[] components = PathUtils.split(string, separator, false);
        byte[] res = new byte[components.length];
        for (int i=0; i<components.length; i++) {
            res[i] = (byte) Integer.parseInt(components[i], 16);
        }
        return res;
    }

    private byte[] parseCompact(String string) {
        byte[] ret = new byte[string.length()/2];
        for (int i=0, o=0; i<string.length(); i+=2) {
            ret[o++] = (byte) Integer.parseInt(string.substring(i, i + 2 <= string.length() ? i + 2 : string.length()), 16);
        }
        return ret;
    }
}
