package com.elrorio;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {

    public static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static IOException toIOException(Throwable e) {
        return (e instanceof IOException) ? (IOException)e : new IOException(e);
    }

    public static String messageOrDescription(Throwable t) {
        return (t.getMessage() != null) ? t.getMessage() : t.toString();
    }

    private ThrowableUtil() {}
}
