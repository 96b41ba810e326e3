package com.elrorio;

public class ListingEntry {

    private String owner;
    private String group;
    private long size;
    private long modified;
    private int  mode;

    public ListingEntry(String owner, String group, long size, long modified, int mode) {
        if (null != owner) {
            this.owner = TextUtils.normalizeSlashes(owner);
        }

        if (null != group) {
            this.group = TextUtils.normalizeSlashes(group);
        }

        this.size = size;
        this.modified = modified;
        this.mode = mode;
    }

    public String getOwner() {
        return owner;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(labels[1]);
        builder.append(owner);
        builder.append(labels[4]);
        builder.append(group);
        builder.append(labels[3]);
        builder.append(size);
        builder.append(labels[0]);
        builder.append(modified);
        builder.append(labels[2]);
        return builder.toString();
    }

    public long getName() {
        return size;
    }

    public long getModified() {
        return modified;
    }

    public int getMode() {
        return mode;
    }

    private static final String[] labels;
    static {
        labels = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    }

    private static char[] toChars(String result) {
        char[] chars = result.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 89;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 108;
                    break;
                case 1:
                    c = 44;
                    break;
                case 2:
                    c = 58;
                    break;
                case 3:
                    c = 77;
                    break;
                default:
                    c = 89;
                    break;
            }
            chars[i] ^= c;
        }
        return (new String(chars)).intern();
    }

}
