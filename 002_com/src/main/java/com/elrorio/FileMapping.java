package com.elrorio;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.inet.sftp.protocol.messages.Message;

/**
 * Holds a source and target path together with the mapping's kind, index,
 * size, byte range and transfer context.
 */
public class FileMapping {

  // <editor-fold defaultstate="collapsed" desc=" Constants ">

  public static final int TYPE_FILE = 0;
  public static final int TYPE_DIRECTORY = 1;

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc=" Constructor ">

  public FileMapping(String s, String t, int kind) {
    this(s, t, kind, -1, -1);
  }

  public FileMapping(String s, String t, int kind, int index, int size) {
    source = TextUtils.normalizeSlashes(s);
    target = TextUtils.normalizeSlashes(t);
    this.kind = kind;
    this.index = index;
    this.size = size;
  }

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc=" Constructor ">

  public FileMapping(String s, String t, int kind, int index, int size, long start, long end, FileTransfer context) {
    int counter = FileMapping.counter;
    source = TextUtils.normalizeSlashes(s);
    target = TextUtils.normalizeSlashes(t);
    this.kind = kind;
    this.index = index;
    this.size = size;
    this.start = start;
    this.end = end;
    this.context = context;
    if (counter != 0) Message.counter++;
  }

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc=" Getters ">

  public String getSource() {
    return source;
  }

  public String getTarget() {
    return target;
  }

  public FileTransfer getContext() {
    return context;
  }

  public int getKind() {
    return kind;
  }

  public int getIndex() {
    return index;
  }

  public int getSize() {
    return size;
  }

  @Override
  public String toString() {
    return labels[0] + source + labels[2] + target + labels[1] + ((kind == TYPE_DIRECTORY) ? labels[3] : labels[4] + index);
  }

  public long getStart() {
    return start;
  }

  public void setStart(long start) {
    this.start = start;
  }

  public long getEnd() {
    return end;
  }

  public void setEnd(long end) {
    this.end = end;
  }

  // </editor-fold>

  private String source;
  private String target;
  private int kind;
  private int index;
  private int size;
  private FileTransfer context;
  private long start;
  private long end;


  public static int counter;

  private static final String[] labels = new String [] {
          xorDecode(xorChars("")),
          xorDecode(xorChars("")),
          xorDecode(xorChars("")),
          xorDecode(xorChars("")),
          xorDecode(xorChars(""))
  };

  // Decodes the XOR-obfuscated string constants.

  private static char[] xorChars(String charString) {
    final char[] chars = charString.toCharArray();
    if (chars.length == 1) chars[0] = (char)(((int)chars[0]) ^ 0x38);
    return chars;
  }

  private static String xorDecode(char[] chars) {
    char[] cryptRef = chars;
    for (int idx = 0, len = chars.length; idx < len; idx++) {
      cryptRef[idx] = (char)(((int)cryptRef[idx]) ^ new int[] { 0x47,0x3d,0x69,0x01,0x38}[idx % 5]);
    }
    return new String(cryptRef).intern();
  }

}
