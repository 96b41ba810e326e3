/*
 * Reads and writes numbered reply lines made of a three-digit code, one separator character and
 * text. A reply whose first line has '-' after the code runs across several lines and ends at the
 * line that starts with the same code and a space. read skips blank leading lines, parses the code
 * and folds continuation lines into one text joined by strings[2], which write also uses as the
 * line terminator. Equality and hashing use the code alone.
 */
package com.elrorio.inet;

import com.elrorio.Preconditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;

public final class ResponseLine {
   public static final int CODE_INFO = 100;
   public static final int CODE_SUCCESS = 200;
   public static final int CODE_INTERMEDIATE = 300;
   public static final int CODE_TRANSIENT_ERROR = 400;
   public static final int CODE_PERMANENT_ERROR = 500;
   private static final int LINE_PREFIX_LENGTH = 4;
   private final int code;
   private final String text;

   public static ResponseLine read(BufferedReader r) throws IOException, InetException {
      String line = r.readLine();
      // Only the first line is trimmed for the blank check. Later lines are skipped only when
      // exactly empty, so a line of spaces after it reaches parseCode and fails there.
      if(line != null && line.trim().equals("")) {
         do {
            line = r.readLine();
         } while(line != null && line.equals(""));
      }

      int code = parseCode(line);
      // parseCode has already thrown for a null line, so line is non-null here.
      StringBuffer buffer = new StringBuffer(stripCode(line));
      if(line != null && isContinuation(line)) {
         readContinuation(r, buffer, code);
      }

      return new ResponseLine(code, buffer.toString());
   }

   private static boolean isContinuation(String line) {
      // 45 is '-'. For example, "220-Hello" opens a multi-line reply, while "220 Ready" does not.
      return line.length() >= 4 && line.charAt(3) == 45;
   }

   // Collects the lines of a multi-line reply up to the line starting with "<code> "
   private static void readContinuation(BufferedReader r, StringBuffer buffer, int code) throws IOException {
      int flag = Connection2.flowToken;
      // For code 220 the prefix is "220 ". Middle lines are appended whole, including any code
      // they carry, and empty ones are dropped. The closing line has its code stripped.
      String requiredPrefix = code + " ";

      String continuation = r.readLine();
      while(continuation != null && !continuation.startsWith(requiredPrefix)) {
         if(continuation.length() > 0) {
            buffer.append(strings[2]).append(continuation);
         }

         continuation = r.readLine();
         // When Connection2.flowToken is non-zero, at most one middle line is appended, and the
         // line read after it is handled as the closing line whatever its prefix.
         if(flag != 0) {
            break;
         }
      }

      // If the stream ends before the closing line, the text gathered so far is kept and no error
      // is raised.
      if(continuation != null) {
         String text = stripCode(continuation);
         if(text.length() > 0) {
            buffer.append(strings[2]).append(text);
         }
      }

   }

   private static String stripCode(String line) {
      // Drops the code and the character after it. A line of four characters or fewer yields empty
      // text.
      return line.length() > 4?line.substring(4, line.length()):"";
   }

   private static int parseCode(String line) throws InetException {
      // A null line or one shorter than three characters gives the strings[1] error, and a
      // non-numeric code gives the strings[0] error. Only the first three characters are parsed,
      // so "2x0" fails while "-12" parses as -12.
      if(line != null && line.length() >= 3) {
         try {
            return Integer.parseInt(line.substring(0, 3));
         } catch (Exception e) {
            throw new InetException(strings[0]);
         }
      } else {
         throw new InetException(strings[1]);
      }
   }

   public ResponseLine(int code, String text) {
      Preconditions.requireNonNullOnly((Object) text);
      this.code = code;
      this.text = text;
   }

   public int getCode() {
      return this.code;
   }

   public String getText() {
      return this.text;
   }

   @Override
   public String toString() {
      return this.code + " " + this.text;
   }

   public void write(OutputStream out) throws IOException {
      // getBytes encodes with the platform default charset.
      out.write(this.toString().getBytes());
      out.write(strings[2].getBytes());
   }

   @Override
   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof ResponseLine)) {
         return false;
      } else {
         ResponseLine that = (ResponseLine)obj;
         // Replies with the same code but different text are equal, which is consistent with
         // hashCode returning the code.
         return this.code == that.code;
      }
   }

   @Override
   public int hashCode() {
      return this.code;
   }

   public boolean isError() {
      // True for 400 and above, which covers the transient and permanent error ranges defined by
      // the constants.
      return this.code >= 400;
   }

   public boolean isNotReady() {
      // True for codes up to 120, which is only the low part of the 1xx range.
      return this.code <= 120;
   }

   private static final String[] strings;

   static
   {
      strings = new String[]
              { decodeString(decodeChars("")),
                      decodeString(decodeChars("")),
                      decodeString(decodeChars("")) };
   }

   // Both helpers XOR-decode the obfuscated string table
   private static char[] decodeChars(String arg) {
      char[] cs = arg.toCharArray();
      if (cs.length == 1) cs[0] ^= 0x2a;
      return cs;
   }
   private static String decodeString(char[] cs) { for (int i = 0, n = cs.length; i < n; cs[i] ^= (char)(new int[]{55, 18, 82, 39, 42}[i % 5]), i++); return new String(cs).intern(); }
}
