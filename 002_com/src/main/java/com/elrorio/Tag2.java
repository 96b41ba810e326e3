package com.elrorio;

public class Tag2 {

    public final String name;
    public boolean enabled;

    public static int instanceCount;
    public static int mode;
    public static int count;

    public Tag2(String name) {
        Preconditions.checkNotNull((Object) name);
        this.name = name;
        this.enabled = false;
    }

    @Override
    public String toString() {
        return labels[1] + name + '\'' + labels[0] + enabled + '}';
    }

    private static final String[] labels = {

            decodeString(

                    decodeChars(




                            "")),


            decodeString(

                    decodeChars(




                            "")),

    };

    private static String decodeString(final char[] array) {

        final char[] decoded = array;

        for (int i = 0; i < decoded.length; i++) {
            switch (i % 5) {

                case 0:
                    decoded[i] ^= 'Z';
                    break;

                case 1:
                    decoded[i] ^= 'p';

                    break;

                case 2:
                    decoded[i] ^= 'a';
                    break;

                case 3:
                    decoded[i] ^= 25;

                    break;

                case 4:
                    decoded[i] ^= 69;
                    break;

            }

        }
        return new String(decoded).intern();

    }


    private static char[] decodeChars(final String idString) {

        final char[] ch =

                idString.toCharArray();
        if (ch.length == 1)
            ch[0] ^= 69;

        return ch;


    }

}
