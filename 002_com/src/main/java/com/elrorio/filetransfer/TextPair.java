package com.elrorio.filetransfer;

import com.elrorio.Preconditions;

import java.util.Scanner;

/**
 * An immutable pair of strings, parsed from text by {@link #parse(String)}.
 * An empty input string yields a pair with two empty strings.
 */
public class TextPair {

    /**
     * The first element of this pair.
     */
    public final String first;

    /**
     * The second element of this pair.
     */
    public final String second;

    private static final String[] STRINGS = {decode(prepare("")), decode(prepare(""))};

    /**
     * Parses a textual representation into a {@link TextPair}.
     * <p>
     * The first token becomes {@link #first}; the remainder of the line, if any, becomes
     * {@link #second}. If there is no further token, {@link #second} is set to an empty string.
     * </p>
     * <p>
     * An empty input produces a pair whose {@link #first} and {@link #second} are empty.
     * </p>
     *
     * @param textualRepresentation the string to parse; may be empty
     * @return a new {@link TextPair} instance; never {@code null}
     */
    public static TextPair parse(String textualRepresentation) {
        if ("".equals(textualRepresentation)) {
            return new TextPair("", "");
        }

        Scanner delimiterScanner = new Scanner(textualRepresentation).useDelimiter("");
        String first = delimiterScanner.next();

        String second = "";

        if (delimiterScanner.hasNext()) {
            second = delimiterScanner.skip("").nextLine();
        }

        return new TextPair(first, second);
    }

    /**
     * Constructs an immutable pair.
     *
     * @param first  the first element; must be non-null
     * @param second the second element; must be non-null
     */
    public TextPair(String first, String second) {
        Preconditions.requireNonNull(first);
        this.first = first;
        Preconditions.requireNonNull(second);
        this.second = second;
    }

    /**
     * Indicates whether the first element is empty.
     *
     * @return {@code true} if {@link #first} is empty
     */
    public boolean isFirstEmpty() {
        return first.isEmpty();
    }

    /**
     * Indicates whether the second element is empty.
     *
     * @return {@code true} if {@link #second} is empty
     */
    public boolean isSecondEmpty() {
        return second.isEmpty();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        TextPair pair = (TextPair) object;

        if (!first.equals(pair.first)) return false;
        if (!second.equals(pair.second)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return !first.isEmpty() && !second.isEmpty() ? String.format(STRINGS[0], first, second) :
                !first.isEmpty() ? String.format(STRINGS[1], first) : "";
    }

    // Decodes the obfuscated string table.
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x78;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
