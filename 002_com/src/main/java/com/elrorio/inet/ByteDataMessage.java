package com.elrorio.inet;

public class ByteDataMessage extends AddressedMessage<ResultHandler> {

    public final byte[] data;

    private static final String label = decodeChars(seedChars(""));

    public ByteDataMessage(int type, byte[] data) {
        super(type);
        this.data = data;
    }

    @Override
    public void accept(ResultHandler resultHandler) {
        resultHandler.handle(this);
    }

    @Override
    public String toString() {
        return label + data.length + '}';
    }

    private static char[] seedChars(String raw) {
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'u';
        }
        return chars;
    }

    private static String decodeChars(char[] chars) {
        int i = 0;
        for (int l; (l = chars.length) > i; i++) {
            chars[i] ^= (char) ((i % 5 == 0) ? 109 :
                    ((i % 5 == 1) ? 30 :
                            ((i % 5 == 2) ? 103 :
                                    ((i % 5 == 3) ? 49 : 117))));
        }
        return new String(chars).intern();
    }
}
