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

import javax.activation.MimeType;
import javax.activation.MimetypesFileTypeMap;

public class FtpClient extends FtpSession {
  private static final int defaultMode = 0;
  private boolean extendedPassiveEnabled = true;
  private String lastReply = "";
  private int transferMode;
  private int retryCount;
  private Transport controlTransport;
  private Transport dataTransport;
  private BufferedReader controlReader;
  private BufferedWriter controlWriter;
  private static final String fieldPrefix = "";
  private static final String fieldSuffix = "";
  private static final String tokenDelimiter = "";
  private static final String prefixMarker = "";
  private static final String suffixMarker = "";
  private static final String lineSeparator;
  private static String[] messages;

  public FtpClient() {
    this.transferMode = 2;
    this.retryCount = 0;
    this.port = 21;
    this.controlTransport = new SocketTransport();
    this.dataTransport = new SocketTransport();
  }

  public FtpClient(Transport controlTransport, Transport dataTransport) {
    this.transferMode = 2;
    this.retryCount = 0;
    this.port = 21;
    this.controlTransport = controlTransport;
    this.dataTransport = dataTransport;
  }

  public synchronized void connect() throws FtpException {
    if (this.isConnected()) {
      this.disconnect();
    }

    this.controlTransport.connect(this.host, this.port, this.connectTimeout, this.readTimeout);
    this.fireEvent(new ConnectingEvent(this, this.host));
    this.openStreams();
    this.checkReply(true, false);
    if (this.isPositiveCompletion()) {
      this.checkReply(false, false);
    }

    this.login();
    if (this.source.getReplyParser() == null) {
      try {
        String reply = this.sendRawCommand(messages[34]);
        StringTokenizer st = new StringTokenizer(reply);
        st.nextToken();
        String type = st.nextToken();
        if (type.equalsIgnoreCase(messages[32])) {
          this.source.fireEvent(new FailureEvent());
        } else if (type.equalsIgnoreCase(messages[33])) {
          this.source.fireEvent(new SuccessEvent());
        } else if (type.equalsIgnoreCase(messages[31])) {
          this.source.fireEvent(new ErrorEvent());
        } else {
          this.source.fireEvent(new FailureEvent());
        }
      } catch (Exception e) {
      }
    }

    this.execute(messages[1], false, false);
  }

  public synchronized void disconnect() {
    if (this.dataTransport.isOpen()) {
      this.dataTransport.close();
    }

    if (this.controlTransport.isOpen()) {
      this.closeConnection();
      this.fireEvent(new DisconnectedEvent(this, this.host));
    }

  }

  public synchronized boolean isConnected() {
    boolean open = this.controlTransport.isOpen();
    boolean result = false;
    if (open) {
      try {
        this.getServerStatus();
        result = true;
      } catch (FtpException e) {
      }
    }

    // the control connection is open but the server no longer answers
    if (open && !result) {
      this.fireEvent(new ConnectedEvent(this.source, this.host));
    }

    return open && result;
  }

  public synchronized String sendCommand(String command) throws FtpException {
    this.writeCommand(command);
    this.readReply();
    if (this.isPositiveCompletion()) {
      this.readReply();
    }

    return this.lastReply;
  }

  public synchronized String sendRawCommand(String command) throws FtpException {
    this.execute(command, true, true);
    if (this.isPositiveCompletion()) {
      this.checkReply(false, true);
    }

    return this.lastReply;
  }

  public synchronized void uploadStream(InputStream in, String destName, boolean append, long skipBytes, long maxBytes) throws FtpException {
    this.skipInput(in, skipBytes);
    if (this.autoMode) {
      String mimeType = (new MimetypesFileTypeMap()).getContentType(this.localName);

      try {
        boolean shouldTranslate = (new MimeType(mimeType)).getPrimaryType().equals(messages[26]);
        if (shouldTranslate && this.transferMode == 2) {
          this.setTransferMode(1);
        } else if (!shouldTranslate && this.transferMode != 2) {
          this.setTransferMode(2);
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
      this.fireEvent(new DownloadedEvent(this.source, destName, totalBytes, transferTime));
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }

  }

  public synchronized void downloadFile(OutputStream out, String srcName, long startAt) throws FtpException {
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
      this.fireEvent(new UploadedEvent(this.source, srcName, totalBytes, transferTime));
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }

  }

  public synchronized long getFileSize(String filePath) throws FtpException {
    this.execute(new StringBuffer(messages[12]).append(filePath).toString(), false, false);
    StringTokenizer st = new StringTokenizer(this.lastReply);
    st.nextToken();
    String sizeText = st.nextToken();

    try {
      return Long.parseLong(sizeText);
    } catch (NumberFormatException e) {
      throw new FtpException(new StringBuffer(messages[11]).append(sizeText).toString());
    }
  }

  public synchronized Date getModificationTime(String filePath) throws FtpException {
    this.execute(new StringBuffer(messages[5]).append(filePath).toString(), false, false);
    StringTokenizer st = new StringTokenizer(this.lastReply);
    st.nextToken();
    String modifiedText = st.nextToken();
    DateFormat format = new SimpleDateFormat(messages[3]);
    format.setTimeZone(TimeZone.getTimeZone(messages[4]));

    try {
      return format.parse(modifiedText);
    } catch (ParseException e) {
      throw new FtpException(new StringBuffer(messages[6]).append(modifiedText).toString());
    }
  }

  public synchronized void deleteFile(String filePath) throws FtpException {
    this.execute(new StringBuffer(messages[36]).append(filePath).toString(), false, false);
  }

  public synchronized void renameFile(String from, String to) throws FtpException {
    this.execute(new StringBuffer(messages[14]).append(from).toString(), false, true);
    this.execute(new StringBuffer(messages[13]).append(to).toString(), false, false);
  }

  public synchronized String retrieveContents(String arg) throws FtpException {
    String command = new StringBuffer(messages[16]).append(arg != null ? (arg.length() > 0 ? new StringBuffer(" ").append(arg).toString() : "") : "").toString();
    StringBuffer result = new StringBuffer();

    try {
      this.openDataConnection(command, true, false);
      InputStream in = this.dataTransport.getInputStream();
      InputStreamReader reader = this.toReader(in);
      BufferedReader bufferedReader = new BufferedReader(reader);
      String currentLine = null;

      while((currentLine = bufferedReader.readLine()) != null) {
        result.append(new StringBuffer(String.valueOf(currentLine)).append(lineSeparator).toString());
      }

      return result.toString();
    } catch (IOException e) {
      throw new FtpException(e.getMessage(), e);
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }
  }

  public synchronized Vector listFiles(String arg) throws FtpException {
    String command = new StringBuffer(messages[16]).append(arg != null ? (arg.length() > 0 ? new StringBuffer(" ").append(arg).toString() : "") : "").toString();
    Vector result = null;

    try {
      this.openDataConnection(command, true, false);
      InputStream in = this.dataTransport.getInputStream();
      InputStreamReader reader = this.toReader(in);
      BufferedReader bufferedReader = new BufferedReader(reader);
      ReplyParser parser = this.source.getReplyParser();
      result = new Vector();
      Enumeration enumeration = parser.parse(bufferedReader);
      while(enumeration.hasMoreElements()) {
        result.addElement(enumeration.nextElement());
      }

      this.fireEvent(new ListingEvent(this.source, result.elements()));
      return result;
    } catch (IOException e) {
      throw new FtpException(e.getMessage(), e);
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }
  }

  public synchronized Vector listNames(String arg) throws FtpException {
    String command = new StringBuffer(messages[8]).append(arg != null ? (arg.length() > 0 ? new StringBuffer(" ").append(arg).toString() : "") : "").toString();
    Vector result = null;

    try {
      this.openDataConnection(command, true, false);
      InputStream in = this.dataTransport.getInputStream();
      InputStreamReader reader = this.toReader(in);
      BufferedReader bufferedReader = new BufferedReader(reader);
      result = new Vector();
      String currentLine = null;

      while((currentLine = bufferedReader.readLine()) != null) {
        result.addElement(currentLine);
      }

      return result;
    } catch (IOException e) {
      throw new FtpException(e.getMessage(), e);
    } finally {
      this.dataTransport.close();
      if (this.isPositiveCompletion()) {
        this.readReply();
      }

    }
  }

  public synchronized String getWorkingDirectory() throws FtpException {
    this.execute(messages[35], false, false);
    return this.lastReply.substring(this.lastReply.indexOf("") + 1, this.lastReply.lastIndexOf(""));
  }

  public synchronized void removeDirectory(String dirPath) throws FtpException {
    this.execute(new StringBuffer(messages[24]).append(dirPath).toString(), false, false);
  }

  public synchronized void noop() throws FtpException {
    this.execute(messages[25], false, false);
  }

  public synchronized void makeDirectory(String dirName) throws FtpException {
    this.execute(new StringBuffer(messages[30]).append(dirName).toString(), false, false);
  }

  public synchronized void changeDirectory(String path, boolean to) throws FtpException {
    if (to) {
      this.changeDirectoryRaw(path);
    } else {
      this.execute(new StringBuffer(messages[19]).append(path).toString(), false, false);
    }

  }

  public synchronized String getSystemType() throws FtpException {
    this.execute(messages[34], false, false);
    return this.lastReply.substring(this.lastReply.indexOf(" ")).trim();
  }

  public synchronized String getServerStatus() throws FtpException {
    this.execute(messages[23], false, false);
    return this.lastReply;
  }

  public synchronized int resolveTransferMode() {
    return this.autoMode ? 0 : this.transferMode;
  }

  public synchronized void setTransferMode(int mode) throws FtpException {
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
        throw new FtpException(new StringBuffer(messages[2]).append(mode).toString());
    }

    this.transferMode = mode;
  }

  public synchronized boolean isExtendedPassiveEnabled() {
    return this.extendedPassiveEnabled;
  }

  public synchronized void setExtendedPassiveEnabled(boolean extendedPassiveEnabled) {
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

  private synchronized void login() throws FtpException {
    this.execute(new StringBuffer(messages[21]).append(this.user).toString(), false, true);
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

  private void writeCommand(String command) throws FtpException {
    this.checkConnected();
    this.fireEvent(new CommandEvent(this.source, command));

    try {
      this.controlWriter.write(new StringBuffer(String.valueOf(command)).append(lineSeparator).toString());
      this.controlWriter.flush();
      this.log(command);
    } catch (IOException e) {
      throw new FtpIoException(e.getMessage(), e);
    }
  }

  private void execute(String command, boolean expectPrelim, boolean expectText) throws FtpException {
    this.writeCommand(command);
    this.checkReply(expectPrelim, expectText);
  }

  private void checkReply(boolean expectPrelim, boolean expectText) throws FtpException {
    this.readReply();
    if (this.isErrorReply()) {
      throw new FtpException(this.lastReply);
    }
  }

  private void readReply() throws FtpException {
    this.lastReply = "";
    String firstLine = "";
    StringBuffer accum = new StringBuffer();

    try {
      firstLine = this.controlReader.readLine();
      this.log(firstLine);
      if (firstLine != null) {
        accum.append(firstLine).append(lineSeparator);
      }

      if (this.isMultilineReply(firstLine)) {
        this.readMultilineReply(accum);
      }

      this.lastReply = accum.toString();
      this.fireEvent(new ReplyEvent(this.source, this.lastReply));
    } catch (IOException e) {
      throw new FtpIoException(e.getMessage(), e);
    }
  }

  private void openStreams() throws FtpException {
    InputStream input = this.controlTransport.getInputStream();
    InputStreamReader inReader = this.toReader(input);
    this.controlReader = new BufferedReader(inReader);
    OutputStream output = this.controlTransport.getOutputStream();
    OutputStreamWriter outWriter = this.toWriter(output);
    this.controlWriter = new BufferedWriter(outWriter);
  }

  private long copyStream(InputStream input, OutputStream output, int getOrPut, long skipBytes, long maxBytes) throws FtpException {
    BufferedInputStream in = new BufferedInputStream(input);
    BufferedOutputStream out = new BufferedOutputStream(output);

    try {
      return this.transferMode == 2 ? this.copyBinary(in, out, getOrPut, skipBytes, maxBytes) : this.copyAscii(in, out, getOrPut, skipBytes, maxBytes);
    } catch (IOException e) {
      throw new FtpException(e.getMessage(), e);
    }
  }

  private long copyBinary(BufferedInputStream in, BufferedOutputStream out, int getOrPut, long skipBytes, long maxBytes) throws IOException {
    byte[] buf = new byte[this.blockSize];
    int len = 0;

    while((len = in.read(buf)) != -1) {
      if (this.progressEnabled) {
        return skipBytes;
      }

      out.write(buf, 0, len);
      out.flush();
      skipBytes += (long) len;
      if (this.progressDue()) {
        this.fireEvent(new TransferProgressEvent(this.source, this.localName, this.fileSize, getOrPut, skipBytes, maxBytes));
      }
    }

    return skipBytes;
  }

  // Replaces line separators and converts each other byte between the two encodings
  private long copyAscii(BufferedInputStream in, BufferedOutputStream out, int getOrPut, long skipBytes, long maxBytes) throws IOException, FtpException {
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
    long nextProgressThreshold = skipBytes + (long) this.blockSize;

    while((bt = in.read()) != -1 && !this.progressEnabled) {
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
          bt = this.translateByte(bt, this.localEol(), this.remoteEol());
        } else {
          bt = this.translateByte(bt, this.remoteEol(), this.localEol());
        }

        out.write(bt);
        ++skipBytes;
      }

      if (this.progressDue() && skipBytes >= nextProgressThreshold) {
        this.fireEvent(new TransferProgressEvent(this.source, this.localName, this.fileSize, getOrPut, skipBytes, maxBytes));
        nextProgressThreshold = skipBytes + (long) this.blockSize;
      }
    }

    out.flush();
    this.fireEvent(new TransferProgressEvent(this.source, this.localName, this.fileSize, getOrPut, skipBytes, maxBytes));
    return skipBytes;
  }

  private void openDataConnection(String command, boolean expectPrelim, boolean expectText) throws FtpException {
    if (this.extendedPassiveEnabled) {
      try {
        this.execute(messages[10], false, false);
      } catch (FtpException e) {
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
      this.dataTransport.configure(this.retryCount, this.connectTimeout);
      this.execute(new StringBuffer(messages[9]).append(this.buildPortArgument()).toString(), false, false);
      this.execute(command, expectPrelim, expectText);
      this.dataTransport.setTimeouts(this.connectTimeout, this.readTimeout);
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

  private String[] parseAddressParts(String address) throws FtpException {
    int addressStart = address.indexOf("");
    int addressEnd = address.indexOf("", addressStart);
    if (addressStart != -1 && addressEnd != -1) {
      StringTokenizer st = new StringTokenizer(address.substring(addressStart + 1, addressEnd), "");
      int expected = st.countTokens();
      if (expected < 6) {
        throw new FtpException(messages[15]);
      } else {
        String[] results = new String[expected];

        for(int i = 0; i < results.length; ++i) {
          results[i] = st.nextToken();
        }

        return results;
      }
    } else {
      throw new FtpException(messages[15]);
    }
  }

  private String buildPortArgument() throws FtpException {
    byte[] localAddress = null;

    try {
      localAddress = ((SocketTransport)this.controlTransport).getControlSocket().getLocalAddress().getAddress();
    } catch (Exception e) {
      throw new FtpException(e.getMessage(), e);
    }

    String result = "";

    for(int i = 0; i < localAddress.length; ++i) {
      result = new StringBuffer(String.valueOf(result)).append(localAddress[i] & 255).append("").toString();
    }

    int dataPort = ((SocketTransport)this.dataTransport).getDataSocket().getLocalPort();
    result = new StringBuffer(String.valueOf(result)).append(Integer.toString(dataPort >> 8 & 255)).append("").append(Integer.toString(dataPort & 255)).toString();
    return result;
  }

  private void checkConnected() throws FtpException {
    if (!this.controlTransport.isOpen()) {
      throw new FtpException(messages[22]);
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
      this.log(nextLine);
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
