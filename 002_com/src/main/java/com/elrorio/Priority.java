package com.elrorio;

public final class Priority implements Comparable {

    public static final Priority LOW;

    public static final Priority MEDIUM;

    public static final Priority HIGH;

    public static final Priority CRITICAL;
    private String label;
    private int rank;

    protected Priority(String label, int rank) {
        Preconditions.requireNonNullOnly(label);
        this.label = label;
        this.rank = rank;
    }

    public String getLabel() {
        return this.label;
    }

    public int getRank() {
        return this.rank;
    }

    @Override
    public int hashCode() {
        return this.rank;
    }

    @Override
    public String toString() {
        return this.label;
    }

    @Override
    public int compareTo(Object o) {
        Priority other = (Priority) o;
        if(this.rank>other.rank) {
            return 1;
        } else {
            return this.rank<other.rank?-1:0;
        }
    }

    static {
        LOW = new Priority(decrypt(toChars("")), 1);
        MEDIUM = new Priority(decrypt(toChars("")), 2);
        HIGH = new Priority(decrypt(toChars("")), 3);
        CRITICAL = new Priority(decrypt(toChars("")), 4);
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length==1) {
            chars[0] = (char)(((int)chars[0])^74);
        }
        return chars;
    }
    private static String decrypt(char[] chars){
        int length = chars.length;
        int limit = length;
        for(int i = 0; limit>i; i++) {
            chars[i] = (char)(((int)chars[i])^((i%5==0)?87:
                (i%5==1)?116:
                (i%5==2)?44:
                (i%5==3)?121:
                74));
        }
        return new String(chars).intern();
    }
}
