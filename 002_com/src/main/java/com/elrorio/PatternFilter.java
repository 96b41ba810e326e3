package com.elrorio;

public class PatternFilter implements StringPredicate {
    private final Matcher2 pattern;
    private static final String strings;

    public PatternFilter(Matcher2 pattern) {
        this.pattern = pattern;
    }

    public PatternFilter(String pattern) {
        this(new Matcher2(pattern));
    }

    @Override
    public boolean accepts(String candidate) {
        return this.pattern.matches(candidate);
    }

    @Override
    public String toString() {
        return strings + this.pattern + '}';
    }

    static {
        strings = decrypt(toChars(""));
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length==1) {
            chars[0] = (char)(((int)chars[0])^114);
        }
        return chars;
    }
    private static String decrypt(char[] chars){
        int length = chars.length;
        int limit = length;
        for(int i = 0; limit>i; i++) {
            chars[i] = (char)(((int)chars[i])^((i%5==0)?111:
                (i%5==1)?41:
                (i%5==2)?17:
                (i%5==3)?40:
                114));
        }
        return new String(chars).intern();
    }
}
