/*
 * Prints two lines to standard output from a four-entry static string table that the static
 * initializer fills by running each entry through obf0. printBanner prints a prefix of the fourth
 * entry as the first line. It builds the second line by appending the first entry, the system
 * property named by the third entry, and the second entry. Class loading runs the static block
 * first, so the table is always filled before printBanner reads it.
 */
package com.elrorio.ftpapplet;

public class AppletInfo {
    
    private static String[] strings;

    public static void printBanner(String[] args) {
    	String bannerStr = strings[3];
        // The index found here ends the prefix taken from the fourth entry; substring keeps the
        // characters before it.
        int versionIdx = bannerStr.indexOf("", 1);
        String vstr = bannerStr.substring(0, versionIdx);
        System.out.println(vstr);
        // System.getProperty returns null for an unset key, and string concatenation then inserts
        // the text "null".
        vstr = vstr + strings[0] + System.getProperty(strings[2]) + strings[1];
        System.out.println(vstr);
    }
    
    static private String obf0(){
    	String obfString = "";
    	char[] obfStringCharAry = obfString.toCharArray();
    	// Each character is XORed with a key picked by its index modulo 5, so the keys 50, 34,
    	// 126, 2 and 90 repeat every five characters; for example, index 7 gives 7 % 5 = 2 and
    	// uses key 126.
    	for (int i = 0, j = obfStringCharAry.length; i < j; i++) {
    		char obfStringChar = obfStringCharAry[i];
    		int obfStringKey;
    		switch (i % 5) {
                case 0:  {
                	obfStringKey = 50;
                    break;
                }
                case 1:  {
                	obfStringKey = 34;
                    break;
                }
                case 2:  {
                	obfStringKey = 126;
                    break;
                }
                case 3:  {
                	obfStringKey = 2;
                    break;
                }
                default: {
                	obfStringKey = 90;
                    break;
                }
            }
    		obfStringChar = (char) (obfStringChar ^ obfStringKey);
    		obfStringCharAry[i] = obfStringChar;
		}
    	// intern returns the pooled instance, so equal results share one String object.
    	return (String.valueOf(obfStringCharAry)).intern();
    }
    
    static {
    	// The array is filled completely before it is published to the static field.
    	String[] tmpStrings = new String[4];
    	tmpStrings[0] = obf0();
    	tmpStrings[1] = obf0();
    	tmpStrings[2] = obf0();
    	tmpStrings[3] = obf0();
    	strings = tmpStrings;
    }
}
