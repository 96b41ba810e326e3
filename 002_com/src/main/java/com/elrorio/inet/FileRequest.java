/*
 * Builds a multipart form request in which every form field, file reference, file body or byte
 * array becomes its own MimeMessage part. Each part goes through addFormPart, which appends it to
 * the inherited parts list and, on the first part only, installs a type header whose strings3[12]
 * parameter ends in the current time. The part builders share one header recipe. A strings3[9]
 * header gets a name parameter when the field name is non-empty, plus a file-name parameter for
 * files. A content type is looked up from the file name with MimetypesFileTypeMap, and a
 * strings3[7] header is chosen by the content type's primary type. The fileUpload flag records
 * whether the most recent file-type addition was by reference rather than by contents.
 */
package com.elrorio.inet;

import com.elrorio.WrappedException;
import com.elrorio.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.activation.MimeType;
import javax.activation.MimeTypeParseException;
import javax.activation.MimetypesFileTypeMap;

public class FileRequest extends HttpRequest
{
   // variables
   private boolean fileUpload = false;
   
   
   /**
    * Public constant assigned once in the static block below; nothing in this class reads it.
    */
   public static final String formDataPrefix;
   
   // pre-load strings
   private static final String strings3[] = new String[14];
   static
   {
      // Each entry is the interned result of passing a literal through encode and then decode.
      formDataPrefix = decode(encode("") );
      strings3[0] = decode(encode("") );
      strings3[1] = decode(encode("") );
      strings3[2] = decode(encode("") );
      strings3[3] = decode(encode("") );
      strings3[4] = decode(encode("") );
      strings3[5] = decode(encode("") );
      strings3[6] = decode(encode("") );
      strings3[7] = decode(encode("") );
      strings3[8] = decode(encode("") );
      strings3[9] = decode(encode("") );
      strings3[10] = decode(encode("") );
      strings3[11] = decode(encode("") );
      strings3[12] = decode(encode("") );
      strings3[13] = decode(encode("") );

   }

   /**
    * Constructor, calls super with the request method and sets the
    * request's type.
    * 
    * @see HttpRequest#HttpRequest(java.lang.String, java.lang.String)
    */
   public FileRequest(String url) throws WrappedException
   {
      // A MimeException from setType is rethrown as WrappedException with the original as cause,
      // so callers deal with only one checked exception.
      super(url, strings3[13]);
      try
      {
         // strings3[11] is the same value that addFormPart later stores in contentType, so the
         // request type and the first part's type header agree.
         setType(strings3[11]);
      }
      catch (MimeException me)
      {
         throw new WrappedException(me.getMessage(), me);
      }
   }

   /**
    * Adds a form field as a new part.
    * 
    * @see HttpRequest#addFormField(NamedValue3)
    */
   @Override
   public void addFormField(String fieldName, String fieldValue)
   {
      // Neither failure reaches the caller: a MimeException is dropped and a WrappedException from
      // addFormPart is only printed, so the field is simply not added.
      try
      {
         MimeMessage part = new MimeMessage();
         MimeHeader header = new MimeHeader(strings3[9], strings3[1]);
         header.setFolding(false);
         // An empty name adds no name parameter; a null name throws NullPointerException, which
         // neither catch below handles.
         if (fieldName.length() > 0)
            header.addParam(new NameValueHeader(strings3[8], "" + fieldName
                  + ""));
         part.setHeader(header);
         // The field value becomes the text body of the part.
         part.setText(fieldValue);

         addFormPart(part);
      }
      catch (MimeException me)
      {
      }
      catch (WrappedException we)
      {
         we.printStackTrace();
      }
   }

   /**
    * Implementation of interface methods, calls other implementation.
    * 
    * @see HttpRequest#addFormField(NamedValue3)
    */
   @Override
   public void addFormField(NamedValue3 field)
   {
      // Pulls name and value out of the NamedValue3 and reuses the string version, so both
      // overloads build identical parts.
      addFormField(field.getName(), field.getValue());
   }

   public boolean isFileUpload()
   {
      return fileUpload;
   }

   public boolean hasFile()
   {
      return isFileUpload();
   }

   /**
    * Attaches the File object itself with setFile instead of reading its bytes, unlike
    * addFileContents; headers are built first so the part is complete before it is added.
    */
   public void addFile(String fieldName, String fileName, File file)
      throws WrappedException
   {
      fileUpload = true;
      MimeMessage part = null;
      try
      {
         part = new MimeMessage();
         MimeHeader header = new MimeHeader(strings3[9],
               strings3[1]);
         header.setFolding(false);
         if (fieldName.length() > 0)
            header.addParam(new NameValueHeader(strings3[8], ""
                  + fieldName + ""));
         // Note: if fileName is set, use it, otherwise, use file.getName()
         header.addParam(new NameValueHeader(strings3[5],
               fileName.length() == 0 ? "" + file.getName() + ""
                     : "" + fileName + ""));
         // Example: fileName "" with a file named report.pdf takes the parameter value from
         // file.getName(); a null fileName throws NullPointerException, which the generic catch
         // wraps.
         part.setHeader(header);
         // get content type of file
         MimetypesFileTypeMap typeMap = new MimetypesFileTypeMap();
         // Lookup is by the file name's extension; the activation library returns a default type
         // rather than null for unknown names, so the strings3[6] fallback is only a guard.
         String contentType = typeMap.getContentType(file.getName());
         if (contentType == null)
            contentType = strings3[6];
         MimeHeader typeHeader = new MimeHeader(strings3[0], contentType);
         part.setHeader(typeHeader);
         // Parsing splits the type into primary and sub parts; an unparsable value jumps to the
         // MimeTypeParseException handler.
         MimeType mimeType = new MimeType(contentType);
         String primaryType = mimeType.getPrimaryType();
         // A primary type equal to strings3[3] gets the strings3[2] value for the strings3[7]
         // header; every other primary type gets strings3[4].
         if (primaryType != null && primaryType.equals(strings3[3]))
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[2]));
            if (HttpRequest.loopGuard != 0)
               part.setHeader(new MimeHeader(strings3[7],
                     strings3[4]));
         }
         else
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[4]));
         }
      }
      catch (MimeTypeParseException mtpe)
      {
         // part is already built when MimeType parsing fails, so it is non-null here; the part
         // falls back to the strings3[2] value and is still added.
         try
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[2]));
         }
         catch (MimeException me)
         {
            throw new WrappedException(me.getMessage(), me);
         }
      }
      catch (Exception ne)
      {
         // Any other failure, including NullPointerException from null arguments, is wrapped and
         // the part is never added.
         throw new WrappedException(ne.getMessage(), ne);
      }
      // Reached only when headers were built or the parse fallback succeeded.
      part.setFile(file);
      addFormPart(part);
   }

   /**
    * Reads the whole file into memory first, then builds the same headers as addFile and attaches
    * the bytes with setData, so the part no longer depends on the file.
    */
   public void addFileContents(String fieldName, String fileName,
         File file) throws WrappedException
   {
      int guard = HttpRequest.loopGuard;
      fileUpload = false;
      MimeMessage part = null;
      int bytesRead = -1;
      byte data[] = null;
      FileInputStream input = null;
      try
      {
         // convert file to byte array
         input = new FileInputStream(file);
         // Reads in 2048-byte chunks; a 5000-byte file takes reads of 2048, 2048 and 904 bytes
         // before read returns -1.
         byte buffer[] = new byte[2048];
         ByteArrayOutputStream output = new ByteArrayOutputStream();
         while ((bytesRead = input.read(buffer)) != -1)
         {
            output.write(buffer, 0, bytesRead);
            if (guard != 0)
               break;
         }
         data = output.toByteArray();

         part = new MimeMessage();
         MimeHeader header = new MimeHeader(strings3[9],
               strings3[1]);
         header.setFolding(false);
         if (fieldName.length() > 0)
            header.addParam(new NameValueHeader(strings3[8], ""
                  + fieldName + ""));
         // Note: if fileName is set, use it, otherwise, use file.getName()
         header.addParam(new NameValueHeader(strings3[5],
               fileName.length() == 0 ? "" + file.getName() + ""
                     : "" + fileName + ""));
         part.setHeader(header);
         // get content type of file
         MimetypesFileTypeMap typeMap = new MimetypesFileTypeMap();
         String contentType = typeMap.getContentType(file.getName());
         if (contentType == null)
            contentType = strings3[6];
         MimeHeader typeHeader = new MimeHeader(strings3[0], contentType);
         part.setHeader(typeHeader);
         MimeType mimeType = new MimeType(contentType);
         String primaryType = mimeType.getPrimaryType();
         if (primaryType != null && primaryType.equals(strings3[3]))
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[2]));
            if (guard != 0)
               part.setHeader(new MimeHeader(strings3[7],
                     strings3[4]));
         }
         else
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[4]));
         }
      }
      catch (MimeTypeParseException mtpe)
      {
         try
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[2]));
         }
         catch (MimeException me)
         {
            throw new WrappedException(me.getMessage(), me);
         }
      }
      catch (Exception ne)
      {
         // A missing or unreadable file ends here as WrappedException; part stays unbuilt, so
         // nothing is added.
         throw new WrappedException(ne.getMessage(), ne);
      }
      finally
      {
         // Runs on success and failure alike, so the file handle is released even when header
         // building throws.
         IoUtils.closeQuietly(input);
      }
      // data is set after the headers of the part
      part.setData(data);
      // Only reached after the data was read and the headers were set.
      addFormPart(part);
   }

   /**
    * Unlike the two file methods, fileName is used exactly as given, even when empty, and it alone
    * drives the content-type lookup; the caller's array is attached with setData.
    */
   public void addBytes(String fieldName, String fileName, byte fileContents[])
      throws WrappedException
   {
      fileUpload = false;
      MimeMessage part = null;
      try
      {
         part = new MimeMessage();
         MimeHeader header = new MimeHeader(strings3[9],
               strings3[1]);
         header.setFolding(false);
         if (fieldName.length() > 0)
            header.addParam(new NameValueHeader(strings3[8], ""
                  + fieldName + ""));
         // will always use fileName for byte array
         header.addParam(new NameValueHeader(strings3[5], ""
               + fileName + ""));
         part.setHeader(header);
         // get content type of file
         MimetypesFileTypeMap typeMap = new MimetypesFileTypeMap();
         String contentType = typeMap.getContentType(fileName);
         if (contentType == null)
            contentType = strings3[6];
         MimeHeader typeHeader = new MimeHeader(strings3[0], contentType);
         part.setHeader(typeHeader);
         MimeType mimeType = new MimeType(contentType);
         String primaryType = mimeType.getPrimaryType();
         if (primaryType != null && primaryType.equals(strings3[3]))
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[2]));
            if (HttpRequest.loopGuard != 0)
               part.setHeader(new MimeHeader(strings3[7],
                     strings3[4]));
         }
         else
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[4]));
         }
      }
      catch (MimeTypeParseException mtpe)
      {
         try
         {
            part.setHeader(new MimeHeader(strings3[7],
                  strings3[2]));
         }
         catch (MimeException me)
         {
            throw new WrappedException(me.getMessage(), me);
         }
      }
      catch (Exception ne)
      {
         throw new WrappedException(ne.getMessage(), ne);
      }
      // data is set after the headers of the part
      part.setData(fileContents);
      addFormPart(part);
   }

   /**
    * Adds part to the list of parts.
    * 
    * @throws WrappedException
    */
   private void addFormPart(MimeMessage newPart) throws WrappedException
   {
      // Locking on this keeps two threads from both seeing no type header and each installing one.
      synchronized (this)
      {
         try
         {
            // The part is appended before the header check, so if building the header throws, the
            // part stays in the list while the caller gets WrappedException.
            parts.addElement(newPart);
            // on the first part, set a type header carrying a
            // parameter made unique by the current time
            if (getTypeHeader() == null)
            {
               // Example: if currentTimeMillis returns 123456789, the parameter value is
               // strings3[10] followed by "123456789"; later parts skip this block and reuse the
               // header.
               String boundary = new String(strings3[10])
                     + Long.toString(System.currentTimeMillis());
               MimeHeader header = new MimeHeader(strings3[0],
                     strings3[11]);
               header.addParam(new NameValueHeader(strings3[12],
                     boundary));
               setTypeHeader(header);
               contentType = new String(strings3[11]);
            }
         }
         catch (MimeException me)
         {
            throw new WrappedException(me.getMessage(), me);
         }
      }
   }
   
   /**
    * Returns the characters of s unchanged unless s has exactly one character, which is XORed with
    * a fixed char.
    */
   private static char[] encode(String s)
   {
      char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[0] = (char) (chars[0] ^ '}');
      }
      return chars;
   }

   /**
    * XORs each character in place with a five-character key cycled by i % 5, then returns the
    * interned string.
    */
   private static String decode(char[] chars)
   {
      int len = chars.length;
      for (int i = 0; i < len; i++)
      {
         chars[i] = (char) (chars[i] ^ "S~k&}".charAt(i % 5));
      }
      return new String(chars).intern();
   }
}
