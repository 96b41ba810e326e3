package com.elrorio.ftpapplet;

public class StringArrayUtils {

    public static String join(String[] strings) {
        int flag = FtpAppletController.controlFlag;
        StringBuilder s = new StringBuilder();
        for (String string : strings) {
            s.append(string);
            s.append(",");
            if (flag != 0) {
                break;
            }
        }
        return s.toString();
    }

    public static String[] split(String string) {
        return string.split(",");
    }

    private StringArrayUtils() {
    }
}
