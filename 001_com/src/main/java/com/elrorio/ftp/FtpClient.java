package com.elrorio.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import com.elrorio.feed.parse.ClientBase;
import com.elrorio.feed.parse.ConnectionException;
import com.elrorio.feed.parse.DownloadEvent;
import com.elrorio.feed.parse.ErrorEvent;
import com.elrorio.feed.parse.EventDispatcher;
import com.elrorio.feed.parse.FtpIOException;
import com.elrorio.feed.parse.ListEvent;
import com.elrorio.feed.parse.ListingParser;
import com.elrorio.feed.parse.ProgressEvent;
import com.elrorio.feed.parse.RecordParser;
import com.elrorio.feed.parse.ReplyReceivedEvent;
import com.elrorio.feed.parse.StatusEvent;
import com.elrorio.feed.parse.TokenEvent;
import com.elrorio.feed.parse.UploadEvent;
import com.elrorio.feed.parse.ValueEvent;
import javax.activation.MimeType;
import javax.activation.MimetypesFileTypeMap;

public class FtpClient extends ClientBase {
  private static final int defaultMode = 0;
  private boolean extendedPassiveEnabled = true;
  private String lastReply = "";
  private int transferMode;
  private int retryCount;
  private EventDispatcher controlTransport;
  private EventDispatcher dataTransport;
  private BufferedReader controlReader;
  private BufferedWriter controlWriter;
  private static final String fieldPrefix = "";
  private static final String fieldSuffix = "";
  private static final String tokenDelimiter = "";
  private static final String prefixMarker = "";
  private static final String suffixMarker = "";
  private static final String changeDirCommand = "";
  private static final String parentDirCommand = "";
  private static final String lineSeparator;
  private static String[] messages;

  public FtpClient() {
    this.transferMode = 2;
    this.retryCount = 0;
    this.port = 21;
    this.controlTransport = new SocketTransport();
    this.dataTransport = new SocketTransport();
  }

  public FtpClient(EventDispatcher controlTransport, EventDispatcher dataTransport) {
    this.transferMode = 2;
    this.retryCount = 0;
    this.port = 21;
    this.controlTransport = controlTransport;
    this.dataTransport = dataTransport;
  }

  public synchronized void connect() throws ConnectionException {
    if (this.isConnected()) {
      this.disconnect();
    }

    this.controlTransport.connect(this.host, this.port, this.connectTimeout, this.readTimeout);
    this.fireEvent(new ValueEvent(this, this.host));
    this.openStreams();
    this.checkReply(true, false);
    if (this.isPositiveCompletion()) {
      this.checkReply(false, false);
    }

    this.login();
    if (this.dispatcher.getListingParser() == null) {
      try {
        String reply = this.readFile(messages[34]);
        StringTokenizer st = new StringTokenizer(reply);
        st.nextToken();
        String type = st.nextToken();
        if (type.equalsIgnoreCase(messages[32])) {
          this.dispatcher.setListingParser(new FailureEvent());
        } else if (type.equalsIgnoreCase(messages[33])) {
          this.dispatcher.setListingParser(new SuccessEvent());
        } else if (type.equalsIgnoreCase(messages[31])) {
          this.dispatcher.setListingParser(new RecordParser());
        } else {
          this.dispatcher.setListingParser(new FailureEvent());
        }
      } catch (Exception e) {
      }
    }

    this.execute(messages[1], false, false);
  }

  public synchronized void disconnect() {
    if (this.dataTransport.isConnected()) {
      this.dataTransport.close();
    }

    if (this.controlTransport.isConnected()) {
      this.closeConnection();
      this.fireEvent(new StatusEvent(this, this.host));
    }

  }

  public synchronized boolean isConnected() {
    boolean open = this.controlTransport.isConnected();
    boolean result = false;
    if (open) {
      try {
        this.getHomeDirectory();
        result = true;
      } catch (ConnectionException e) {
      }
    }

    // the control connection is open but the server no longer answers
    if (open && !result) {
      this.fireEvent(new ErrorEvent(this.dispatcher, this.host));
    }

    return open && result;
  }

  public synchronized String resolvePath(String command) throws ConnectionException {
    this.writeCommand(command);
    this.readReply();
    if (this.isPositiveCompletion()) {
      this.readReply();
    }

    return this.lastReply;
  }

  public synchronized String readFile(String command) throws ConnectionException {
    this.execute(command, true, true);
    if (this.isPositiveCompletion()) {
      this.checkReply(false, true);
    }

    return this.lastReply;
  }

  public synchronized void upload(InputStream in, String destName, boolean append, long skipBytes, long maxBytes) throws ConnectionException {
    this.prepareStream(in, skipBytes);
    if (this.autoDetectType) {
      String mimeType = (new MimetypesFileTypeMap()).getContentType(this.fileName);

      try {
        boolean shouldTranslate = (new MimeType(mimeType)).getPrimaryType().equals(messages[26]);
        if (shouldTranslate && this.transferMode == 2) {
          this.setDataType(1);
        } else if (!shouldTranslate && this.transferMode != 2) {
          this.setDataType(2);
        }
      } catch (Exception e) {
      }
    }

    try {
      boolean shouldSkip = skipBytes > 0L;
      if (!shouldSkip) {
        this.openDataConnection(new StringBuffer(append ? messages[28] : messages[27]).append(destName).toString(), true, true);
      } else {
        this.openDataConnection(new StringBuffer(messages[18]).append(skipBytes).toString(), false, true);
        this.execute(new StringBuffer(messages[27]).append(destName).toString(), true, true);
      }

      OutputStream out = this.dataTransport.getOutputStream();
      long startTime = System.currentTimeMillis();
      long totalBytes = this.copyStream(in, out, 0, skipBytes, maxBytes);
      long transferTime = System.currentTimeMillis() - startTime;
      this.fireEvent(new UploadEvent(this.dispatcher, destName, totalBytes, transferTime));
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }

  }

  public synchronized void download(OutputStream out, String srcName, long startAt) throws ConnectionException {
    long maxBytes = -1L;

    try {
      maxBytes = this.getFileSize(srcName);
    } catch (Exception e) {
    }

    try {
      boolean shouldSkip = startAt > 0L;
      if (!shouldSkip) {
        this.openDataConnection(new StringBuffer(messages[17]).append(srcName).toString(), true, false);
      } else {
        this.openDataConnection(new StringBuffer(messages[18]).append(startAt).toString(), false, true);
        this.execute(new StringBuffer(messages[17]).append(srcName).toString(), true, false);
      }

      InputStream in = this.dataTransport.getInputStream();
      long startTime = System.currentTimeMillis();
      long totalBytes = this.copyStream(in, out, 1, startAt, maxBytes);
      long transferTime = System.currentTimeMillis() - startTime;
      this.fireEvent(new DownloadEvent(this.dispatcher, srcName, totalBytes, transferTime));
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }

  }

  public synchronized long getFileSize(String filePath) throws ConnectionException {
    this.execute(new StringBuffer(messages[12]).append(filePath).toString(), false, false);
    StringTokenizer st = new StringTokenizer(this.lastReply);
    st.nextToken();
    String sizeText = st.nextToken();

    try {
      return Long.parseLong(sizeText);
    } catch (NumberFormatException e) {
      throw new ConnectionException(new StringBuffer(messages[11]).append(sizeText).toString());
    }
  }

  public synchronized Date getFileDate(String filePath) throws ConnectionException {
    this.execute(new StringBuffer(messages[5]).append(filePath).toString(), false, false);
    StringTokenizer st = new StringTokenizer(this.lastReply);
    st.nextToken();
    String modifiedText = st.nextToken();
    DateFormat format = new SimpleDateFormat(messages[3]);
    format.setTimeZone(TimeZone.getTimeZone(messages[4]));

    try {
      return format.parse(modifiedText);
    } catch (ParseException e) {
      throw new ConnectionException(new StringBuffer(messages[6]).append(modifiedText).toString());
    }
  }

  public synchronized void deleteFile(String filePath) throws ConnectionException {
    this.execute(new StringBuffer(messages[36]).append(filePath).toString(), false, false);
  }

  public synchronized void rename(String from, String to) throws ConnectionException {
    this.execute(new StringBuffer(messages[14]).append(from).toString(), false, true);
    this.execute(new StringBuffer(messages[13]).append(to).toString(), false, false);
  }

  public synchronized String retrieveContents(String arg) throws ConnectionException {
    String command = new StringBuffer(messages[16]).append(arg != null ? (arg.length() > 0 ? new StringBuffer(" ").append(arg).toString() : "") : "").toString();
    StringBuffer result = new StringBuffer();

    try {
      this.openDataConnection(command, true, false);
      InputStream in = this.dataTransport.getInputStream();
      InputStreamReader reader = this.openReader(in);
      BufferedReader bufferedReader = new BufferedReader(reader);
      String currentLine = null;

      while((currentLine = bufferedReader.readLine()) != null) {
        result.append(new StringBuffer(String.valueOf(currentLine)).append(lineSeparator).toString());
      }

      return result.toString();
    } catch (IOException e) {
      throw new ConnectionException(e.getMessage(), e);
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }
  }

  public synchronized Vector listFiles(String arg) throws ConnectionException {
    String command = new StringBuffer(messages[16]).append(arg != null ? (arg.length() > 0 ? new StringBuffer(" ").append(arg).toString() : "") : "").toString();
    Vector result = null;

    try {
      this.openDataConnection(command, true, false);
      InputStream in = this.dataTransport.getInputStream();
      InputStreamReader reader = this.openReader(in);
      BufferedReader bufferedReader = new BufferedReader(reader);
      ListingParser parser = this.dispatcher.getListingParser();
      result = new Vector();
      Enumeration enumeration = parser.parse(bufferedReader);
      while(enumeration.hasMoreElements()) {
        result.addElement(enumeration.nextElement());
      }

      this.fireEvent(new ListEvent(this.dispatcher, result.elements()));
      return result;
    } catch (IOException e) {
      throw new ConnectionException(e.getMessage(), e);
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }
  }

  public synchronized Vector listNames(String arg) throws ConnectionException {
    String command = new StringBuffer(messages[8]).append(arg != null ? (arg.length() > 0 ? new StringBuffer(" ").append(arg).toString() : "") : "").toString();
    Vector result = null;

    try {
      this.openDataConnection(command, true, false);
      InputStream in = this.dataTransport.getInputStream();
      InputStreamReader reader = this.openReader(in);
      BufferedReader bufferedReader = new BufferedReader(reader);
      result = new Vector();
      String currentLine = null;

      while((currentLine = bufferedReader.readLine()) != null) {
        result.addElement(currentLine);
      }

      return result;
    } catch (IOException e) {
      throw new ConnectionException(e.getMessage(), e);
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }
  }

  public synchronized String getCurrentDirectory() throws ConnectionException {
    this.execute(messages[35], false, false);
    return this.lastReply.substring(this.lastReply.indexOf("") + 1, this.lastReply.lastIndexOf(""));
  }

  public synchronized void removeDirectory(String dirPath) throws ConnectionException {
    this.execute(new StringBuffer(messages[24]).append(dirPath).toString(), false, false);
  }

  public synchronized void noop() throws ConnectionException {
    this.execute(messages[25], false, false);
  }

  public synchronized void changeDirectory(String path) throws ConnectionException {
    this.execute(new StringBuffer(changeDirCommand).append(path).toString(), false, false);
  }

  public synchronized void changeToParentDirectory() throws ConnectionException {
    this.execute(parentDirCommand, false, false);
  }

  public synchronized void makeDirectory(String dirName) throws ConnectionException {
    this.execute(new StringBuffer(messages[30]).append(dirName).toString(), false, false);
  }

  public synchronized void setFileMode(String path, boolean to) throws ConnectionException {
    if (to) {
      this.applyPath(path);
    } else {
      this.execute(new StringBuffer(messages[19]).append(path).toString(), false, false);
    }

  }

  public synchronized String getLastReply() throws ConnectionException {
    this.execute(messages[34], false, false);
    return this.lastReply.substring(this.lastReply.indexOf(" ")).trim();
  }

  public synchronized String getHomeDirectory() throws ConnectionException {
    this.execute(messages[23], false, false);
    return this.lastReply;
  }

  public synchronized int getTransferType() {
    return this.autoDetectType ? 0 : this.transferMode;
  }

  public synchronized void setDataType(int mode) throws ConnectionException {
    switch(mode) {
      case 0:
        break;
      case 1:
        if (this.transferMode == 1) {
          break;
        }

        this.execute(messages[0], false, false);
        break;
      case 2:
        if (this.transferMode == 2) {
          break;
        }

        this.execute(messages[1], false, false);
        break;
      default:
        throw new ConnectionException(new StringBuffer(messages[2]).append(mode).toString());
    }

    this.transferMode = mode;
  }

  public synchronized boolean isBinary() {
    return this.extendedPassiveEnabled;
  }

  public synchronized void setBinary(boolean extendedPassiveEnabled) {
    this.extendedPassiveEnabled = extendedPassiveEnabled;
  }

  public synchronized int getReplyCode() {
    return Integer.parseInt(this.lastReply.substring(0, 3));
  }

  public synchronized int getRetryCount() {
    return this.retryCount;
  }

  public synchronized void setRetryCount(int count) {
    this.retryCount = count;
  }

  private synchronized void login() throws ConnectionException {
    this.execute(new StringBuffer(messages[21]).append(this.username).toString(), false, true);
    if (this.getReplyCode() != 230 && this.password != null) {
      this.execute(new StringBuffer(messages[20]).append(this.password).toString(), false, true);
    }

  }

  private void closeConnection() {
    try {
      this.execute(messages[7], false, false);
    } catch (Exception e) {
    }

    this.controlTransport.close();
    this.controlReader = null;
    this.controlWriter = null;
  }

  private void writeCommand(String command) throws ConnectionException {
    this.checkConnected();
    this.fireEvent(new TokenEvent(this.dispatcher, command));

    try {
      this.controlWriter.write(new StringBuffer(String.valueOf(command)).append(lineSeparator).toString());
      this.controlWriter.flush();
      this.logLine(command);
    } catch (IOException e) {
      throw new FtpIOException(e.getMessage(), e);
    }
  }

  private void execute(String command, boolean expectPrelim, boolean expectText) throws ConnectionException {
    this.writeCommand(command);
    this.checkReply(expectPrelim, expectText);
  }

  private void checkReply(boolean expectPrelim, boolean expectText) throws ConnectionException {
    this.readReply();
    if (this.isErrorReply()) {
      throw new ConnectionException(this.lastReply);
    }
  }

  private void readReply() throws ConnectionException {
    this.lastReply = "";
    String firstLine = "";
    StringBuffer accum = new StringBuffer();

    try {
      firstLine = this.controlReader.readLine();
      this.logLine(firstLine);
      if (firstLine != null) {
        accum.append(firstLine).append(lineSeparator);
      }

      if (this.isMultilineReply(firstLine)) {
        this.readMultilineReply(accum);
      }

      this.lastReply = accum.toString();
      this.fireEvent(new ReplyReceivedEvent(this.dispatcher, this.lastReply));
    } catch (IOException e) {
      throw new FtpIOException(e.getMessage(), e);
    }
  }

  private void openStreams() throws ConnectionException {
    InputStream input = this.controlTransport.getInputStream();
    InputStreamReader inReader = this.openReader(input);
    this.controlReader = new BufferedReader(inReader);
    OutputStream output = this.controlTransport.getOutputStream();
    OutputStreamWriter outWriter = this.openWriter(output);
    this.controlWriter = new BufferedWriter(outWriter);
  }

  private long copyStream(InputStream input, OutputStream output, int getOrPut, long skipBytes, long maxBytes) throws ConnectionException {
    BufferedInputStream in = new BufferedInputStream(input);
    BufferedOutputStream out = new BufferedOutputStream(output);

    try {
      return this.transferMode == 2 ? this.copyBinary(in, out, getOrPut, skipBytes, maxBytes) : this.copyAscii(in, out, getOrPut, skipBytes, maxBytes);
    } catch (IOException e) {
      throw new ConnectionException(e.getMessage(), e);
    }
  }

  private long copyBinary(BufferedInputStream in, BufferedOutputStream out, int getOrPut, long skipBytes, long maxBytes) throws IOException {
    byte[] buf = new byte[this.bufferSize];
    int len = 0;

    while((len = in.read(buf)) != -1) {
      if (this.aborted) {
        return skipBytes;
      }

      out.write(buf, 0, len);
      out.flush();
      skipBytes += (long) len;
      if (this.pollAborted()) {
        this.fireEvent(new ProgressEvent(this.dispatcher, this.fileName, this.fileSize, getOrPut, skipBytes, maxBytes));
      }
    }

    return skipBytes;
  }

  // Replaces line separators and converts each other byte between the two encodings
  private long copyAscii(BufferedInputStream in, BufferedOutputStream out, int getOrPut, long skipBytes, long maxBytes) throws IOException, ConnectionException {
    String localSep = System.getProperties().getProperty(messages[29]);
    byte[] local = null;
    byte[] remote = null;
    if (getOrPut == 0) {
      local = localSep.getBytes();
      remote = lineSeparator.getBytes();
    } else {
      local = lineSeparator.getBytes();
      remote = localSep.getBytes();
    }

    int bt = -1;
    int matchIndex = 0;
    long nextProgressThreshold = skipBytes + (long) this.bufferSize;

    while((bt = in.read()) != -1 && !this.aborted) {
      if (bt == local[matchIndex]) {
        ++matchIndex;
        if (matchIndex == local.length) {
          out.write(remote);
          skipBytes += (long) remote.length;
          matchIndex = 0;
        }
      } else {
        if (matchIndex > 0) {
          out.write(local, 0, matchIndex);
          skipBytes += (long) matchIndex;
          matchIndex = 0;
        } else if (getOrPut == 0) {
          bt = this.translateByte(bt, this.separator(), this.lineEnd());
        } else {
          bt = this.translateByte(bt, this.lineEnd(), this.separator());
        }

        out.write(bt);
        ++skipBytes;
      }

      if (this.pollAborted() && skipBytes >= nextProgressThreshold) {
        this.fireEvent(new ProgressEvent(this.dispatcher, this.fileName, this.fileSize, getOrPut, skipBytes, maxBytes));
        nextProgressThreshold = skipBytes + (long) this.bufferSize;
      }
    }

    out.flush();
    this.fireEvent(new ProgressEvent(this.dispatcher, this.fileName, this.fileSize, getOrPut, skipBytes, maxBytes));
    return skipBytes;
  }

  private void openDataConnection(String command, boolean expectPrelim, boolean expectText) throws ConnectionException {
    if (this.extendedPassiveEnabled) {
      try {
        this.execute(messages[10], false, false);
      } catch (ConnectionException e) {
        this.extendedPassiveEnabled = false;
        this.openDataConnection(command, expectPrelim, expectText);
      }

      // the retry above already opened the connection in active mode
      if (!this.extendedPassiveEnabled) {
        return;
      }

      String[] tokens = this.parseAddressParts(this.lastReply);
      this.dataTransport.connect(this.formatAddress(tokens), this.parsePort(tokens), this.connectTimeout, this.readTimeout);
      this.execute(command, expectPrelim, expectText);
    } else {
      this.dataTransport.listen(this.retryCount, this.connectTimeout);
      this.execute(new StringBuffer(messages[9]).append(this.buildPortArgument()).toString(), false, false);
      this.execute(command, expectPrelim, expectText);
      this.dataTransport.accept(this.connectTimeout, this.readTimeout);
    }
  }

  private String formatAddress(String[] tokens) {
    return new StringBuffer(String.valueOf(tokens[0])).append("").append(tokens[1]).append("").append(tokens[2]).append("").append(tokens[3]).toString();
  }

  private int parsePort(String[] tokens) {
    int hi = Integer.parseInt(tokens[4]);
    int lo = Integer.parseInt(tokens[5]);
    return hi * 256 + lo;
  }

  private String[] parseAddressParts(String address) throws ConnectionException {
    int addressStart = address.indexOf("");
    int addressEnd = address.indexOf("", addressStart);
    if (addressStart != -1 && addressEnd != -1) {
      StringTokenizer st = new StringTokenizer(address.substring(addressStart + 1, addressEnd), "");
      int expected = st.countTokens();
      if (expected < 6) {
        throw new ConnectionException(messages[15]);
      } else {
        String[] results = new String[expected];

        for(int i = 0; i < results.length; ++i) {
          results[i] = st.nextToken();
        }

        return results;
      }
    } else {
      throw new ConnectionException(messages[15]);
    }
  }

  private String buildPortArgument() throws ConnectionException {
    byte[] localAddress = null;

    try {
      localAddress = ((SocketTransport)this.controlTransport).getSocket().getLocalAddress().getAddress();
    } catch (Exception e) {
      throw new ConnectionException(e.getMessage(), e);
    }

    String result = "";

    for(int i = 0; i < localAddress.length; ++i) {
      result = new StringBuffer(String.valueOf(result)).append(localAddress[i] & 255).append("").toString();
    }

    int dataPort = ((SocketTransport)this.dataTransport).getServerSocket().getLocalPort();
    result = new StringBuffer(String.valueOf(result)).append(Integer.toString(dataPort >> 8 & 255)).append("").append(Integer.toString(dataPort & 255)).toString();
    return result;
  }

  private void checkConnected() throws ConnectionException {
    if (!this.controlTransport.isConnected()) {
      throw new ConnectionException(messages[22]);
    }
  }

  private boolean isMultilineReply(String line) {
    if (line == null) {
      return false;
    } else {
      return line.length() > 3 && line.charAt(3) == '-';
    }
  }

  // Reads until the line that starts with the reply code followed by a space
  private void readMultilineReply(StringBuffer buffer) throws IOException {
    String returnCode = buffer.toString().substring(0, 3);
    String expectedEnd = new StringBuffer(String.valueOf(returnCode)).append(" ").toString();

    String nextLine;
    while((nextLine = this.controlReader.readLine()) != null) {
      this.logLine(nextLine);
      buffer.append(nextLine).append(lineSeparator);
      if (nextLine.startsWith(expectedEnd)) {
        return;
      }
    }

  }

  private boolean isPositiveCompletion() {
    return this.lastReply.startsWith("");
  }

  private boolean isErrorReply() {
    return this.lastReply.startsWith("") || this.lastReply.startsWith("");
  }

  private int translateByte(int byteRead, String fromSeq, String toSeq) throws IOException {
    return fromSeq != null && toSeq != null && fromSeq.length() != 0 && toSeq.length() != 0 && !fromSeq.equalsIgnoreCase(toSeq) ? (new String(new byte[]{(byte)byteRead}, fromSeq)).getBytes(toSeq)[0] : byteRead;
  }

  static {
    char[] chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    lineSeparator = (new String(chars)).intern();
    String[] decoded = new String[37];
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[0] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[1] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[2] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[3] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[4] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[5] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[6] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[7] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[8] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[9] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[10] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[11] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[12] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[13] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[14] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[15] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[16] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[17] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[18] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[19] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[20] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[21] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[22] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[23] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[24] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[25] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[26] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[27] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[28] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[29] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[30] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[31] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[32] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[33] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[34] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[35] = (new String(chars)).intern();
    chars = "".toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      int code;
      switch(i % 5) {
        case 0:
          code = 2;
          break;
        case 1:
          code = 73;
          break;
        case 2:
          code = 68;
          break;
        case 3:
          code = 109;
          break;
        default:
          code = 101;
      }

      chars[i] = (char)(chars[i] ^ code);
    }

    decoded[36] = (new String(chars)).intern();
    messages = decoded;
  }
}
