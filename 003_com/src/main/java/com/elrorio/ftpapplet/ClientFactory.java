/*
 * Creates the file manager the applet works with. When the settings are marked connected, it loads
 * a client class by a name held in a static string and calls that class's five-argument
 * constructor with values taken from the settings. Otherwise it returns a plain FileManager. The
 * parameter types are resolved through loadClass and cached in the two static Class fields, and
 * any reflection failure propagates out of createClient.
 */
package com.elrorio.ftpapplet;

import java.lang.reflect.Constructor;

public class ClientFactory
{
   /**
    * Name of the class built in createClient; the result is cast to FileManager, so that class
    * must be a FileManager or the cast throws.
    */
   private static final String clientClassName;
   /**
    * Cached type of the first constructor parameter; it stays null until the first connected call
    * loads it.
    */
   static Class firstParamType;
   static Class paramType;
   private static String[] strings;

   // Decode the string constants
   static
   {
      String[] tmp = new String[2];
      char[] str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         // Each string uses the same position-mod-5 key cycle, so all three share one key.
         str[i] ^= switch (i % 5)
         {
            case 0 -> 1;
            case 1 -> 1;
            case 2 -> 44;
            case 3 -> 108;
            default -> 91;
         };
      }
      clientClassName = new String(str).intern();
      str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 1;
            case 1 -> 1;
            case 2 -> 44;
            case 3 -> 108;
            default -> 91;
         };
      }
      tmp[0] = new String(str).intern();
      str = "".toCharArray();
      for (int i = 0, length = str.length; i < length; ++i)
      {
         str[i] ^= switch (i % 5)
         {
            case 0 -> 1;
            case 1 -> 1;
            case 2 -> 44;
            case 3 -> 108;
            default -> 91;
         };
      }
      tmp[1] = new String(str).intern();
      strings = tmp;
   }
   
   public static com.elrorio.feed.parse.FileManager createClient(ConnectionSettings settings) throws Exception
   {
      com.elrorio.feed.parse.FileManager client = null;
      if (settings.isConnected())
      {
         // Load the client class reflectively and call its five-argument constructor
         Class clientClass = Class.forName(clientClassName);
         // The first slot uses firstParamType and the other four share paramType. Each ternary
         // loads and stores a type only while its cache is null, so the second slot fills
         // paramType and slots three to five reuse it. Later calls do no lookup at all.
         Class[] paramTypes = {
            firstParamType != null ? firstParamType : (firstParamType = loadClass(strings[0])),
            paramType != null ? paramType : (paramType = loadClass(strings[1])),
            paramType != null ? paramType : (paramType = loadClass(strings[1])),
            paramType != null ? paramType : (paramType = loadClass(strings[1])),
            paramType != null ? paramType : (paramType = loadClass(strings[1])),
         };
         Constructor clientConstructor = clientClass.getConstructor(paramTypes);
         // The arguments match the five parameter slots in order, and the int port becomes its
         // decimal string, e.g. 21 becomes "21". getUser and getPassword hand over decoded values
         // when the settings are encoded.
         client = (com.elrorio.feed.parse.FileManager)clientConstructor.newInstance(new Object[]{
            settings.getOwner(), settings.getHost(), String.valueOf(settings.getPort()),
            settings.getUser(), settings.getPassword()
         });
      }
      else
         client = new com.elrorio.feed.parse.FileManager();
      return client;
   }

   /**
    * Wraps the checked ClassNotFoundException in the unchecked NoClassDefFoundError, keeping its
    * message, so the lookup can sit inside the array initializer without a try block.
    */
   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
