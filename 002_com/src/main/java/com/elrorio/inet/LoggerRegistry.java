/*
 * Holds three fixed Connector handshakers, each built once at class load around its own
 * java.util.logging Logger, and looks one of them up by a case-insensitive name. A name that
 * matches no table entry, including null, yields Connector.INSTANCE.
 */
package com.elrorio.inet;

import java.util.logging.Logger;

public class LoggerRegistry
{
    public static final Connector primaryLogger;
    public static final Connector secondaryLogger;
    public static final Connector tertiaryLogger;

    public static Connector getLoggerByName(String name)
    {
        // Compares strings[1], strings[0] and strings[2] in that order, mapping them to the HTTP
        // tunnel, SOCKS4 and session handshakers respectively.
        return (Connector)(strings[1].equalsIgnoreCase(name) ? primaryLogger : (strings[0].equalsIgnoreCase(name) ? secondaryLogger : (strings[2].equalsIgnoreCase(name) ? tertiaryLogger : Connector.INSTANCE)));
    }

    /**
     * The private constructor keeps the class to its static members.
     */
    private LoggerRegistry()
    {
    }

    static
    {
        primaryLogger = new HttpTunnelHandshaker(Logger.getLogger(decodeString(decodeChars(""))));
        secondaryLogger = new Socks4Handshaker(Logger.getLogger(decodeString(decodeChars(""))));
        tertiaryLogger = new SessionHandshaker(Logger.getLogger(decodeString(decodeChars(""))));
    }

    private static final String[] strings;

    static
    {
        strings = new String[]
                { decodeString(decodeChars("")),
                        decodeString(decodeChars("")),
                        decodeString(decodeChars("")) };
    }

    // Both helpers XOR-decode the obfuscated string table
    private static char[] decodeChars(String arg) {
        char[] cs = arg.toCharArray();
        if (cs.length == 1) cs[0] ^= 0x4;
        return cs;
    }

    private static String decodeString(char[] cs) { for (int i = 0, n = cs.length; i < n; cs[i] ^= (char)(new int[]{80, 45, 127, 93, 4}[i % 5]), i++); return new String(cs).intern(); }
}
