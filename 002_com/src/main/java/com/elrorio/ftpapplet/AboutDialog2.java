/*
 * Builds a modal about box for the controller's application. A content panel uses HIGLayout row
 * and column constraints to place up to three text labels and, outside an applet, an icon, while a
 * button panel holds one ListenedTextField. The constructor does all the work in one pass and ends
 * by packing and placing the dialog. The button's action and the window's close event both dispose
 * it. The static blocks must fill the text constants before the constructor reads them.
 */
package com.elrorio.ftpapplet;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog2
        extends JDialog
        implements ActionListener, KeyListener, WindowListener {

    private static final String defaultText;
    private static final String appletText;
    private static final String iconPath;
    private JPanel contentPanel;
    private JPanel buttonPanel;

    private JLabel messageLabel;
    private JLabel detailLabel;
    private JLabel yearLabel;
    private JLabel iconLabel;

    private ListenedTextField okButton;


    public static final String titleText;
    public static final String footerText;

    private FtpAppletController context = null;

    /**
     * Filled by the first static block: indexes 0 and 2 are the content-pane constraints, 1 is the
     * message key for the button label, and 3 and 4 surround the year.
     */
    private static final String[] strings;
    static{
        String[] strs = new String[5];
        strs[0] = decodeString(toKeyChars(""));
        strs[1] = decodeString(toKeyChars(""));
        strs[2] = decodeString(toKeyChars(""));
        strs[3] = decodeString(toKeyChars(""));
        strs[4] = decodeString(toKeyChars(""));
        strings = strs;
    }
    
    static {
    	defaultText = decodeString(toKeyChars(""));
    	titleText = decodeString(toKeyChars(""));
    	iconPath = decodeString(toKeyChars(""));
        footerText = decodeString(toKeyChars(""));
        appletText = decodeString(toKeyChars(""));
    }

    /*
     *  Creates new dialog box.
     *
     *@param  controller  application controller.
     *@param  frame       parent frame for this dialog.
     *@param  mainName    String title for this dialog.
     */
    public AboutDialog2(FtpAppletController controller, JFrame frame, String mainName) {
        super(frame, mainName, true);

        context = controller;



        Container parent = controller.getContainer();
        addWindowListener(this);

        contentPanel = new JPanel();
        buttonPanel = new JPanel();

        HIGLayout layout = new HIGLayout(new int[] {}, new int[] {
        });
        HIGConstraints con = new HIGConstraints();
        contentPanel.setLayout(layout);

        // Column for the three text labels; 4 leaves column 2 free for the icon, and the applet
        // case uses 2 because no icon is added there.
        int nextLine = 4;

        if (controller.isProductInfoShown()) {
            // An applet container gets the applet wording and any other container the default
            // wording; both share the footer line.
            if (parent instanceof JApplet) {

                nextLine = 2;

                HIGLayout spaceLayout = new HIGLayout(new int[]{25, 0, 25}, new int[]{});

                messageLabel = new JLabel(appletText);
                detailLabel = new JLabel(footerText);

            } else {

                int[] columns = new int[]{};

                messageLabel = new JLabel(defaultText);
                detailLabel = new JLabel(footerText);
            }
        }

        // Calendar field 1 is YEAR, so the label shows the current year between two fixed strings.
        Calendar today = Calendar.getInstance();

        yearLabel = new JLabel(strings[3] + today.get(1) + strings[4]);
        okButton = new ListenedTextField(this, this, context, context.getString(strings[1]));


        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        buttonPanel.add(okButton);

        // The icon is loaded from class resources only outside an applet and spans one column and
        // five rows, starting at row 2, column 2.
        if (!(parent instanceof JApplet)) {

            ImageIcon image = new ImageIcon(AboutDialog2.class.getResource(iconPath));
            iconLabel = new JLabel(image);
            contentPanel.add(iconLabel, con.rcwh(2, 2, 1, 5));
        }

        // The labels stack in rows 2, 4 and 6 of the column chosen above.
        contentPanel.add(messageLabel, con.rc(2, nextLine));
        contentPanel.add(detailLabel, con.rc(4, nextLine));
        contentPanel.add(yearLabel, con.rc(6, nextLine));

        getContentPane().add(contentPanel, strings[0]);
        getContentPane().add(buttonPanel, strings[2]);

        setResizable(false);
        setSize(300, 200);
        contentPanel.setBackground(controller.getBackgroundColor());
        buttonPanel.setBackground(controller.getBackgroundColor());

        // pack() resizes the dialog to its preferred size, replacing the 300 by 200 set above, so
        // placement uses the final size; a JFrame host centers the dialog over itself, and any
        // other host uses the controller's centering helper.
        pack();
        if (context.getContainer() instanceof JFrame){
            setLocationRelativeTo(context.getContainer());
        } else {
            FtpAppletController.centerWindow((Window) this);
        }
    }

    /**
     *  Closes the dialog when the button is clicked.
     *
     *@param  e  ActionEvent click on button
     */
    public void actionPerformed(ActionEvent e) {

        // Only events whose source is a ListenedTextField close the dialog: it is hidden, then
        // disposed.
        if (e.getSource() instanceof ListenedTextField) {
            setVisible(false);
            dispose();

        }
    }

    /**
     *  Handle keypressed in dialog box.
     *
     *@param  e  KeyEvent pressing key
     */
    public void keyPressed(KeyEvent e) {}


    /**
     *  Necessary to implement by Interface.
     *
     *@param  e  keyTyped event
     */
    public void keyTyped(KeyEvent e) {}

    /**
     *  Necessary to implement by Interface.
     *
     *@param  e  keyReleased event
     */
    public void keyReleased(KeyEvent e) {}

    public void windowIconified(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    /**
     * Closing from the title bar disposes the dialog, the same end state as pressing the button.
     */
    public void windowClosing(WindowEvent e) {
        dispose();
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Only a one-character input is changed, by XOR with a fixed constant; any other input comes
     * back as its char array unchanged, which decodeString then rewrites in place.
     */
    private static char[] toKeyChars(String str)
    {
        char[] arr;
        int n;
    
        arr = str.toCharArray();
        if (arr.length == 1)
        {
            n = 0;
            arr[n] = (char)(arr[n] ^ 74);
        }
        return arr;
    }

    /**
     * XORs each character in place with one of five constants picked by its index modulo 5, so
     * indexes 0, 5 and 10 share one constant, and interns the result.
     */
    private static String decodeString(char[] arr)
    {
        for (int n = 0; n < arr.length; n++) {
            arr[n] = (char)(arr[n] ^ ((n % 5) == 0 ? 42 :
                (n % 5) == 1 ? 82 :
                (n % 5) == 2 ? 5 :
                (n % 5) == 3 ? 104 : 74));
        }
        return new String(arr).intern();
    }
}
