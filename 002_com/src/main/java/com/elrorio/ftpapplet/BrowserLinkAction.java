package com.elrorio.ftpapplet;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.net.URI;

public class BrowserLinkAction extends ThemedMenuItem implements Actionable {
  
  
  private static final String strings[] = {
        decode(prepare("")),decode(prepare(""))
    };

	/**
	 * Constructor.
	 * 
	 * @param listener
	 * @param app
	 * @param title
	 */
	public BrowserLinkAction(ActionListener listener, FtpAppletController app, String title) {
		super(listener, app, title);
	}

	/**
	 * Opens the link in the default browser.
	 * 
	 * @see com.elrorio.ftpapplet.Actionable#execute()
	 */
	@Override
	public void execute() {
		try {
      String dest = strings[1].split(" ")[1];
      Desktop.getDesktop().browse(new URI(strings[0] + dest.substring(0, 3)));
        } catch (Exception ex) {
          ex.printStackTrace();
        }
	}
  private static char[] prepare(String j){
      char[] hook = j.toCharArray();
      if(1 == hook.length){
          hook[0] = (char) (hook[0] ^ 102);
      }
      return hook;
  }
  
  private static String decode(char[] key){
      for(int v = 0, len = key.length; len > v; v++){
          int mask;
          switch (v % 5) {
              case 0:
                  mask = 33;
                  break;
              case 1:
                  mask = 16;
                  break;
              case 2:
                  mask = 38;
                  break;
              case 3:
                  mask = 79;
                  break;
              default:
                  mask = 102;
                  break;
          }
          key[v] = (char) (key[v] ^ mask);
      }
      return new String(key).intern();
  }
}
