/*
 * Splits a URL string into protocol, user info, host, port, directory, file name, query and
 * fragment, kept in fields and read through getters. parse clears every field and cuts the
 * protocol at the strings[1] separator. It then separates the server part from the path and takes
 * user info, host and port from the server part. When no port is given, it is filled from
 * defaultPorts by protocol. Fragment, query and file name are peeled off the path last. Any
 * exception along the way is turned into MalformedURLException carrying strings[2].
 */
package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.net.MalformedURLException;
import java.util.Properties;

public class UrlParser
{
   // variables
   String originalUrl = null;
   String host = null;
   int port = -1;
   String directory = null;
   String fileName = null;
   String userInfo = null;
   String protocol = null;
   String query = null;
   String fragment = null;

   /**
    * Maps protocol names to port numbers held as strings; parse looks it up with the lowercased
    * protocol and runs Integer.parseInt on the value, so each value must be a decimal string.
    */
   public static Properties defaultPorts;

   // pre-load strings
   private static final String strings[] = new String[13];
   /**
    * Labels and messages used by parse and printParts, filled once when the class loads.
    */
   static
   {
      strings[0] = xorDecode(toXorChars("") );
      strings[1] = xorDecode(toXorChars("") );
      strings[2] = xorDecode(toXorChars("") );
      strings[3] = xorDecode(toXorChars("") );
      strings[4] = xorDecode(toXorChars("") );
      strings[5] = xorDecode(toXorChars("") );
      strings[6] = xorDecode(toXorChars("") );
      strings[7] = xorDecode(toXorChars("") );
      strings[8] = xorDecode(toXorChars("") );
      strings[9] = xorDecode(toXorChars("") );
      strings[10] = xorDecode(toXorChars("") );
      strings[11] = xorDecode(toXorChars("") );
      strings[12] = xorDecode(toXorChars("") );

   }
   static
   {
      // Four protocol-to-port entries are loaded before any parse can run.
      defaultPorts = new Properties();
      
      defaultPorts.put(xorDecode(toXorChars("")), xorDecode(toXorChars("")) );
      defaultPorts.put(xorDecode(toXorChars("")), xorDecode(toXorChars("")) );
      defaultPorts.put(xorDecode(toXorChars("")), xorDecode(toXorChars("")) );
      defaultPorts.put(xorDecode(toXorChars("")), xorDecode(toXorChars("")) );

   }

   public UrlParser(String url) throws MalformedURLException
   {
      super();
      // Parsing happens at once, so an unparsable URL makes the constructor throw.
      parse(url);
   }

   public void parse(String url) throws MalformedURLException
   {
      int guard = Base64Codec2.flag;

      // Every field is cleared first so a reused parser keeps nothing from a previous URL; fields
      // set before a failure keep their new values.
      this.originalUrl = null;
      this.host = null;
      this.port = -1;
      this.directory = null;
      this.fileName = null;
      this.userInfo = null;
      this.protocol = null;
      this.query = null;
      this.fragment = null;
      try
      {
         originalUrl = new String(url);
         String urlStr = new String(url);
         // The MalformedURLException thrown for a missing separator is caught by the catch below
         // and replaced by one carrying strings[2].
         int separatorIndex = urlStr.indexOf(strings[1]);
         if (separatorIndex == -1)
         {
            throw new MalformedURLException(strings[0]);
         }
         // Lowercased so defaultPorts is always searched with the lowercase form.
         protocol = urlStr.substring(0, separatorIndex).toLowerCase();
         urlStr = urlStr.substring(separatorIndex + 1);
         while (urlStr.startsWith(""))
         {
            urlStr = urlStr.substring(1);
            if (guard != 0)
               break;
         }
         // Stays true only when no path is split off, which leads to the early return that leaves
         // query, fragment and file name null.
         boolean hasDir = true;
         int slashIndex = urlStr.indexOf("");
         String server = new String(urlStr);
         // Only an index above 0 splits, so a path is taken only after a non-empty server part.
         if (slashIndex > 0)
         {
            server = urlStr.substring(0, slashIndex);
            urlStr = urlStr.substring(slashIndex);
            hasDir = false;
            if (guard != 0)
               hasDir = true;
         }
         slashIndex = server.lastIndexOf("");
         if (slashIndex > 0)
         {
            // User info is everything before the last occurrence of the separator in the server
            // part; the host and port come from what follows.
            this.userInfo = server.substring(0, slashIndex);
            server = server.substring(slashIndex + 1);
         }
         slashIndex = server.indexOf(':');
         hostPort:
         {
            if (slashIndex > -1)
            {
               this.host = server.substring(0, slashIndex);
               // Example: server part "h:8080" gives host "h" and port 8080; a non-numeric port
               // throws NumberFormatException, reported as MalformedURLException.
               this.port = Integer.parseInt(server.substring(slashIndex + 1));
               if (guard == 0)
                  break hostPort;
            }
            this.host = server;
            // With no explicit port, the protocol's default is used, or -1 when the protocol has
            // no entry.
            Object tmpPort = UrlParser.defaultPorts.get(protocol);
            if (tmpPort != null)
            {
               this.port = Integer.parseInt((String) tmpPort);
               if (guard != 0)
                  this.port = -1;
            }
            else
            {
               this.port = -1;
            }
         }
         if (hasDir)
         {
            this.directory = new String("");
            return;
         }
         // The fragment is cut before the query, so "/a?x=1#top" yields fragment "top", query
         // "x=1" and path "/a".
         slashIndex = urlStr.indexOf('#');
         if (slashIndex > -1)
         {
            this.fragment = urlStr.substring(slashIndex + 1);
            urlStr = urlStr.substring(0, slashIndex);
         }
         slashIndex = urlStr.indexOf('?');
         if (slashIndex > -1)
         {
            this.query = urlStr.substring(slashIndex + 1);
            urlStr = urlStr.substring(0, slashIndex);
         }
         // directory receives urlStr as it stands before the cut, and fileName the text after the
         // last '/'; "/a/" leaves fileName null.
         slashIndex = urlStr.lastIndexOf('/');
         path:
         {
            if (slashIndex == 0)
            {
               this.directory = new String(urlStr);
               urlStr = urlStr.substring(slashIndex + 1);
               if (urlStr.length() <= 0)
                  break path;
               this.fileName = new String(urlStr);
               if (guard == 0)
                  break path;
            }
            if (slashIndex != -1)
            {
               this.directory = new String(urlStr);
               urlStr = urlStr.substring(slashIndex + 1);
               if (urlStr.length() <= 0)
                  break path;
               this.fileName = new String(urlStr);
               if (guard == 0)
                  break path;
            }
            // Reached when the path has no '/': the whole remaining text becomes directory and
            // fileName stays null.
            this.directory = new String(urlStr);
         }
      }
      catch (Exception ex)
      {
         // Any failure, including index and number errors, is reported with the same strings[2]
         // message.
         throw new MalformedURLException(strings[2]);
      }
      if (Message.tally != 0)
      {
         guard++;
         Base64Codec2.flag = guard;
      }
   }

   /**
    * Prints every parsed part on its own labelled line, framed above and below by strings[7].
    */
   private static void printParts(UrlParser up)
   {
      System.out.println(strings[7]);
      System.out.println(strings[12] + up.getOriginalUrl());
      System.out.println(strings[8] + up.getProtocol());
      System.out.println(strings[9] + up.getHost());
      System.out.println(strings[5] + up.getPort());
      System.out.println(strings[11] + up.getUserInfo());
      System.out.println(strings[6] + up.getDirectory());
      System.out.println(strings[10] + up.getFileName());
      System.out.println(strings[4] + up.getQuery());
      System.out.println(strings[3] + up.getFragment());
      System.out.println(strings[7]);
   }

   public String getHost()
   {
      return host;
   }

   public int getPort()
   {
      return port;
   }

   public String getDirectory()
   {
      return directory;
   }

   public String getFileName()
   {
      return fileName;
   }

   public String getUserInfo()
   {
      return userInfo;
   }

   public String getProtocol()
   {
      return protocol;
   }

   public String getQuery()
   {
      return query;
   }

   public String getFragment()
   {
      return fragment;
   }

   public String getOriginalUrl()
   {
      return originalUrl;
   }

   /**
    * Returns the URL exactly as passed to parse, not one rebuilt from the parts.
    */
   public String getFullUrl()
   {
      return getOriginalUrl();
   }

   /**
    * Same value as getDirectory.
    */
   public String getPath()
   {
      return getDirectory();
   }
   
   /**
    * Returns s unchanged unless it is a single character, which is XORed with a fixed char.
    */
   private static char[] toXorChars(String s)
   {
      char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[0] = (char) (chars[0] ^ '\u0013');
      }
      return chars;
   }

   /**
    * XORs each character with a five-character key cycled by i % 5 and interns the result.
    */
   private static String xorDecode(char[] chars)
   {
      int len = chars.length;
      for (int i = 0; i < len; i++)
      {
         chars[i] = (char) (chars[i] ^ "?z\u0019\"\u0013".charAt(i % 5));
      }
      return new String(chars).intern();
   }
}
