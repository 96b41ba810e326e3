package com.elrorio.ftpapplet;

import java.awt.Color;

public class ColorParser {
    public static Color parseColor(String _s) {
        Color out = null;

        try {
            int r = Integer.parseInt(_s.substring(0, 2), 16);
            int g = Integer.parseInt(_s.substring(2, 4), 16);
            int b = Integer.parseInt(_s.substring(4, 6), 16);
            out = new Color(r, g, b);
        } catch (Exception ex) {
            return null;
        }

        return out;
    }

    // Callers' name for parseColor.
    public static Color parse(String s) { return parseColor(s); }

    private ColorParser() {
    }
}
