package com.elrorio.inet;

/** Switch read by SslConfig's provider lookups; never set. */
public class SecurityFlags {
    public static int flag;
}
