package com.elrorio;

import java.util.Enumeration;
import java.util.Iterator;

public class EnumerationIterable2<T> implements Iterable<T> {
   final Enumeration<T> enumeration;

   public static <T> Iterable<T> of(Enumeration e) {
      return new EnumerationIterable2<T>(e);
   }

   public EnumerationIterable2 (Enumeration<T> enumeration) {
      Preconditions.requireNonNullOnly(enumeration);
      this.enumeration = enumeration;
   }

   @Override
   public String toString() {
      return textConstant + this.enumeration + '}';
   }

   @Override
   public Iterator<T> iterator() {
      return new EnumerationIteratorAdapter(this);
   }

   private static final String textConstant = decodeString(decodeChars(""));

   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x2d;
      }
      return chars;
   }

   // Reverses the rotating XOR applied to embedded strings.
   private static String decodeString(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 17;
               break;
            case 1:
               key = 43;
               break;
            case 2:
               key = 86;
               break;
            case 3:
               key = 31;
               break;
            default:
               key = 45;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
