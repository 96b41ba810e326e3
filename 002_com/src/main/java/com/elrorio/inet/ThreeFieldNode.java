package com.elrorio.inet;

/**
 * Node object that contains 3 properties
 */

public class ThreeFieldNode extends DispatchableEvent
{




    /**
     * Creates a 3-field node.
     *
     * @param obj source object
     * @param s 1st field
     * @param s1 2nd field
     * @param s2 3rd field
     */
    public ThreeFieldNode(Object obj, String s, String s1, String s2)
    {
        super(obj);
        first = s;
        second = s1;
        third = s2;
    }

    @Override
    public void dispatch(TransferListener listener)
    {
        if(listener != null)
        {
            listener.onEvent(this);
        }
    }

    public String getThird()
    {
        return third;
    }

    public String getFirst()
    {
        return first;
    }

    public String getSecond()
    {
        return second;
    }

    @Override
    public String toString()
    {
        return strings[2] + first + strings[1] + second + strings[0] + third;
    }

    private String first;
    private String second;
    private String third;
    private static final String[] strings = {

            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars(""))
    };

    private static char[] toXorChars(final String input) {
        final char[] array = input.toCharArray();
        if (array.length == 1) {
            array[0] = (char) (array[0] ^ 0x42);
        }
        return array;
    }

    private static String decode(final char[] input) {
        for (int i = 0; input.length > i; i++) {
            int key;

            switch (i % 5) {
                case 0: {
                    key = 93;
                    break;
                }
                case 1: {
                    key = 3;
                    break;
                }
                case 2: {
                    key = 99;
                    break;
                }
                case 3: {
                    key = 57;
                    break;
                }
                default: {
                    key = 66;
                    break;
                }
            }

            input[i] = (char) (input[i] ^ key);
        }

        return new String(input).intern();
    }

}
