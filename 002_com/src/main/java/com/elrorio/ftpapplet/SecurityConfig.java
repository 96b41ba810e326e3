package com.elrorio.ftpapplet;

import com.elrorio.EntryArrays;
import com.elrorio.Pair;

import com.elrorio.filetransfer.FileTransfer;

import java.security.KeyStore;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SecurityConfig {
   public static final ConnectionFactory ftpsProtocol = new ReflectiveTransferFactory(EntryArrays.toMap(new Pair[]{
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars("")))}));
   public static final ConnectionFactory sftpProtocol = new ReflectiveTransferFactory(EntryArrays.toMap(new Pair[]{
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars("")))}));
   public static final ConnectionFactory ftpProtocol = new ReflectiveTransferFactory(EntryArrays.toMap(new Pair[]{
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars(""))),
         Pair.of(xorToString(toXorChars("")), xorToString(toXorChars("")))}));
   public static boolean enabled = true;
   public static boolean debugMode = false;
   public static FtpAppletController session;
   public static KeyStore keyStore;
   public static char[] keyPassword;
   public static int retryCount;
   public static boolean preserveTimestamps;
   public static boolean resumeTransfers;

   public static void setKeyStore(KeyStore keystore, char[] password) {
      keyStore = keystore;
      keyPassword = password;
   }

   public static FileTransfer createFtpsClient(ConnectionSettings settings) throws Exception {
      Security.addProvider(new BouncyCastleProvider());
      return ftpsProtocol.createTransfer(settings);
   }

   public static FileTransfer createSftpClient(ConnectionSettings settings) throws Exception {
      Security.addProvider(new BouncyCastleProvider());
      return sftpProtocol.createTransfer(settings);
   }

   // The controller's name for the connection the transfer workers open with createSftpClient.
   public static FileTransfer create(ConnectionSettings settings) throws Exception {
      return createSftpClient(settings);
   }

   public static FileTransfer createFtpClient(ConnectionSettings settings) throws Exception {
      return ftpProtocol.createTransfer(settings);
   }

   protected SecurityConfig() {
   }

   private static char[] toXorChars(String s) {
      char[] list = s.toCharArray();
      if(list.length == 1) {
         list[0] = (char)(list[0] ^ 111);
      }

      return list;
   }

   private static String xorToString(char[] s) {
      int length = s.length;
      char[] chars = s;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         switch(i % 5) {
         case 0:
            chars[i] = (char)(c ^ 20);
            break;
         case 1:
            chars[i] = (char)(c ^ 7);
            break;
         case 2:
            chars[i] = (char)(c ^ 61);
            break;
         case 3:
            chars[i] = (char)(c ^ 32);
            break;
         default:
            chars[i] = (char)(c ^ 111);
         }
      }

      return (new String(chars)).intern();
   }
}
