/*
 * Menu item built through ThemedMenuItem whose Actionable execute() does nothing when called.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ActionItem4 extends ThemedMenuItem implements Actionable {
    public ActionItem4(ActionListener listener, FtpAppletController controller, String string) {
        super(listener, controller, string);
    }

    public void execute() {

    }
}
