package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class AboutDialog extends JDialog {

    FtpAppletController session = null;

    public AboutDialog(Frame parent, FtpAppletController session) {
        super(parent, session.getResources().getString(strings[9]));

        this.session = session;
        setBackground(session.getBackgroundColor());

        // build dialog layout
        buildLayout();

        pack();
        setLocationRelativeTo(parent);
    }

    private void buildLayout() {
        setBackground(session.getBackgroundColor());

        setLayout(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.HORIZONTAL;

        // add logo
        gc.gridx = 0;
        gc.gridy = 0;
        ImageIcon icon = new ImageIcon(AboutDialog.class.getResource(strings[6]));
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(session.getBackgroundColor());
        panel.add(new JLabel(icon));
        add(panel, gc);

        // text labels
        final JPanel labelPanel = new JPanel();
        labelPanel.setBackground(session.getBackgroundColor());
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));

        final JLabel textLabel = new JLabel(session.getResources().getString(strings[1]));
        textLabel.setHorizontalAlignment(SwingConstants.CENTER);
        textLabel.setVerticalAlignment(SwingConstants.CENTER);
        textLabel.setFont(new Font(strings[8], Font.PLAIN, 12));
        textLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 1, 10));

        labelPanel.add(textLabel);

        final JLabel textLabel2 = new JLabel(session.getResources().getString(strings[2]));
        textLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        textLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        textLabel2.setVerticalAlignment(SwingConstants.CENTER);
        textLabel2.setFont(new Font(strings[8], Font.PLAIN, 12));
        textLabel2.setBorder(BorderFactory.createEmptyBorder(1, 12, 5, 10));

        labelPanel.add(textLabel2);

        gc.gridx = 0;
        gc.gridy = 1;
        add(labelPanel, gc);

        //buttons
        panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel.setBackground(session.getBackgroundColor());

        panel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 10));
        final JButton linkButton = new JButton(new ImageIcon(AboutDialog.class.getResource(strings[7])));
        linkButton.setBorder(BorderFactory.createEmptyBorder());
        linkButton.setContentAreaFilled(false);
        linkButton.addActionListener(new BrowseLinkListener(this));

        panel.add(linkButton);

        final JButton docsLinkButton = new JButton(new ImageIcon(AboutDialog.class.getResource(strings[5])));
        docsLinkButton.setBorder(BorderFactory.createEmptyBorder());
        docsLinkButton.setContentAreaFilled(false);
        docsLinkButton.addActionListener(new SettingsActionListener(this));

        panel.add(docsLinkButton);

        gc.gridx = 0;
        gc.gridy = 2;
        add(panel, gc);

        // separator
        gc.gridx = 0;
        gc.gridy = 3;
        add(new JSeparator(SwingConstants.HORIZONTAL), gc);

        // spacer
        gc.gridx = 0;
        gc.gridy = 4;
        add(Box.createRigidArea(new Dimension(1, 1)), gc);

        panel = new JPanel();
        panel.setBackground(session.getBackgroundColor());
        panel.setLayout(new FlowLayout(FlowLayout.CENTER));
        JCheckBox checkBox = new JCheckBox();
        checkBox.setText(session.getResources().getString(strings[4]));
        checkBox.setBackground(session.getBackgroundColor());
        boolean show = !shouldShowOnStartup();
        checkBox.setSelected(show);
        panel.add(checkBox);

        // spacer
        panel.add(Box.createRigidArea(new Dimension(150, 1)));
        JButton button = new JButton(session.getResources().getString(strings[3]));
        button.setBackground(session.getBackgroundColor());
        button.addActionListener(new ClosePrefsListener(this, checkBox));

        panel.add(button);

        gc.gridx = 0;
        gc.gridy = 5;
        add(panel, gc);
    }

    public static boolean shouldShowOnStartup() {
        boolean showDialog;
        if (!SettingsStore.hasSetting(strings[0])) {
            showDialog = true;
        } else {
            String dontStartup = SettingsStore.getSetting(strings[0]);
            Boolean showOnStartup = new Boolean(dontStartup);
            showDialog = showOnStartup.booleanValue();
        }
        return showDialog;
    }

    private static final String[] strings = new String[10];
    private static final String title;

    static {
        strings[0] = decodeString(toXorChars(""));
        strings[1] = decodeString(toXorChars(""));
        strings[2] = decodeString(toXorChars(""));
        strings[3] = decodeString(toXorChars(""));
        strings[4] = decodeString(toXorChars(""));
        strings[5] = decodeString(toXorChars(""));
        strings[6] = decodeString(toXorChars(""));
        strings[7] = decodeString(toXorChars(""));
        strings[8] = decodeString(toXorChars(""));
        strings[9] = decodeString(toXorChars(""));
        title = decodeString(toXorChars(""));
    }

    private static char[] toXorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 17);
        }
        return c;
    }

    private static String decodeString(char[] s) {
        char[] k = s;
        int n = k.length;
        for (int i = 0; i < n; i++) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 17;
            }
            k[i] = (char) (k[i] ^ key);
        }
        return new String(k).intern();
    }
}
