package com.elrorio.inet;

public class ArrayNode extends AddressedMessage<MessageProcessor> {
    public ArrayNode(int typeCode) {

        super(typeCode);
    }

    @Override
    public void accept(MessageProcessor processor) {

        processor.process(this);
    }

    @Override
    public String toString() {

        return strings[0] + typeCode + strings[2] + localAddress + strings[1] + remoteAddress + '}';
    }

    private static final String strings[];


    private static char[] toXorChars(final String input) {
        final char[] array = input.toCharArray();
        if (array.length == 1) {
            array[0] = (char) (array[0] ^ 0x70);
        }
        return array;
    }

    private static String decode(final char[] input) {
        for (int i = 0; input.length > i; i++) {
            int key;

            switch (i % 5) {
                case 0: {
                    key = 4;
                    break;
                }
                case 1: {
                    key = 76;
                    break;
                }
                case 2: {
                    key = 126;
                    break;
                }
                case 3: {
                    key = 65;
                    break;
                }
                default: {
                    key = 112;
                    break;
                }
            }

            input[i] = (char) (input[i] ^ key);
        }

        return new String(input).intern();
    }

    static
    {
        strings = new String[] {

                decode(toXorChars("")),
                decode(toXorChars("")),
                decode(toXorChars(""))
        };
    }
}
