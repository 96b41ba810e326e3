package com.elrorio.ftpapplet;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PromptDialog2 extends JDialog implements ActionListener, KeyListener {
    private JLabel label;
    JTextField textField;
    private JPanel panel;
    private DualFieldPanel buttons;
    private FtpAppletController controller;
    private String initialText;
    private boolean connectOnEnter;
    private FileListItem context;
    private static final String labelText = xorDecode(toXorChars(""));

    public PromptDialog2(FtpAppletController controller, FileListItem context, String initialText, boolean connectOnEnter, JFrame owner, String title) {
        super(owner, title, true);
        this.controller = controller;
        this.context = context;
        this.initialText = initialText;
        this.connectOnEnter = connectOnEnter;
        this.getContentPane().setBackground(controller.getBackgroundColor());
        int[] columnWidths = new int[3];
        columnWidths[0] = 11;
        columnWidths[1] = 0;
        columnWidths[2] = 11;
        int[] rowHeights = new int[0];
        HIGLayout layout = new HIGLayout(columnWidths, rowHeights);
        HIGConstraints constraints = new HIGConstraints();
        this.getContentPane().setLayout(layout);
        this.panel = new JPanel();
        this.panel.setBackground(controller.getBackgroundColor());
        this.label = new JLabel(controller.translate(labelText));
        this.label.setForeground(controller.getButtonColor());
        this.textField = new JTextField(initialText, 20);
        this.textField.setBackground(controller.getShadowColor());
        this.textField.setForeground(controller.getBorderColorOverride());
        this.textField.addActionListener(this);
        this.panel.add(this.label);
        this.panel.add(this.textField);
        this.getContentPane().add(this.panel, constraints.rc(2, 2));
        this.buttons = new DualFieldPanel(controller, this, this, this.textField.getPreferredSize());
        this.getContentPane().add(this.buttons, constraints.rc(4, 2, ""));
        this.pack();
        this.textField.addFocusListener(new SelectAllOnFocus(this));
        controller.positionDialog(this);
    }

    public PromptDialog2(FtpAppletController controller, FileListItem context, String initialText, boolean connectOnEnter, JFrame owner, String title, String prompt) {
        super(owner, title, true);
        this.controller = controller;
        this.context = context;
        this.initialText = initialText;
        this.connectOnEnter = connectOnEnter;
        this.getContentPane().setBackground(controller.getBackgroundColor());
        int[] columnWidths = new int[3];
        columnWidths[0] = 11;
        columnWidths[1] = 0;
        columnWidths[2] = 11;
        int[] rowHeights = new int[0];
        HIGLayout layout = new HIGLayout(columnWidths, rowHeights);
        HIGConstraints constraints = new HIGConstraints();
        this.getContentPane().setLayout(layout);
        this.panel = new JPanel();
        this.panel.setBackground(controller.getBackgroundColor());
        this.label = new JLabel(prompt);
        this.label.setForeground(controller.getButtonColor());
        this.textField = new JTextField(initialText, 20);
        this.textField.setBackground(controller.getShadowColor());
        this.textField.setForeground(controller.getBorderColorOverride());
        this.textField.addActionListener(this);
        this.panel.add(this.label);
        this.panel.add(this.textField);
        this.getContentPane().add(this.panel, constraints.rc(2, 2));
        this.buttons = new DualFieldPanel(controller, this, this, this.textField.getPreferredSize());
        this.getContentPane().add(this.buttons, constraints.rc(4, 2, ""));
        this.pack();
        this.textField.addFocusListener(new SelectAllFocusListener(this));
        controller.positionDialog(this);
    }

    public FileListItem getContext() {
        return this.context;
    }

    public void setContext(FileListItem context) {
        this.context = context;
    }

    public void selectText() {
        this.textField.selectAll();
    }

    public void setText(String text) {
        this.initialText = text;
        this.textField.setText(text);
        this.textField.requestFocus();
    }

    public void setConnectOnEnter(boolean connectOnEnter) {
        this.connectOnEnter = connectOnEnter;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.submit(event);
    }

    @Override
    public void keyReleased(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.VK_ENTER) {
            this.submit(event);
        }

    }

    private void submit(AWTEvent event) {
        int flag = FtpAppletController.flag;
        if(this.connectOnEnter && !this.controller.getTransfer().isConnected()) {
            try {
                this.controller.retryConnection();
            } catch (Exception e) {
            }
        }

        Object source = event.getSource();
        if(source instanceof ListenedTextField || source instanceof JTextField) {
            String text = this.textField.getText();
            if(this.connectOnEnter) {
                this.controller.handleRemoteInput(this.initialText, text, this.context);
                if(flag != 0) {
                    this.controller.handleLocalInput(this.initialText, text, this.context);
                }
            } else {
                this.controller.handleLocalInput(this.initialText, text, this.context);
            }

            if(flag == 0) {
                return;
            }
        }

        if(source instanceof ActionKeyButton) {
            this.controller.cancelPrompt();
        }

    }

    @Override
    public void keyPressed(KeyEvent event) {
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 14;
        }
        return chars;
    }

    // XOR-decodes a string constant with a five-key cycle
    private static String xorDecode(char[] chars) {
        int index = 0;
        int length = chars.length;

        while(length > index) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 14;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return (new String(chars)).intern();
    }
}
