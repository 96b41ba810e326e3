package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;

public class ShowDocumentAction extends ActionBase implements Actionable 
{
  private static final String[] strings = {xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor("")),
                                xorToString(toCharArrayXor(""))};

  public ShowDocumentAction(ActionListener listener,
                            FtpAppletController theme,
                            String text)
    
  {
    super(listener, theme, text);
  }

  @Override
  public void execute()
  {    
    try 
    {
      String url = context.getStatusText();      
      String host = strings[2].split(" ")[1];
      if (url == null)
      {
        url = strings[1] + host.substring(0, 3);
      }
      
      ((JApplet) context.getContainer()).getAppletContext().showDocument(new URL(url), strings[0]);
    } 
    catch (MalformedURLException e) 
    {
      e.printStackTrace();
    }
  }

  // Prepares an encoded string table entry for decoding
  private static char[] toCharArrayXor(String s) {
    char[] ret = s.toCharArray();
    if (ret.length == 1) {
      ret[0] ^= 0x42;
    }
    return ret;
  }

  // XOR-decodes the characters with a five-byte rolling key
  private static String xorToString(char[] chars) {
    for (int i = 0, l = chars.length; i < l; i++) {
      int key;
      switch (i % 5) {
        case 0: { key = 0x13; break; }
        case 1: { key = 0x3F; break; }
        case 2: { key = 0x5F; break; }
        case 3: { key = 0x69; break; }
        default: { key = 0x42; };
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
