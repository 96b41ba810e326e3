/*
 * A modal AWT dialog that shows three labels above an OkButton and closes itself when the button
 * reports an action. Its texts come from a six-entry static table filled by obf0. FtpClient.debug
 * and the controller applet's debugMode decide which texts the first two labels show. The button's
 * text is the controller parameter named by strings[0].
 */
package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class MessageDialog extends Dialog implements ActionListener, KeyListener  {
  private Panel contentPanel;
  private Panel buttonPanel;
  private Label  messageLabel , detailLabel, hintLabel;
  private OkButton   okButton;

  /**
   * These initializers read strings, which the static block fills when the class loads, before any
   * constructor can run.
   */
  private String errorText = strings[1];
  private String warningText = strings[3];
  private String infoText = strings[2];
  private String closeText = strings[5];

  public MessageDialog(FtpClient controller, Frame parent , String title) {
    // Passing true makes the dialog modal, so showing it blocks input to the parent frame until it
    // is disposed.
    super(parent, title, true);

    contentPanel = new Panel();
    buttonPanel = new Panel();

    // The grid has three columns and nine rows. The 11 and 5 entries frame and separate the four
    // rows that hold the labels and the button panel.
    RowColumnLayout layout = new RowColumnLayout(
            new int[]{ 11, 0, 11 },
            new int[]{ 11, 0, 5, 0, 5, 0, 5, 0, 11 });

    LayoutBuilder builder = new LayoutBuilder();
    contentPanel.setLayout(layout);
    
    // With FtpClient.debug false, debugMode picks errorText with closeText, or warningText with
    // infoText. With it true, only detailLabel is created here.
    boolean runtime;
    runtime = FtpClient.debug;
    if(!runtime) {
        if(controller.applet.debugMode){
            messageLabel = new Label(errorText);
            detailLabel = new Label(closeText);
        } else {
            messageLabel = new Label(warningText);
            detailLabel = new Label(infoText);
        }
    } else {
            detailLabel = new Label(infoText);
    }

    hintLabel = new Label(strings[4]);
    // The dialog is passed in both listener positions, and the button text is read from the
    // controller parameter named by strings[0].
    okButton = new OkButton(this, this, controller, controller.getParameter(strings[0]));
    buttonPanel.add(okButton);

    contentPanel.add(messageLabel, builder.placeAt2(2, 2));
    contentPanel.add(detailLabel, builder.placeAt2(4, 2));
    contentPanel.add(hintLabel, builder.placeAt2(6, 2));
    contentPanel.add(buttonPanel, builder.placeAtWithText2(8, 2, ""));

    add(contentPanel);
    // pack sizes the dialog to the preferred sizes reported through its layout.
    pack();
  }

  /**
   * Only an OkButton source closes the dialog; dispose releases its native resources.
   */
  public  void actionPerformed(ActionEvent e) {
    if (e.getSource() instanceof OkButton) {
      this.dispose();
    }
  }

  /**
   * The key handlers are empty, so keys do nothing beyond default component behavior.
   */
  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }

private static String obf0(){
	String obfString = "";
	char[] obfStringCharAry = obfString.toCharArray();
	// The keys are 41, 65, 14, 67 and 101 by index modulo 5; index 5 wraps to 41.
	for (int i = 0, j = obfStringCharAry.length; i < j; i++) {
		char obfStringChar = obfStringCharAry[i];
		int obfStringKey;
		switch (i % 5) {
            case 0:  {
            	obfStringKey = 41;
                break;
            }
            case 1:  {
            	obfStringKey = 65;
                break;
            }
            case 2:  {
            	obfStringKey = 14;
                break;
            }
            case 3:  {
            	obfStringKey = 67;
                break;
            }
            default: {
            	obfStringKey = 101;
                break;
            }
        }
		obfStringChar = (char) (obfStringChar ^ obfStringKey);
		obfStringCharAry[i] = obfStringChar;
}
	return (String.valueOf(obfStringCharAry)).intern();
}
  
private static String[] strings;

  static {
  	// The six entries are assigned in order before the array is published to strings.
  	String[] tmpStrings = new String[6];
  	tmpStrings[0] = obf0();
  	tmpStrings[1] = obf0();
  	tmpStrings[2] = obf0();
  	tmpStrings[3] = obf0();
  	tmpStrings[4] = obf0();
  	tmpStrings[5] = obf0();
  	strings = tmpStrings;
  }
}
