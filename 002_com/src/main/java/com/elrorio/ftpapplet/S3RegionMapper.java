package com.elrorio.ftpapplet;

import com.amazonaws.services.s3.model.Region;

public class S3RegionMapper {


    private static final String[] strings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))
    };

    public static Region forName(String s) {

        if (s.equals(strings[2])) {
            return Region.US_Standard;
        }
        if (s.equals(strings[4])) {
            return Region.US_West;
        }
        if (s.equals(strings[1])) {
            return Region.EU_Ireland;
        }
        if (s.equals(strings[0])) {
            return Region.AP_Tokyo;
        }
        if (s.equals(strings[3])) {
            return Region.AP_Singapore;
        }
        return Region.US_Standard;
    }

    private S3RegionMapper() {
        super();
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            int xor = 0x22;
            chars[0] = (char) (chars[0] ^ xor);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            char c = chars[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 13);
                    break;
                case 1:
                    c = (char) (c ^ 58);
                    break;
                case 2:
                    c = (char) (c ^ 51);
                    break;
                case 3:
                    c = (char) (c ^ 112);
                    break;
                default:
                    c = (char) (c ^ 34);
            }
            chars[i] = c;
        }
        return new String(chars).intern();
    }
}
