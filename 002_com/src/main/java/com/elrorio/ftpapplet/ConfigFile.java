/*
 * Fetches a configuration file from a URL, using one of two clients chosen by its protocol, or
 * takes it from a local path, and remembers the result in the static current field. load sends a
 * request with a fixed form field and optional extra parameters, writes the response text to a
 * file in a directory named by a system property, and records which client was used. upload later
 * posts an edited file back to the same address with the same parameters and client. Both methods
 * log through the static app controller, which must be assigned first.
 */
package com.elrorio.ftpapplet;

import com.elrorio.inet.HttpRequest;
import com.elrorio.inet.NamedValue3;
import com.elrorio.inet.SslConnection;
import com.elrorio.inet.TransferClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.JOptionPane;

public class ConfigFile {

    /**
     * Texts used by load and upload: log fragments, the system property and file name for the
     * downloaded copy, the two protocol names, the error message and the dialog resource keys,
     * each restored once when the class loads.
     */
    private final static String [] lookupStrings = new String[] {
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars("")),
        decodeStrings(toXorChars(""))
    };

    /**
     * In load, fspath receives the request address and fsurl the extra parameter string, so getUrl
     * returns the parameters that upload sends again.
     */
    public ConfigFile(boolean fsisValid, File fsfile, String fspath, boolean fssecure, String fsurl, boolean fsfromUrl) {
      valid = fsisValid;
      file = fsfile;
      path = fspath;
      secure = fssecure;
      url = fsurl;
      fromUrl = fsfromUrl;
    }

    public boolean isValid() {
      return valid;
    }

    public File getFile() {
      return file;
    }

    public String getPath() {
      return path;
    }

    public String getUrl() {
      return url;
    }

    public boolean isFromUrl() {
      return fromUrl;
    }

    public boolean isSecure() {
      return secure;
    }

    private boolean valid = false;
    private File file = null;
    private String path = null;
    private String url = null;
    private boolean secure = false;
    private boolean fromUrl = false;

    /**
     * Returns current on every path: a new instance on success, or the previously stored one when
     * the address is null or when a step before the assignment throws.
     */
    public static ConfigFile load(String fstreq, String fstreqp) {
        try {
            long t1 = System.currentTimeMillis();
            long t2 = 0;

            URL url = null;
            // A malformed address is not treated as an error here; a null url sends control to the
            // local-file branch below.
            try {
                url = new URL(fstreq);
            } catch (Exception e) {
                url = null;
            }
            Object responseHeaders = null;
            if (url != null) {
                HttpRequest request = new HttpRequest(fstreq, sourceUrl);
                request.addFormField(new NamedValue3(validFlag, urlPrefix));
                // When present, the parameter string is split into pieces, and each piece's first
                // two parts become a request parameter name and value.
                if (fstreqp != null) {
                  String[] asd = fstreqp.split("");
                  for(int i = 0; i < asd.length; i++){
                    String[] tmp = asd[i].trim().split("");
                    request.putParameter(tmp[0], tmp[1]);
                  }
                } 
                // Any existing copy of the fixed-name file is deleted before the response is
                // written.
                String basePath = System.getProperty(lookupStrings[9]);
                File retval = new File(basePath + lookupStrings[5]);
                if (retval.exists())
                    retval.delete();

                BufferedWriter fw = new BufferedWriter(new FileWriter(retval));
                boolean fsisValid = false;
                ConfigFile configFile = null;
                com.elrorio.inet.ResponseHeaders httpResponseHeaders;
                // Only the two recognised protocols are fetched. fsisValid becomes true only for
                // the second, and it is passed as the secure flag so that upload uses the same
                // client.
                if (url.getProtocol().toLowerCase().equals(ConfigFile.lookupStrings[2])) {                    
                    httpResponseHeaders = new TransferClient().execute(request);
                    fw.write(httpResponseHeaders.getText());
                } else if (url.getProtocol().toLowerCase().equals(ConfigFile.lookupStrings[8])) {
                    fsisValid = true;
                    httpResponseHeaders = new SslConnection().execute(request);
                    fw.write(httpResponseHeaders.getText());
                } else {
                    // An unsupported protocol closes the writer and throws, and the catch below
                    // turns this into a warning dialog. current keeps its previous value, and the
                    // newly created file stays empty.
                    fw.flush();
                    fw.close();
                    throw new Exception(ConfigFile.lookupStrings[10]);
                }
                fw.flush();
                fw.close();
                long t3 = System.currentTimeMillis();
                t2 = t3 - t1;
                
                // Logs the elapsed milliseconds since load started between two fixed texts; for
                // example, t1 = 1000 and t3 = 1250 log 250.
                app.getConnectionView().log(ConfigFile.lookupStrings[4] + (new Long(t2).toString()) + ConfigFile.lookupStrings[1]);
                ConfigFile.current = new ConfigFile(true, retval, fstreq, fsisValid, fstreqp, true);
                app.getConnectionView().log(ConfigFile.lookupStrings[7] + httpResponseHeaders.getCode() + "");

            } else if (fstreq != null) {
                // A non-URL address is used as a local path. The instance is marked insecure and
                // not from a URL, so a later upload does nothing for it.
                File retval = new File(fstreq);
                ConfigFile.current = new ConfigFile(true, retval, retval.getAbsolutePath(), false, fstreqp, false);
                return ConfigFile.current;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            JOptionPane.showMessageDialog(app.getContainer(), app.getString(ConfigFile.lookupStrings[6]), app.getString(ConfigFile.lookupStrings[3]), JOptionPane.WARNING_MESSAGE);
        }
        return ConfigFile.current;
    }

    /**
     * Posts the file's full text back to the address that current was loaded from, with a fixed
     * flag field and the saved parameters, using the client that load chose. It does nothing when
     * current is null or came from a local path, and it rethrows any failure after printing it.
     */
    public static void upload(File file) throws Exception {
        try {
            long t1 = System.currentTimeMillis();
            long t2 = 0;
            ConfigFile cf = ConfigFile.current;
            Object responseHeaders = null;
            if ((cf != null) && cf.isFromUrl()) {
                HttpRequest request = new HttpRequest(cf.getPath(), sourceUrl);
                request.addFormField(new NamedValue3(validFlag, authKey));
                request.addFormField(new NamedValue3(formKey, readFileToString(file)));
                if (cf.getUrl() != null) {
                    String[] asd = cf.getUrl().split("");
                    for (int i = 0; i < asd.length; i++){
                        String[] tmp = asd[i].split("");
                        request.putParameter(tmp[0], tmp[1]);
                    }
                }
                if (!cf.isSecure()) {                
                  new TransferClient().execute(request);
                } else{
                  new SslConnection().execute(request);
                }
                long t3 = System.currentTimeMillis();
                t2 = t3 - t1;

                app.getConnectionView().log(lookupStrings[0] + (new Long(t2).toString()) + lookupStrings[1]);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            throw ee;
        }
    }

    /**
     * FileReader uses the platform default charset; the loop copies chunks of up to 4096
     * characters until read returns -1.
     */
    private static String readFileToString(File file) throws Exception {
        FileReader fr = new FileReader(file);
        StringWriter sw = new StringWriter();
        char[] cb = new char[readBufferSize];
        int len = 0;
        while ((len = fr.read(cb)) != -1) {
            sw.write(cb, 0, len);
        }
        sw.flush();
        sw.close();
        fr.close();
        return sw.toString();
    }

    /**
     * Form field names and values for requests, set once in the static block below.
     */
    private final static String urlPrefix;
    private static final String validFlag;
    private static final String sourceUrl;
    private final static String formKey;
    private final static String authKey;
    private final static int readBufferSize = 4096;
    /**
     * State shared by load and upload: current holds the last loaded file, and app must be
     * assigned before either method logs or shows a dialog.
     */
    public static ConfigFile current = null;
    public static FtpAppletController app = null;
    static {
    urlPrefix = decodeStrings(toXorChars(""));
    validFlag = decodeStrings(toXorChars(""));
    sourceUrl = decodeStrings(toXorChars(""));
    formKey = decodeStrings(toXorChars(""));
    authKey = decodeStrings(toXorChars(""));
    }

    /**
     * A one-character string gets an extra XOR with 91 before decodeStrings applies its
     * index-based key; strings of other lengths pass through unchanged.
     */
    private static char [] toXorChars(String s) {
      char [] chars = s.toCharArray();
      if (chars.length == 1)
        chars[0] = (char)(chars[0] ^ 91);
      return chars;
    }
    private static String decodeStrings(char [] enc) {
      char [] charEnc = enc;
      int length = charEnc.length;
      for (int i = 0; i < length; ++i) {
        charEnc[i] = (char)(charEnc[i] ^ ((i % 5) == 0 ? 54 : ((i % 5) == 1 ? 51 : ((i % 5) == 2 ? 11 : ((i % 5) == 3 ? 18 : 91)))));
      }
      return new String(charEnc).intern();
    }
}
