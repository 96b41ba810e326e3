package com.elrorio.inet;

/** Switch read by SocketConnectThread's connect loop; never set. */
public class ControlState {
    public static int mode;
}
