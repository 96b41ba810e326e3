package com.elrorio.ftpapplet;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class UiFonts {
   public static void applyDefaultFont(String name) {
      Font font = Font.decode(name);
      if (font != null) {
         FontUIResource resource = new FontUIResource(font);
         replaceFontDefaults(resource);
      }

   }

   private static void replaceFontDefaults(FontUIResource resource) {
      int guard = FtpAppletController.guard;
      Enumeration keys = UIManager.getDefaults().keys();

      while(keys.hasMoreElements()) {
         Object key = keys.nextElement();
         Object value = UIManager.get(key);
         if (value instanceof FontUIResource) {
            UIManager.put(key, resource);
         }

         if (guard != 0) {
            break;
         }
      }

   }

   private UiFonts() {
   }
}
