package com.elrorio;

public class LabeledOption extends Option {
    private String label;

    public LabeledOption(String name, boolean enabled, int grabbed) {
        this(name, "", enabled, grabbed);
    }

    public LabeledOption(String name, String label, boolean enabled, int grabbed) {
        super(name, enabled, grabbed);
        Preconditions.requireNonNullOnly((Object) label);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    protected String toText() {
        return name + " " + "" + label + "";
    }

    @Override
    protected String nextEntry(Tag2 tag2, CollectionIterator iterator) {
        super.nextEntry(tag2, iterator);

        Tag2 next = (Tag2) iterator.next();
        Preconditions.checkArgumentFalse(next.enabled, textConstant);
        next.enabled = true;

        return next.name;
    }

    private static final String textConstant = decodeString(decodeChars(""));

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x79;
        }
        return chars;
    }

    // Reverses the rotating XOR applied to embedded strings.
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
