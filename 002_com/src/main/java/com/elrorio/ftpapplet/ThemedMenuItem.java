package com.elrorio.ftpapplet;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Menu item that takes its colors from the controller.
 */
public class ThemedMenuItem extends JMenuItem {

    /**
     * Reference to the local Controller owning the custom Actions.
     */
    protected FtpAppletController theme;


    /**
     * Constructor.
     *
     * <p>
     * Applies the controller's colors, a plain font and the given listener.
     *
     * @param listener the AWT Listener that performs actions
     * @param theme    the Theme to display the action with
     * @param itemName the Caption for the newly created ThemedMenuItem
     */
    public ThemedMenuItem(ActionListener listener, FtpAppletController theme, String itemName) {
        super(itemName);
        applyTheme(listener, theme, itemName);
    }


    private void applyTheme(ActionListener listener, FtpAppletController theme, String itemName) {
        this.theme = theme;
        setBackground(theme.getPanelColor());
        setForeground(theme.getBorderColor());
        addActionListener(listener);
        Font font = getFont();
        setFont(font.deriveFont(Font.PLAIN));
    }


}
