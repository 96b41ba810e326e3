package com.elrorio;

public class NameValue {

    private String name;
    private String value;
    private static final String[] strings;

    public NameValue(String name, String value) {
        this.name = TextUtils.normalizeSlashes(name);
        this.value = TextUtils.normalizeSlashes(value);
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return strings[0] + this.name + strings[1] + this.value;
    }

    static {
        strings = new String[]{decrypt(toChars("")), decrypt(toChars(""))};
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length==1) {
            chars[0] = (char)(((int)chars[0])^11);
        }
        return chars;
    }
    private static String decrypt(char[] chars){
        int length = chars.length;
        int limit = length;
        for(int i = 0; limit>i; i++) {
            chars[i] = (char)(((int)chars[i])^((i%5==0)?61:
                (i%5==1)?1:
                (i%5==2)?64:
                (i%5==3)?63:
                11));
        }
        return new String(chars).intern();
    }
}
