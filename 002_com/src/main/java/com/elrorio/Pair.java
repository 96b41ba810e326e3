package com.elrorio;

/**
 * Pair of objects.
 */
public final class Pair<F, S> {

    /**
     * Creates new pair.
     *
     * @param first  pair first element
     * @param second pair second element
     */
    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<F, S>(first, second);
    }

    public static <F> Pair<F, F> ofSame(F value) {
        return of(value, value);
    }

    public F first;

    public S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public Pair() {
        this(null, null);
    }

    public F getFirst() {
        return first;
    }

    public void setFirst(F first) {
        this.first = first;
    }

    public S getSecond() {
        return second;
    }

    public void setSecond(S second) {
        this.second = second;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Pair pair = (Pair) o;

        if (first != null ? !first.equals(pair.first) : pair.first != null) return false;
        if (second != null ? !second.equals(pair.second) : pair.second != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = (first != null ? first.hashCode() : 0);
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    public String toString() {
        return labels[0] + first + labels[1] + second + '}';
    }

    private static final String[] labels = {

            decodeString(

                    decodeChars(




                            "")),


            decodeString(

                    decodeChars("")),

    };

    private static String decodeString(final char[] array) {

        final char[] decoded = array;

        for (int i = 0; i < decoded.length; i++) {
            switch (i % 5) {

                case 0:
                    decoded[i] ^= 'q';
                    break;

                case 1:
                    decoded[i] ^= ':';

                    break;

                case 2:
                    decoded[i] ^= '/';
                    break;

                case 3:
                    decoded[i] ^= 'C';

                    break;

                case 4:
                    decoded[i] ^= 1;
                    break;

            }

        }
        return new String(decoded).intern();

    }


    private static char[] decodeChars(final String idString) {

        final char[] ch =

                idString.toCharArray();
        if (ch.length == 1)
            ch[0] ^= 1;

        return ch;


    }

}
