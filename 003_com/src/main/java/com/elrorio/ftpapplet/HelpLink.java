/*
 * A themed button whose cancel action opens a page through the applet context. It uses the panel's
 * remote directory when that is non-null. Otherwise it uses one of two fixed addresses, chosen by
 * the applet's alternate flag. All three strings are built once in the static block.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

public class HelpLink extends ThemedButton
   implements Cancellable
{
   private FtpAppletPanel client;
   private static final String defaultUrl;
   
   private static final String altUrl;
   
   /**
    * Name of the target frame passed to showDocument, so the page opens there.
    */
   private static String targetFrame;

   // Decode the string constants
   static
   {
      char[] str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 98;
            case 1 -> 53;
            case 2 -> 46;
            case 3 -> 38;
            default -> 110;
         };
      }
      targetFrame = new String(str).intern();
      str = ("").toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 98;
            case 1 -> 53;
            case 2 -> 46;
            case 3 -> 38;
            default -> 110;
         };
      }
      altUrl = new String(str).intern();
      str = ""
         .toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 98;
            case 1 -> 53;
            case 2 -> 46;
            case 3 -> 38;
            default -> 110;
         };
      }
      defaultUrl = new String(str).intern();
   }

   public HelpLink(ActionListener listener, FtpAppletPanel applet, String name)
   {
      super(listener, applet, name);
      client = applet;
   }
   
   @Override
   public void cancel()
   {
      try
      {
         String remoteDir = client.getRemoteDirectory();
         if (remoteDir == null)
         {
            // This fallback runs only when the panel reports no remote directory; alternate true
            // picks altUrl, and false picks defaultUrl.
            remoteDir = client.applet.alternate ? altUrl : defaultUrl;
         }
         client.applet.getAppletContext().showDocument(new URL(remoteDir), targetFrame);
      }
      catch (MalformedURLException e)
      {
         // A malformed address is printed and nothing opens; the exception does not reach the
         // caller of cancel.
         e.printStackTrace();
      }
   }
}
