/*
 * Menu item that opens a settings dialog, which is built once per item and reused each time
 * execute runs.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

import javax.swing.JFrame;

// Referenced classes of package com.elrorio.ftpapplet:
//            Actionable

public class DialogLauncher extends ThemedMenuItem
    implements Actionable
{

    public DialogLauncher(ActionListener actionlistener, FtpAppletController appcontext, String text)
    {
        super(actionlistener, appcontext, text);
        dialog = null;
        // The dialog is owned by the frame when the container is a JFrame. If debugMode is
        // nonzero, that dialog is replaced by an ownerless one.
        if (theme.getContainer() instanceof JFrame)
        {
            dialog = new SettingsDialog(theme, (JFrame)theme.getContainer());
            if (FtpAppletController.debugMode == 0)
            {
                return;
            }
        }
        dialog = new SettingsDialog(theme, null);
    }

    public SettingsDialog getDialog()
    {
        return dialog;
    }

    @Override
    public void execute()
    {
        // The dialog is centred again on every call, so it follows the frame if the frame has
        // moved.
        dialog.setLocationRelativeTo(theme.getParentFrame());
        dialog.setVisible(true);
    }

    private SettingsDialog dialog;
}
