package com.elrorio.ftpapplet;

import app.layout.LayoutSpec;
import app.layout.ColumnLayout;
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

public class ConnectionSettingsDialog extends Dialog implements ActionListener, KeyListener, ItemListener
{
  private FtpAppletPanel controller;
  private boolean showExtended = false;
  private Label hostLabel;
  private Label portLabel;
  private Label userLabel;
  private Label modeLabel;
  private Label proxyLabel;
  private TextField hostField;
  private TextField portField;
  private TextField userField;
  private TextField passwordField;
  private TextField proxyHostField;
  private TextField proxyPortField;
  private Choice modeChoice;
  private Checkbox anonymousCheckbox;
  private Checkbox passiveCheckbox;
  private Checkbox proxyCheckbox;
  private ButtonPanel buttons;
  private ConnectionSettings settings;
  private static String[] strings;
  static
  {
    String[] ss = new String[14];
    
    char[] cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[0] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[1] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[2] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[3] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[4] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[5] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[6] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[7] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[8] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[9] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[10] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[11] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[12] = new String(cArray).intern();
    cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x8, 0x17, 0x76, 0x38, 0x3a })[i % 5]; 
    }
    ss[13] = new String(cArray).intern();
    strings = ss;
  }

  public ConnectionSettingsDialog(FtpAppletPanel apanel, Frame aframe, String s, boolean flag)
  {
    super(aframe, s, true);
    LayoutSpec layoutspec;
    controller = apanel;
    showExtended = flag;
    settings = controller.getSettings();
    Panel panel = new Panel();
    Panel panel1 = new Panel();
    int[] columns = { 5, 0, 5, -6, 5, 0, 5 };
    // The extended dialog needs two more rows for the mode choice
    int[] rows = flag
      ? new int[] { 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 0, 0 }
      : new int[] { 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 0, 0 };
    ColumnLayout tablelayout = new ColumnLayout(columns, rows);
    ColumnLayout tablelayout1 = new ColumnLayout(new int[] { 5, 0, 5 }, new int[] { 5, 0, 5, 0, 5 });
    layoutspec = new LayoutSpec();
    panel1.setLayout(tablelayout);
    panel.setLayout(tablelayout1);
    hostLabel = new Label(controller.getMessage(strings[8]));
    portLabel = new Label(controller.getMessage(strings[9]));
    userLabel = new Label(controller.getMessage(strings[1]));
    proxyLabel = new Label(controller.getMessage(strings[6]));
    if (flag)
    {
      modeLabel = new Label(controller.getMessage(strings[2]));
    }
    hostField = new TextField(settings.getHost());
    hostField.setEnabled(controller.isMenuEnabledE());
    hostLabel.setEnabled(controller.isMenuEnabledE());
    portField = new TextField(String.valueOf(settings.getPort()), 4);
    portField.setEnabled(controller.isMenuEnabledE());
    userField = new TextField(settings.getUser());
    passwordField = new TextField(settings.getPassword());
    passwordField.setEchoChar('*');
    proxyHostField = new TextField(settings.getProxyHost());
    proxyHostField.setEnabled(settings.isProxyEnabled());
    proxyPortField = new TextField(String.valueOf(settings.getProxyPort()), 4);
    proxyPortField.setEnabled(settings.isProxyEnabled());
    if (flag)
    {
      modeChoice = new Choice();
      modeChoice.addItemListener(this);
      modeChoice.add(strings[10]);
      modeChoice.add(strings[7]);
      if (settings.isAlternateMode())
      {
        modeChoice.select(strings[7]);
      }
    }
    anonymousCheckbox = new Checkbox(controller.getMessage(strings[5]));
    if (settings.getUser() != null && 
        settings.getUser().equalsIgnoreCase(strings[0]))
    {
      anonymousCheckbox.setState(true);
    }
    anonymousCheckbox.addItemListener(this);
    anonymousCheckbox.setEnabled(controller.isMenuEnabledG());
    passiveCheckbox = new Checkbox(controller.getMessage(strings[4]), settings.isPassive());
    passiveCheckbox.setEnabled(controller.isMenuEnabledH());
    proxyCheckbox = new Checkbox(controller.getMessage(strings[3]), settings.isProxyEnabled());
    proxyCheckbox.setEnabled(true);
    proxyCheckbox.addItemListener(this);
    buttons = new ButtonPanel(controller, this, this);
    if (flag)
    {
      panel1.add(hostLabel, layoutspec.setHeightWidth(2, 2));
      panel1.add(hostField, layoutspec.setHeightWidth(2, 4));
      panel1.add(portField, layoutspec.setHeightWidth(2, 6));
      panel1.add(portLabel, layoutspec.setHeightWidth(4, 2));
      panel1.add(userField, layoutspec.setHeightWidth(4, 4));
      panel1.add(anonymousCheckbox, layoutspec.setHeightWidth(4, 6));
      panel1.add(userLabel, layoutspec.setHeightWidth(6, 2));
      panel1.add(passwordField, layoutspec.setHeightWidth(6, 4));
      panel1.add(passiveCheckbox, layoutspec.setHeightWidth(6, 6));
      panel1.add(modeLabel, layoutspec.setHeightWidth(8, 2));
      panel1.add(modeChoice, layoutspec.setHeightWidth(8, 4));
      if (controller.isMenuEnabledI())
      {
        panel1.add(proxyCheckbox, layoutspec.setHeightWidth(10, 2));
        panel1.add(proxyLabel, layoutspec.setHeightWidth(12, 2));
        panel1.add(proxyHostField, layoutspec.setHeightWidth(12, 4));
        panel1.add(proxyPortField, layoutspec.setHeightWidth(12, 6));
      }
    } else
    {
      panel1.add(hostLabel, layoutspec.setHeightWidth(2, 2));
      panel1.add(hostField, layoutspec.setHeightWidth(2, 4));
      panel1.add(portField, layoutspec.setHeightWidth(2, 6));
      panel1.add(portLabel, layoutspec.setHeightWidth(4, 2));
      panel1.add(userField, layoutspec.setHeightWidth(4, 4));
      panel1.add(anonymousCheckbox, layoutspec.setHeightWidth(4, 6));
      panel1.add(userLabel, layoutspec.setHeightWidth(6, 2));
      panel1.add(passwordField, layoutspec.setHeightWidth(6, 4));
      panel1.add(passiveCheckbox, layoutspec.setHeightWidth(6, 6));
      if (controller.isMenuEnabledI())
      {
        panel1.add(proxyCheckbox, layoutspec.setHeightWidth(8, 2));
        panel1.add(proxyLabel, layoutspec.setHeightWidth(10, 2));
        panel1.add(proxyHostField, layoutspec.setHeightWidth(10, 4));
        panel1.add(proxyPortField, layoutspec.setHeightWidth(10, 6));
      }
    }
    panel.add(panel1, layoutspec.setHeightWidth(2, 2));
    panel.add(buttons, layoutspec.setHeightWidthLabel(4, 2, ""));
    add(panel);
    pack();
    FtpAppletPanel.centerWindow(this);
    show();
  }

  public ConnectionSettingsDialog(FtpAppletPanel apanel, Frame aframe, String s)
  {
    this(apanel, aframe, s, false);
  }

  private void handleAction(AWTEvent awtevent)
  {
    Object obj = awtevent.getSource();
    if(obj instanceof OkButton)
    {
      settings.setHost(hostField.getText());
      settings.setUser(userField.getText());
      settings.setPassword(passwordField.getText());
      try
      {
        int i = Integer.parseInt(portField.getText());
        settings.setPort(i);
      } catch (Exception exception)
      {
        portField.setText(strings[13]);
        settings.setPort(21);
      }
      settings.setPassive(passiveCheckbox.getState());
      settings.setAnonymous(false);
      boolean flag = showExtended;
      if(flag)
      {
        flag = modeChoice.getSelectedItem().equals(strings[7]);
        if(!flag)
        {
          settings.setAlternateMode(false);
        }
      }
      flag = proxyCheckbox.getState();
      if(flag)
      {
        controller.connect( proxyHostField.getText(), proxyPortField.getText());
      }
      controller.replaceSettings(settings);
      dispose();
      (new ConnectThread(controller)).start();
      return;
    }
    if(obj instanceof CancelButton)
    {
      dispose();
    }
  }

  public void itemStateChanged(ItemEvent itemevent)
  {
    Object obj = itemevent.getSource();
    if(obj instanceof Checkbox)
    {
      if (obj == anonymousCheckbox)
      {
        if (anonymousCheckbox.getState())
        {
          userField.setText(strings[0]);
          passwordField.setText(strings[12]);
        }
      }
      else if (obj == proxyCheckbox)
      {
        if (proxyCheckbox.getState())
        {
          proxyHostField.setEnabled(true);
          proxyPortField.setEnabled(true);
          settings.setProxyEnabled(true);
        }
        else
        {
          proxyHostField.setEnabled(false);
          proxyPortField.setEnabled(false);
          settings.setProxyEnabled(false);
        }
      }
      else
      {
        return;
      }
    }
    else
    {
      if(obj instanceof Choice)
      {
        boolean flag = modeChoice.getSelectedItem().equals(strings[7]);
        if(flag)
        {
          portField.setText(strings[11]);
          passiveCheckbox.setEnabled(false);
          anonymousCheckbox.setEnabled(false);
          settings.setAlternateMode(true);
        } else
        {
          portField.setText(strings[13]);
          passiveCheckbox.setEnabled(controller.isMenuEnabledH());
          anonymousCheckbox.setEnabled(controller.isMenuEnabledG());
          settings.setAlternateMode(false);
        }
      }
      return;
    }
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    handleAction(actionevent);
  }

  public void keyPressed(KeyEvent keyevent)
  {
  }

  public void keyReleased(KeyEvent keyevent)
  {
  }

  public void keyTyped(KeyEvent keyevent)
  {
  }
}
