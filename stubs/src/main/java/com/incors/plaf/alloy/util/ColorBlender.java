/*
 * Stand-in for a class of the Alloy look and feel (com.incors.plaf.alloy.util), which no registry
 * serves: mixes two colours half and half.
 */
package com.incors.plaf.alloy.util;

import java.awt.Color;

public class ColorBlender {

    public static Color blend(Color a, Color b) {
        if (a == null || b == null) {
            return a != null ? a : b;
        }
        return new Color((a.getRed() + b.getRed()) / 2, (a.getGreen() + b.getGreen()) / 2,
                (a.getBlue() + b.getBlue()) / 2, (a.getAlpha() + b.getAlpha()) / 2);
    }
}
