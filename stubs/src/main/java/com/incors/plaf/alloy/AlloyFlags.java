/*
 * Stand-in for a class of the Alloy look and feel (com.incors.plaf.alloy), which no registry serves:
 * the style switch its borders read. Off unless set.
 */
package com.incors.plaf.alloy;

public class AlloyFlags {

    public static boolean flatStyle;
}
