package com.elrorio.inet;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class ResponseHeaders extends MimeMessage implements Serializable {
  private int code;
  private String mimeType;

  public ResponseHeaders(byte[] data) throws MimeException {
    super(data);
  }

  public int getCode() {
    return this.code;
  }

  protected void setCode(int value) {
    this.code = value;
  }

  public String getMimeType() {
    return this.mimeType;
  }

  protected void setMimeType(String value) {
    this.mimeType = value;
  }

  public int getContentLength() {
    int length = -1;
    MimeHeader header = findHeader(headerNames[2]);
    if (header != null) {
      length = Integer.parseInt(header.getQuotedValue());
    }

    return length;
  }

  @Override
  public String getContentType2() {
    String type = null;
    MimeHeader sHeader = findHeader(headerNames[3]);
    if (sHeader != null) {
      type = sHeader.getQuotedValue();
    }

    return type;
  }

  public Date getDate() {
    MimeHeader sHeader = findHeader(headerNames[0]);

    if (sHeader == null) {
      return null;
    }

    return new Date(this.parseDate(sHeader.getQuotedValue()));
  }

  public Date getExpires() {
    MimeHeader sHeader = findHeader(headerNames[5]);

    if (sHeader == null) {
      return null;
    }

    return new Date(this.parseDate(sHeader.getQuotedValue()));
  }

  public Date getLastModified() {
    MimeHeader sHeader = findHeader(headerNames[4]);

    if (sHeader == null) {
      return null;
    }

    return new Date(this.parseDate(sHeader.getQuotedValue()));
  }

  private long parseDate(String date) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(headerNames[1]);

      return sdf.parse(date).getTime();
    } catch (Throwable parseError) {
      return -1L;
    }
  }

  public Enumeration randomId() throws MimeException {
    int loopFlag = HttpRequest.loopGuard;
    Vector wwwAuthenticateHeaders = new Vector();
    int index = 0;

    while (index < headers.size()) {
      MimeHeader currentHeader = (MimeHeader) headers.elementAt(index);

      currentHeader.setFolding(false);
      if (currentHeader.getName().equalsIgnoreCase(headerNames[6])) {
        MimeHeader authParser = new MimeHeader();

        authParser.parseBytes(currentHeader.toString().getBytes());
        wwwAuthenticateHeaders.addElement(authParser);
      }
      ++index;
      if (loopFlag != 0) break;
    }

    return wwwAuthenticateHeaders.elements();
  }

  // First step of the string decoding: flips a single-character input.
  private static char[] encode(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ '\u004a');
    }
    return chars;
  }

  // Second step of the string decoding: XORs each character with a rotating five-value key.
  private static String decode(char[] chars) {
    int length = chars.length;
    char[] buffer = chars;
    length = length;
    for (int i = 0; length > i; ++i) {
      char[] target = buffer;
      int index = i;
      char current = buffer[i];
      short key;
      switch (i % 5) {
        case 0:
          key = 58;
          break;
        case 1:
          key = 17;
          break;
        case 2:
          key = 62;
          break;
        case 3:
          key = 63;
          break;
        default:
          key = 74;
      }
      target[index] = (char) (current ^ key);
    }
    return (new String(buffer)).intern();
  }

  private static final String[] headerNames = {decode(encode("")),
      decode(encode("")), decode(encode("")),
      decode(encode("")), decode(encode("")), decode(encode("")), decode(encode(""))};
}
