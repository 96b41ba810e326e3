/*
 * Stand-in for the Alloy look and feel (com.incors.plaf.alloy), which no registry serves:
 * a plain Metal look and feel that keeps the properties the Swing client sets.
 */
package com.incors.plaf.alloy;

import java.util.Properties;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {

    private static final Properties PROPERTIES = new Properties();

    public static void setProperty(String key, String value) {
        PROPERTIES.setProperty(key, value);
    }

    public static String getProperty(String key) {
        return PROPERTIES.getProperty(key);
    }

    @Override
    public String getName() {
        return "Alloy";
    }

    @Override
    public String getID() {
        return "Alloy";
    }

    @Override
    public String getDescription() {
        return "Stand-in for the Alloy look and feel";
    }
}
