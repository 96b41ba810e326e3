package com.elrorio.ftpapplet;

import com.elrorio.inet.MimeHeader;
import com.elrorio.inet.HttpRequest;
import com.elrorio.inet.NamedValue3;
import com.elrorio.inet.ResponseHeaders;
import com.elrorio.inet.SslConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.Enumeration;

public class RemoteConfigStore {
   private static final String[] strings;
   public static final String primaryHost;
   public static final String cleanupHost;
   public static final String configHost;
   public static final String altHost;
   public static ResponseHeaders session;
   public static boolean cached;
   public static SslConnection client;
   public static boolean stopRequested;

   static {
      String[] values = new String[12];
      configHost = decodeChars(prepareKey(""));
      altHost = decodeChars(prepareKey(""));
      cleanupHost = decodeChars(prepareKey(""));
      primaryHost = decodeChars(prepareKey(""));
      values[0] = decodeChars(prepareKey(""));
      values[1] = decodeChars(prepareKey(""));
      values[2] = decodeChars(prepareKey(""));
      values[3] = decodeChars(prepareKey(""));
      values[4] = decodeChars(prepareKey(""));
      values[5] = decodeChars(prepareKey(""));
      values[6] = decodeChars(prepareKey(""));
      values[7] = decodeChars(prepareKey(""));
      values[8] = decodeChars(prepareKey(""));
      values[9] = decodeChars(prepareKey(""));
      values[10] = decodeChars(prepareKey(""));
      values[11] = decodeChars(prepareKey(""));
      strings = values;
      session = null;
      cached = false;
      client = new SslConnection();
   }

   public static FileResult loadConfig(com.elrorio.NameValue credentials) {
      boolean stop = stopRequested;
      Object unused = null;
      FileResult result;

      try {
         HttpRequest loginRequest = new HttpRequest(primaryHost, strings[0]);
         loginRequest.addFormField(strings[11], credentials.getName());
         loginRequest.addFormField(strings[9], credentials.getValue());
         session = client.execute(loginRequest);
         HttpRequest checkRequest = new HttpRequest(session.getHeader(strings[10]), strings[7]);
         Enumeration headers = session.randomId();

         while(headers.hasMoreElements()) {
            MimeHeader header = (MimeHeader)headers.nextElement();
            checkRequest.putParameter(header.getName(), header.getValue());
            if (stop) {
               break;
            }
         }

         boolean accepted = !client.execute(checkRequest).getText().contains(strings[8]);
         File file = null;
         if (accepted) {
            file = downloadConfig();
         }

         result = new FileResult(file, accepted);
         cached = accepted;
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         result = new FileResult(null, false);
      }

      return result;
   }

   public static void deleteConfig() {
      boolean stop = stopRequested;

      try {
         HttpRequest request = new HttpRequest(cleanupHost, strings[7]);
         Enumeration headers = session.randomId();

         while(headers.hasMoreElements()) {
            MimeHeader header = (MimeHeader)headers.nextElement();
            request.putParameter(header.getName(), header.getValue());
            if (stop) {
               break;
            }
         }

         client.execute(request);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static File downloadConfig() {
      boolean stop = stopRequested;
      File file = null;

      try {
         Enumeration headers = session.randomId();
         HttpRequest request = new HttpRequest(configHost, strings[0]);
         request.addFormField(strings[2], strings[4]);

         while(headers.hasMoreElements()) {
            MimeHeader header = (MimeHeader)headers.nextElement();
            request.putParameter(header.getName(), header.getValue());
            if (stop) {
               break;
            }
         }

         ResponseHeaders response = client.execute(request);
         String directory = System.getProperty(strings[1]);
         file = new File(directory + strings[3]);
         if (file.exists()) {
            file.delete();
         }

         BufferedWriter writer = new BufferedWriter(new FileWriter(file));
         writer.write(response.getText());
         writer.flush();
         writer.close();
         return file;
      } catch (Exception e) {
         // Download errors are ignored
      }

      return file;
   }

   public static void uploadConfig(File file) throws Exception {
      boolean stop = stopRequested;

      try {
         HttpRequest request = new HttpRequest(configHost, strings[0]);
         NamedValue3 actionField = new NamedValue3(strings[2], strings[5]);
         request.addFormField(actionField);
         NamedValue3 contentField = new NamedValue3(strings[6], readFileText(file));
         request.addFormField(contentField);
         Enumeration headers = session.randomId();

         while(headers.hasMoreElements()) {
            MimeHeader header = (MimeHeader)headers.nextElement();
            request.putParameter(header.getName(), header.getValue());
            if (stop) {
               break;
            }
         }

         client.execute(request);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static String readFileText(File file) throws Exception {
      boolean stop = stopRequested;
      FileReader reader = new FileReader(file);
      StringWriter writer = new StringWriter();
      char[] buffer = new char[4096];
      int total = 0;

      int read;
      while((read = reader.read(buffer)) != -1) {
         writer.write(buffer, 0, read);
         if (stop) {
            break;
         }
      }

      writer.flush();
      writer.close();
      reader.close();
      return writer.toString();
   }

   private RemoteConfigStore() {
   }

   private static char[] prepareKey(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 103);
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
            key = 69;
            break;
         case 1:
            key = 3;
            break;
         case 2:
            key = 33;
            break;
         case 3:
            key = 59;
            break;
         default:
            key = 103;
         }

         target[position] = (char)(current ^ key);
      }

      return (new String(buffer)).intern();
   }
}
