package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JTextField;

/**
 * Listener for opening a Configuration File.
 */
class ConfigFileOpenListener implements ActionListener {

    /**
     * Field holding the location of the Configuration Settings File.
     */
    final JTextField configTextField;

    /**
     * The dialog that owns the text field.
     */
    final SettingsDialog dialog;

    private static final String[] strings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))
    };

    /**
     * Constructor.
     * @param dialog the reference to the parent opening the dialog
     * @param configTextField the Field specifying where the Configuration Settings File is located
     */
    ConfigFileOpenListener(SettingsDialog dialog, JTextField configTextField){
       this.dialog = dialog;
       this.configTextField = configTextField;
    }

    /**
     * Loads the configuration file named in the text field.
     * @param e The ActionEvent from the UI
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String container = this.configTextField.getText();
        if(container == null || container.length() <= 0) return;

        ConfigFile.app = dialog.app;
        ConfigFile config = ConfigFile.load(container, null);
        if(config.isValid()){
          try{
            File actual = config.getFile();
            this.dialog.selectedFile = config.getPath();
            SettingsStore.setSetting(strings[1], this.dialog.selectedFile);
            this.dialog.saveSettings();
            this.dialog.close();
            RemoteConfigStore.cached = false;
            SettingsStore.saveConnection(RemoteConfigStore.cached, "", "", strings[0]);
            this.dialog.app.loadConfiguration(actual, true);
          }catch(Exception ex){
            ex.printStackTrace();
          }
        }
    }


    private static char[] toXorChars(String str) {
        char[] data = str.toCharArray();

        if (data.length == 1)
            data[0] ^= 111;

        return data;
    }

    private static String xorDecode(char[] data) {
        for (int i = 0, l = data.length; i < l; ++i) {
            data[i] ^= (i % 5) == 1 ? '.' : (i % 5) == 2 ? 'M' : (i % 5) == 3 ? '|' : (i % 5) == 0 ? 'D' : 'o';
        }

        return new String(data).intern();
    }

}
