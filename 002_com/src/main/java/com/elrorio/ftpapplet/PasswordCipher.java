package com.elrorio.ftpapplet;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.elrorio.inet.Base64Codec2;

public class PasswordCipher {
   Cipher encryptor;
   Cipher decryptor;
   byte[] salt = new byte[0];
   private static final String[] lookupStrings = new String[]{xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars(""))};

   public PasswordCipher() {
      try {
         String passphrase = lookupStrings[3];
         PBEKeySpec kspec = new PBEKeySpec(passphrase.toCharArray(), this.salt, 19);
         SecretKey key = SecretKeyFactory.getInstance(lookupStrings[2]).generateSecret(kspec);
         this.encryptor = Cipher.getInstance(key.getAlgorithm());
         this.decryptor = Cipher.getInstance(key.getAlgorithm());
         PBEParameterSpec pspec = new PBEParameterSpec(this.salt, 19);
         this.encryptor.init(1, key, pspec);
         this.decryptor.init(2, key, pspec);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   public String encrypt(String str) {
      try {
         if (str == null || str.equals("")) {
            return str;
         }

         byte[] plain = str.getBytes(lookupStrings[1]);
         byte[] enc = this.encryptor.doFinal(plain);
         return new String((new Base64Codec2()).encodeToChars(enc));
      } catch (Exception ex) {
         System.out.println(lookupStrings[0]);
         return str;
      }
   }

   public String decrypt(String str) {
      String dec = str;

      try {
         if (str == null || str.equals("")) {
            return str;
         }

         byte[] encrypted = (new Base64Codec2()).decodeToBytes(str.toCharArray());
         byte[] utf8 = this.decryptor.doFinal(encrypted);
         return new String(utf8, lookupStrings[1]);
      } catch (Exception ex) {
         return dec;
      }
   }

   private static char[] toXorChars(String s) {
      char[] list = s.toCharArray();
      if(list.length == 1) {
         list[0] = (char)(list[0] ^ 114);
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
            chars[i] = (char)(c ^ 123);
            break;
         case 1:
            chars[i] = (char)(c ^ 19);
            break;
         case 2:
            chars[i] = (char)(c ^ 100);
            break;
         case 3:
            chars[i] = (char)(c ^ 112);
            break;
         default:
            chars[i] = (char)(c ^ 114);
         }
      }

      return (new String(chars)).intern();
   }
}
