package com.elrorio.ftpapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Disables the second check box of the transfer options panel while
 * a specific item is selected.
 */
class CheckBoxToggleListener implements ItemListener {

  /** Reference to the parent object */
  final TransferOptionsPanel panel;
    private static final String SES = decode(prepare(""));

	/**
	 * Constructor.
	 * 
	 * @param panel The parent object.
	 */
	CheckBoxToggleListener(TransferOptionsPanel panel) {
		this.panel = panel;
	}

	/**
	 * Concrete implementation of the event handler.
	 * 
	 * @param event The event.
	 */
	public void itemStateChanged(ItemEvent event) {
		if (((String) event.getItem()).equals(SES)) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
        
        panel.secondCheckBox.setSelected(false);
				panel.secondCheckBox.setEnabled(false);
        
        if (FtpAppletController.controlFlag == 0)
					return;
			}
			
      panel.secondCheckBox.setEnabled(true);
			
		}
	}
	
  private static char[] prepare(String j){
      char[] hook = j.toCharArray();
      if(1 == hook.length){
          hook[0] = (char) (hook[0] ^ 44);
      }
      return hook;
  }
  
  private static String decode(char[] key){
      for(int v = 0, len = key.length; len > v; v++){
          int mask;
          switch (v % 5) {
              case 0:
                  mask = 26;
                  break;
              case 1:
                  mask = 18;
                  break;
              case 2:
                  mask = 44;
                  break;
              case 3:
                  mask = 3;
                  break;
              default:
                  mask = 44;
                  break;
          }
          key[v] = (char) (key[v] ^ mask);
      }
      return new String(key).intern();
  }
}
