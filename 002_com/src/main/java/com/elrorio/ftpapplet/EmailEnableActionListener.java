package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Action listener that saves the account settings and reloads the
 * transfer list model.
 */
class EmailEnableActionListener implements ActionListener {
  
  /** The check box indicator */ 
  final JCheckBox enableCheckBox;
  
  /** The email text field */ 
  final JTextField emailTextBox;
  
  /** The password text field */
  final JPasswordField passwordTextBox;
  
  /** The parent object */
  final SettingsDialog dialog;
  private static final String strings[] = {
    decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare("")),decode(prepare(""))
};
  
  /**
   * Constructor.
   * 
   * @param dialog The parent object.
   * @param enableCheckBox The check box widget.
   * @param emailTextBox The email text box.
   * @param passwordTextBox The password text widget.
   */
  EmailEnableActionListener(SettingsDialog dialog, JCheckBox enableCheckBox, JTextField emailTextBox, JPasswordField passwordTextBox) {
    this.dialog = dialog;
    this.enableCheckBox = enableCheckBox;
    this.emailTextBox = emailTextBox;
    this.passwordTextBox = passwordTextBox;
  }

  /**
   * Loads the stored configuration when enabled, saves the settings
   * and reloads the model.
   * 
   * @param e The event.
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    File savedConfig = null;
    String strategy = strings[1];
    
    
    
    if (enableCheckBox.isSelected()) {
      FileResult result = RemoteConfigStore.loadConfig(
          new com.elrorio.NameValue(
              emailTextBox.getText(), new String(passwordTextBox.getPassword())));
      if (!result.isSuccess()) {
        JOptionPane.showMessageDialog(
            dialog.app.getContainer(), 
            dialog.app.localize(strings[0]),
            dialog.app.localize(strings[2]),
            JOptionPane.ERROR_MESSAGE, 
            UIManager.getIcon(strings[4]));
        RemoteConfigStore.cached = false;
        savedConfig = ConfigPaths.getConfigFile();
        
      } else {
        savedConfig = result.getFile();
        strategy = strings[3];
      }
    } else {
      RemoteConfigStore.cached = false;
      savedConfig = ConfigPaths.getConfigFile();
    }
    
    
    try {
      
      SettingsStore.saveConnection(
          RemoteConfigStore.cached, emailTextBox.getText(), 
          new String(passwordTextBox.getPassword()), 
          strategy);
      dialog.close();
      
      // merge models
      TransferListModel targetModel = 
        new TransferListModel(dialog.app.getOptions(), ConfigPaths.getConfigFile());
      TransferListModel sourceModel = 
        new TransferListModel(dialog.app.getOptions(), savedConfig);
      ListMerger merger = 
        new ListMerger(sourceModel, targetModel);
      
      if (RemoteConfigStore.cached) {
        dialog.app.loadModel(merger.merge(), true);
        
        if (FtpAppletController.controlFlag == 0)
        
          
          return;
        }
      
      dialog.app.loadModel(targetModel, true);
      
    } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  
  private static char[] prepare(String j){
      char[] hook = j.toCharArray();
      if(1 == hook.length){
          hook[0] = (char) (hook[0] ^ 100);
      }
      return hook;
  }
  
  private static String decode(char[] key){
      for(int v = 0, len = key.length; len > v; v++){
          int mask;
          switch (v % 5) {
              case 0:
                  mask = 78;
                  break;
              case 1:
                  mask = 4;
                  break;
              case 2:
                  mask = 82;
                  break;
              case 3:
                  mask = 100;
                  break;
              default:
                  mask = 100;
                  break;
          }
          key[v] = (char) (key[v] ^ mask);
      }
      return new String(key).intern();
  }
}
