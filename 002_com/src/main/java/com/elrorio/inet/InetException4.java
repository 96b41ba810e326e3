package com.elrorio.inet;

public class InetException4 extends com.elrorio.WrapperException {

    private static final long serialVersionUID = 4093673472668150553L;
    public static boolean verbose2 = false;

    public static InetException4 wrap2(Throwable th_) {
        return th_ instanceof InetException4 ? (InetException4) th_ : new InetException4(th_);
    }

    public InetException4() {
        super();
    }

    public InetException4(String message_) {
        super(message_);
    }

    public InetException4(String message_, Throwable cause_) {
        super(message_, cause_);
    }

    public InetException4(Throwable cause_) {
        super(cause_);
    }
}
