package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.RestFileTransfer;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.FileInputStream;
import java.security.KeyStore;

public class SslFileTransferFactory extends BaseTransferFactory {
   private static final String[] strings = new String[]{decodeChars(prepareKey("")), decodeChars(prepareKey(""))};

   @Override
   public FileTransfer createTransfer(ConnectionSettings settings) throws ApplicationException {
      int retryCount = SecurityConfig.retryCount;
      FileTransfer transfer = super.createTransfer(settings);

      try {
         KeyStore keyStore = KeyStore.getInstance(strings[0]);
         FileInputStream stream = null;
         String password = "";
         System.out.format(strings[1], Boolean.valueOf(settings.isKeyStoreEnabled()), settings.getKeyStorePath(), settings.getKeyStorePassword() == null ? null : "****");
         if (settings.isKeyStoreEnabled()) {
            stream = new FileInputStream(settings.getKeyStorePath());
            password = settings.getKeyStorePassword() == null ? "" : settings.getKeyStorePassword();
         }

         keyStore.load(stream, password.toCharArray());
         ((RestFileTransfer)transfer).setSslKeyStore(keyStore);
      } catch (Exception e) {
         throw new ApplicationException(e);
      }

      if (retryCount != 0) {
         int guard = Message.guard;
         ++guard;
         Message.guard = guard;
      }

      return transfer;
   }

   private static char[] prepareKey(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 110);
      }

      return chars;
   }

   private static String decodeChars(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      for(int index = 0; (length = length) > index; ++index) {
         char[] target = buffer;
         int position = index;
         int current = buffer[index];
         byte key = 0;
         switch(index % 5) {
         case 0:
            key = 73;
            break;
         case 1:
            key = 69;
            break;
         case 2:
            key = 52;
            break;
         case 3:
            key = 110;
            break;
         default:
            key = 110;
         }

         target[position] = (char)(current ^ key);
      }

      return (new String(buffer)).intern();
   }
}
