package com.elrorio.inet;

import com.elrorio.WrapperException;

public class InetException5 extends WrapperException {

    private static final long serialVersionUID = -9149541538451418754L;
    public static int errorCount = 0;

    public static InetException5 wrap2(Throwable t) {
        return t instanceof InetException5 ? (InetException5) t : new InetException5(t);
    }

    public InetException5() {
    }

    public InetException5(String message) {
        super(message);
    }

    public InetException5(String message, Throwable cause) {
        super(message, cause);
    }

    public InetException5(Throwable cause) {
        super(cause);
    }
}
