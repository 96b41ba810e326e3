/*
 * Shows a modal AWT dialog where the user edits the client's connection settings (host, port,
 * user, password, passive mode, proxy and, in the isCC variant, a mode choice) and then starts a
 * connection. The constructor builds the field grid in dialogPanelNorth, wraps it with the button
 * panel in dialogPanelSouth, and stays in show() until the dialog is disposed. The dialog listens
 * to its own checkboxes, choice and buttons. Item changes update field states, and some settings,
 * at once. The OK button copies every field into the settings object, saves it and hands off to a
 * TransferThread.
 */
package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ConnectionDialog extends Dialog implements ActionListener, KeyListener, ItemListener {

    private FtpClient client;

    /**
     * Copied from isCC; processUserAction relies on it to know that modeChoice was created, since
     * it stays null otherwise.
     */
    private boolean advanced = false;

    private Label hostLabel, portLabel, userLabel, proxyLabel
                , directoryLabel;

    private TextField hostField, portField, userField, passwordField
                    , directoryField, retriesField;

    private Choice modeChoice;

    private Checkbox anonymousBox, passiveBox, proxyBox;

    private ButtonPanel buttonPanel;

    private ConnectionSettings settings;

    /**
     * Filled once at class load; the code reads indices 0 to 13, so the table must keep at least
     * fourteen entries.
     */
    private static String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    /**
     * XORs each character with one of five keys picked by position modulo 5, so position 7 gives 7
     * % 5 = 2 and uses 0x79, and returns the interned result.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0, k; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    k = 0x25;
                    break;
                case 1:
                    k = 0x46;
                    break;
                case 2:
                    k = 0x79;
                    break;
                case 3:
                    k = 0x2C;
                    break;
                default:
                    k = 0x37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    public ConnectionDialog(FtpClient client, Frame parent, String title) {
        this(client, parent, title, false);
    }

    /**
     * isCC picks the larger layout, with an extra row for proxyLabel and modeChoice.
     */
    public ConnectionDialog(FtpClient client, Frame parent, String title, boolean isCC) {
        super(parent, title, true);

        this.client = client;
        advanced = isCC;

        // The settings object is held and written to directly, both by item events and by OK,
        // rather than through a working copy.
        this.settings = client.getSettings();

        add( dialogPanelSouth( dialogPanelNorth(client, isCC) ) );

        pack();
        FtpClient.centerOnScreen(this);
        // For a modal dialog show() does not return until the dialog is hidden or disposed, so the
        // constructor returns only after the user has finished.
        show();
    }

    private Panel dialogPanelNorth(FtpClient client, boolean isCC) {
        Panel centerPanel = new Panel();
        
        int cols [] = { 5, 0, 5, -6, 5, 0, 5 };
        int rows [] = isCC ? new int[16] : new int[14];

        // even rows get a gap of 5, the last three rows stay at zero
        for(int i = 0; i < rows.length - 2; i++) {
            // With 14 rows the loop covers indices 0 to 11, setting 0, 2, 4, 6, 8 and 10 to 5 and
            // leaving indices 12 and 13 at zero; with 16 rows, 14 and 15 stay zero.
            if(i % 2 != 0) continue;
            rows[i] = 5;
        }
                
        RowColumnLayout centerLayout = new RowColumnLayout(cols, rows);
        centerPanel.setLayout(centerLayout);
        LayoutBuilder centerBuilder = new LayoutBuilder();
        
        hostLabel = new Label( client.localize(strings[6]) );
        portLabel = new Label( client.localize(strings[12]) );
        userLabel = new Label( client.localize(strings[9]) );
        directoryLabel = new Label( client.localize(strings[13]) );

        if(isCC) {
            proxyLabel = new Label( client.localize(strings[11]) );
        }

        hostField = new TextField(settings.getHost());
        // "true &" leaves the client flag unchanged, so the host field, its label and the port
        // field are editable only when the client allows host editing.
        hostField.setEnabled(true & client.isHostEditable());
        hostLabel.setEnabled(true & client.isHostEditable());
        portField = new TextField( String.valueOf( settings.getPort() ), 4);
        portField.setEnabled(true & client.isHostEditable());
        userField = new TextField(settings.getUsername());
        passwordField = new TextField(settings.getPassword());
        passwordField.setEchoChar('*');

        // These two fields start from the proxy host and SOCKS port and are enabled only when
        // tunneling is on; itemStateChanged toggles them as proxyBox changes.
        directoryField = new TextField(settings.getProxyHost());
        directoryField.setEnabled( settings.isTunneled() );
        retriesField = new TextField(String.valueOf(settings.getSocksPort()), 4);
        retriesField.setEnabled( settings.isTunneled() );

        if(isCC) {
            modeChoice = new Choice();
            modeChoice.addItemListener(this);
            modeChoice.add( strings[7] );
            modeChoice.add( strings[0] );
            // When settings are not connected, the AWT Choice keeps its first added item,
            // strings[7], selected.
            if(settings.isConnected()) {
                modeChoice.select( strings[0] );
            }
        }

        anonymousBox = new Checkbox( client.localize(strings[8]) );
        // The null check guards equalsIgnoreCase; the box starts ticked when the stored username
        // matches strings[4], the same text itemStateChanged writes when the box is ticked.
        if( settings.getUsername() != null && settings.getUsername().equalsIgnoreCase(strings[4])) {
            anonymousBox.setState(true);
        }
        anonymousBox.addItemListener(this);
        anonymousBox.setEnabled(true & client.isAnonymousAllowed());

        passiveBox = new Checkbox( client.localize(strings[5]), settings.isPassive() );
        passiveBox.setEnabled(true & client.isPassiveEditable());

        proxyBox = new Checkbox( client.localize(strings[10]), settings.isTunneled() );
        proxyBox.setEnabled(true & true);
        proxyBox.addItemListener(this);

        // Created here but added in dialogPanelSouth, so the constructor must call
        // dialogPanelNorth first or a null panel would be added.
        buttonPanel = new ButtonPanel(client, this, this);

        // The isCC layout puts proxyLabel and modeChoice in row 8, which moves the proxy rows down
        // by two; the proxy rows are added only when the client allows a proxy, though their
        // components are built either way.
        if(isCC) {
            centerPanel.add(hostLabel, centerBuilder.placeAt2(2, 2));
            centerPanel.add(hostField, centerBuilder.placeAt2(2, 4));
            centerPanel.add(portField, centerBuilder.placeAt2(2, 6));

            centerPanel.add(portLabel, centerBuilder.placeAt2(4, 2));
            centerPanel.add(userField, centerBuilder.placeAt2(4, 4));
            centerPanel.add(anonymousBox, centerBuilder.placeAt2(4, 6));

            centerPanel.add(userLabel, centerBuilder.placeAt2(6, 2));
            centerPanel.add(passwordField, centerBuilder.placeAt2(6, 4));
            centerPanel.add(passiveBox, centerBuilder.placeAt2(6, 6));

            centerPanel.add(proxyLabel, centerBuilder.placeAt2(8, 2));
            centerPanel.add(modeChoice, centerBuilder.placeAt2(8, 4));

            if(true & client.isProxyAllowed()) {
                centerPanel.add(proxyBox, centerBuilder.placeAt2(10, 2));
                centerPanel.add(directoryLabel, centerBuilder.placeAt2(12, 2));
                centerPanel.add(directoryField, centerBuilder.placeAt2(12, 4));
                centerPanel.add(retriesField, centerBuilder.placeAt2(12, 6));
            }
        } else {
            centerPanel.add(hostLabel, centerBuilder.placeAt2(2, 2));
            centerPanel.add(hostField, centerBuilder.placeAt2(2, 4));
            centerPanel.add(portField, centerBuilder.placeAt2(2, 6));

            centerPanel.add(portLabel, centerBuilder.placeAt2(4, 2));
            centerPanel.add(userField, centerBuilder.placeAt2(4, 4));
            centerPanel.add(anonymousBox, centerBuilder.placeAt2(4, 6));

            centerPanel.add(userLabel, centerBuilder.placeAt2(6, 2));
            centerPanel.add(passwordField, centerBuilder.placeAt2(6, 4));
            centerPanel.add(passiveBox, centerBuilder.placeAt2(6, 6));

            if(true & client.isProxyAllowed()) {
                centerPanel.add(proxyBox, centerBuilder.placeAt2(8, 2));
                centerPanel.add(directoryLabel, centerBuilder.placeAt2(10, 2));
                centerPanel.add(directoryField, centerBuilder.placeAt2(10, 4));
                centerPanel.add(retriesField, centerBuilder.placeAt2(10, 6));
            }
        }

        return centerPanel;
    }

    // outer panel holding the input fields above the buttons
    private Panel dialogPanelSouth(Panel centerPanel) {
        Panel southPanel = new Panel();

        int cols [] = { 5, 0, 5 };
        int rows[] = { 5, 0, 5, 0, 5 };
        RowColumnLayout pLayout = new RowColumnLayout(cols, rows);

        southPanel.setLayout(pLayout);
        LayoutBuilder builder = new LayoutBuilder();

        southPanel.add(centerPanel, builder.placeAt2(2, 2));
        southPanel.add(buttonPanel, builder.placeAtWithText2(4, 2, ""));

        return southPanel;
    }

    private void processUserAction(AWTEvent event) {

        Object object = event.getSource();
        // Only an OkButton source applies settings; a CancelButton only disposes, and any other
        // source is ignored.
        boolean authorized = object instanceof OkButton;
        if(authorized) {

            settings.setHost( hostField.getText() );
            settings.setUsername( userField.getText() );
            settings.setPassword( passwordField.getText() );
            try {
                // Any failure, such as empty or "abc" text, falls back to port 21 and resets the
                // field to strings[1]; no range check is made, so "70000" is stored as is.
                int port = Integer.parseInt( portField.getText() );
                settings.setPort(port);
            } catch(Exception e) {
                portField.setText( strings[1] );
                settings.setPort(21);
            }
            settings.setPassive( passiveBox.getState() );
            settings.setEncoded(false);
            // Guards modeChoice, which exists only in advanced mode; here the connected flag can
            // only be cleared, and itemStateChanged is what sets it to true.
            if(advanced) {
                if( !modeChoice.getSelectedItem().equals(strings[0]) ) {
                    settings.setConnected(false);
                }
            }
            // An unticked box calls nothing here; the tunneled flag was already cleared when the
            // box was unticked.
            if(proxyBox.getState()) {
                client.setProxy(directoryField.getText(), retriesField.getText());
            }
            // Saving before the thread starts means its constructor sees the values just entered.
            client.saveSettings(settings);

            dispose();

            // The connection work runs on its own thread instead of the AWT event thread.
            new TransferThread(client).start();

            return;
        }

        if(object instanceof CancelButton) {
            dispose();
        }

    }

    // handles the anonymous and proxy checkboxes and the mode choice
    public void itemStateChanged(ItemEvent event) {

        Object source = event.getSource();

        if(source instanceof Checkbox) {
            if(source == anonymousBox) {

                // Unticking leaves the anonymous user and password in place.
                if(!anonymousBox.getState()) {
                    return;
                }
                userField.setText( strings[4] );
                passwordField.setText( strings[3] );
                return;
            }

            if(source != proxyBox) {
                return;
            }
            // The tunneled flag is written to settings at once, not on OK, so it stays changed
            // even if the dialog is then cancelled.
            if(proxyBox.getState()) {
                directoryField.setEnabled(true);
                retriesField.setEnabled(true);
                settings.setTunneled(true);
            } else {
                directoryField.setEnabled(false);
                retriesField.setEnabled(false);
                settings.setTunneled(false);
            }
            return;
        }

        boolean powerUser;
        // Sets powerUser only to filter out sources that are not a Choice; the value is then
        // replaced by the selection test.
        if(!(powerUser = source instanceof Choice))
        return;

        // Selecting strings[0] sets the port text to strings[2], disables passive and anonymous
        // and marks settings connected; any other item restores strings[1] and the client
        // permissions. Checkbox states are left as they are; only their enabled flag changes.
        powerUser = modeChoice.getSelectedItem().equals(strings[0]);
        if(powerUser) {
            portField.setText( strings[2] );
            passiveBox.setEnabled(false);
            anonymousBox.setEnabled(false);
            settings.setConnected(true);
            return;
        }

        portField.setText( strings[1] );
        passiveBox.setEnabled( client.isPassiveEditable() );
        anonymousBox.setEnabled( client.isAnonymousAllowed() );
        settings.setConnected(false);
    }

    /**
     * Every action event goes to processUserAction, which decides by the type of its source.
     */
    public void actionPerformed(ActionEvent e) {
        processUserAction(e);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

}
