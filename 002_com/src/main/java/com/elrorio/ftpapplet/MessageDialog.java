/*
 * Modal message box with a button panel, built by one of two constructors. One shows a fixed
 * translated text, and the other shows a caller-supplied message and background colour. Each
 * constructor registers the dialog with the controller, lays out the label and the DualFieldPanel
 * on an HIGLayout, packs, and centres on the parent frame. Clicks and Enter key releases both go
 * to handleEvent, which decides from the event source whether to close only the box, return to the
 * main view, or exit the application.
 */
package com.elrorio.ftpapplet;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Referenced classes of package com.elrorio.ftpapplet:
//            ActionKeyButton, FtpAppletController, DualFieldPanel, ListenedTextField

public class MessageDialog extends JDialog
    implements ActionListener, KeyListener
{

    /**
     * flag becomes exitOnClose. When true, confirming from a ListenedTextField exits the
     * application instead of returning to main.
     */
    public MessageDialog(FtpAppletController appcontext, boolean flag, JFrame jframe, String title)
    {
        super(jframe, title, true);
        app = appcontext;
        exitOnClose = flag;
        appcontext.registerWindow(this);
        setBackground(appcontext.getBackgroundColor());
        // text is a resource key, so the message shown is its translation.
        messageLabel = new JLabel(appcontext.translate(text));
        messageLabel.setForeground(appcontext.getButtonColor());
        // The outer columns are 11-pixel margins around the centre column.
        int columnwidths[] = {
            11, 0, 11
        };
        int rowheights[] = new int[0];
        HIGLayout higlayout = new HIGLayout(columnwidths, rowheights);
        HIGConstraints higconstraints = new HIGConstraints();
        contentPanel = new JPanel();
        contentPanel.setLayout(higlayout);
        // The dialog is passed twice, as both action and key listener of the panel, so its buttons
        // and fields report back to handleEvent.
        buttonPanel = new DualFieldPanel(appcontext, this, this);
        contentPanel.add(messageLabel, higconstraints.rc(2, 2));
        contentPanel.add(buttonPanel, higconstraints.rc(4, 2, ""));
        contentPanel.setBackground(appcontext.getBackgroundColor());
        getContentPane().add(contentPanel);
        // pack must run after all components are added, or the size ignores them.
        pack();
        setLocationRelativeTo(appcontext.getParentFrame());
    }

    /**
     * Unlike the first constructor, the message is shown as given without translation, and the
     * dialog background is the label colour, not the background colour.
     */
    public MessageDialog(FtpAppletController appcontext, boolean flag, JFrame jframe, String title, String message)
    {
        super(jframe, title, true);
        app = appcontext;
        exitOnClose = flag;
        appcontext.registerWindow(this);
        setBackground(appcontext.getLabelColor());
        messageLabel = new JLabel(message);
        messageLabel.setForeground(appcontext.getButtonColor());
        int columnwidths[] = {
            11, 0, 11
        };
        int rowheights[] = new int[0];
        HIGLayout higlayout = new HIGLayout(columnwidths, rowheights);
        HIGConstraints higconstraints = new HIGConstraints();
        contentPanel = new JPanel();
        contentPanel.setLayout(higlayout);
        buttonPanel = new DualFieldPanel(appcontext, this, this);
        contentPanel.setBackground(appcontext.getBackgroundColor());
        contentPanel.add(messageLabel, higconstraints.rc(2, 2));
        contentPanel.add(buttonPanel, higconstraints.rc(4, 2, ""));
        getContentPane().add(contentPanel);
        pack();
        setLocationRelativeTo(appcontext.getParentFrame());
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        handleEvent(actionevent);
    }

    @Override
    public void keyPressed(KeyEvent keyevent)
    {
    }

    /**
     * Enter is handled on release, not on press. A field with keyboard focus then confirms the
     * same way as a click.
     */
    @Override
    public void keyReleased(KeyEvent keyevent)
    {
        if (keyevent.getKeyCode() == KeyEvent.VK_ENTER)
        {
            handleEvent(keyevent);
        }
    }

    @Override
    public void keyTyped(KeyEvent keyevent)
    {
    }

    /**
     * A ListenedTextField source confirms the box. An ActionKeyButton source only closes it. Any
     * other source is ignored.
     */
    private void handleEvent(AWTEvent awtevent)
    {
        int flag = FtpAppletController.debugMode;
        Object source = awtevent.getSource();
        if ((source instanceof ListenedTextField))
        {
            // dispose comes before exit or return, so the modal box is gone before the controller
            // acts.
            if (exitOnClose)
            {
                dispose();
                app.exitApplication();
                // With debugMode nonzero the early returns are skipped. An exiting dialog then
                // also calls returnToMain and reaches the button check.
                if (flag == 0)
                {
                    return;
                }
            }
            dispose();
            app.returnToMain();
            if (flag == 0)
            {
                return;
            }
        }
        if ((source instanceof ActionKeyButton))
        {
            dispose();
        }
    }

    private FtpAppletController app;
    private boolean exitOnClose;
    private JLabel messageLabel;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    ImageIcon icon;

    private static final String text = xorDecode(toXorChars(""));

    // Decodes the obfuscated string constants.
    private static char[] toXorChars(String s)
{    
    char[] a=s.toCharArray(); 
    // A one-character input is XORed with 20 first.
    if (a.length == 1) {a[0] ^= 20;}
    return a;
}

    private static String xorDecode(char[] a)
    {
        // Each character is XORed with key character i % 5, and the result is interned.
        for (int i = 0, len = a.length; i < len; i++)
        { 
          a[i] = (char) (a[i] ^ "U\002NL\024".charAt(i % 5)); 
        } 
        return new String(a).intern(); 
    }
}
