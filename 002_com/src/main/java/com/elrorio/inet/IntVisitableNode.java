package com.elrorio.inet;

public class IntVisitableNode extends AddressedMessage<IntNodeProcessor> {
    private static final String[] strings = {decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars(""))};

    public IntVisitableNode(int typeCode) {
        super(typeCode);
    }

    @Override
    public void accept(IntNodeProcessor processor) {
        processor.process(this);
    }

    @Override
    public String toString() {

        return strings[0] + typeCode + strings[1] + localAddress + strings[2] + remoteAddress + '}';
    }

    private static char[] toXorChars(final String input) {
        final char[] array = input.toCharArray();
        if (array.length == 1) {
            array[0] = (char) (array[0] ^ 0x12);
        }
        return array;
    }

    private static String decode(final char[] input) {
        for (int i = 0; input.length > i; i++) {
            int key;

            switch (i % 5) {
                case 0: {
                    key = 127;
                    break;
                }
                case 1: {
                    key = 42;
                    break;
                }
                case 2: {
                    key = 18;
                    break;
                }
                case 3: {
                    key = 74;
                    break;
                }
                default: {
                    key = 18;
                    break;
                }
            }

            input[i] = (char) (input[i] ^ key);
        }

        return new String(input).intern();
    }
}
