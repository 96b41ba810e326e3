package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PromptDialog {
    private static final Dimension DIALOG_SIZE = new Dimension(400, 160);
    private final FtpAppletController owner;
    private final JDialog dialog;
    private final JLabel promptLabel;
    private final JLabel urlLabel;
    private final JLabel detailLabel;
    private final JLabel hostLabel;
    private final JLabel valueLabel;
    private final JButton yesButton;
    private final JButton noButton;
    private final JButton helpButton;
    private HostKeyListener listener;
    private static final String[] strings = {xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))};

    public PromptDialog(Frame frame, FtpAppletController owner) {
        this.owner = owner;
        this.dialog = new JDialog(frame);
        this.promptLabel = new JLabel();
        this.urlLabel = new JLabel();
        this.detailLabel = new JLabel();
        this.hostLabel = new JLabel();
        this.valueLabel = new JLabel();
        this.yesButton = new JButton();
        this.noButton = new JButton();
        this.helpButton = new JButton();
        this.buildUi();
    }

    public void setListener(HostKeyListener listener) {
        this.listener = listener;
        this.dialog.setVisible(true);
    }

    public void close() {
        this.dialog.dispose();
    }

    public void setDetail(String detail) {
        this.detailLabel.setText(detail);
    }

    public void setValue(String value) {
        this.valueLabel.setText(value);
    }

    private void buildUi() {
        this.configureDialog();
        this.addListeners();
        this.applyTexts();
    }

    protected void onYes() {
        this.listener.onAcceptPermanently(this);
    }

    protected void onNo() {
        this.listener.onAcceptOnce(this);
    }

    protected void onHelp() {
        this.listener.onReject(this);
    }

    private void configureDialog() {
        this.dialog.setContentPane(this.buildContentPanel());
        this.dialog.setBackground(this.owner.getBackgroundColor());
        this.dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.dialog.setModal(true);
        this.dialog.setSize(DIALOG_SIZE);
        this.dialog.setResizable(false);
        if (this.owner.getContainer() instanceof JFrame) {
            this.dialog.setLocationRelativeTo(this.owner.getContainer());
            if (FtpAppletController.flag == 0) return;
        }
        FtpAppletController.centerWindow(this.dialog);
    }

    private JComponent buildContentPanel() {
        JPanel contentPanel = new JPanel(new BorderLayout(0, 0));
        contentPanel.add(this.buildInfoPanel(), strings[1]);
        contentPanel.add(this.buildButtonPanel(), strings[0]);
        return contentPanel;
    }

    private JComponent buildInfoPanel() {
        JPanel infoPanel = new JPanel(new MigLayout(strings[2], strings[3], strings[4]));
        infoPanel.add(this.promptLabel, strings[5]);
        infoPanel.add(this.urlLabel);
        infoPanel.add(this.detailLabel, strings[5]);
        infoPanel.add(this.hostLabel);
        infoPanel.add(this.valueLabel);
        infoPanel.setBackground(this.owner.getBackgroundColor());
        infoPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(0), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        return infoPanel;
    }

    private JComponent buildButtonPanel() {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(this.yesButton, strings[6]);
        buttonPanel.add(this.noButton);
        buttonPanel.add(this.helpButton);
        buttonPanel.setBackground(this.owner.getBackgroundColor());
        return buttonPanel;
    }

    private void addListeners() {
        this.dialog.addWindowListener(new WindowCloseAdapter2(this));
        this.yesButton.addActionListener(new YesActionForwarder(this));
        this.noButton.addActionListener(new DelegatingActionListener4(this));
        this.helpButton.addActionListener(new DelegatingActionListener5(this));
    }

    private void applyTexts() {
        this.dialog.setTitle(this.owner.getString(strings[10]));
        this.promptLabel.setText(this.owner.getString(strings[7]));
        this.urlLabel.setText(this.owner.getString(strings[11]));
        this.hostLabel.setText(this.owner.getString(strings[9]));
        this.yesButton.setText(this.owner.getString(strings[8]));
        this.noButton.setText(this.owner.getString(strings[12]));
        this.helpButton.setText(this.owner.getString(strings[13]));
        com.elrorio.SwingLayouts.equalizeWidths(this.yesButton, this.noButton, this.helpButton);
    }

    private static char[] toXorChars(String inputString) {
        char[] inputcharArray = inputString.toCharArray();
        if (inputcharArray.length == 1) {
            inputcharArray[0] ^= 9;
        }
        return inputcharArray;
    }

    // Decodes an XOR-masked string using a five-byte repeating key
    private static String xorDecode(char[] x) {
        char[] cArray = x;
        int nc = x.length;
        int n = 0;
        while ((nc = (int) nc) > n) {
            switch (n % 5) {
                case 0: {
                    cArray[n] = (char) (cArray[n] ^ 0x1B);
                    break;
                }
                case 1: {
                    cArray[n] = (char) (cArray[n] ^ 0x37);
                    break;
                }
                case 2: {
                    cArray[n] = (char) (cArray[n] ^ 0x65);
                    break;
                }
                case 3: {
                    cArray[n] = (char) (cArray[n] ^ 0x45);
                    break;
                }
                default: {
                    cArray[n] = (char) (cArray[n] ^ 9);
                }
            }
            ++n;
        }
        return new String(cArray).intern();
    }
}
