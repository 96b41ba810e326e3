/*
 * Pairs a local File with an S3Object from the AWS SDK. Either side can be replaced through its
 * setter, and toString reports the object's key and the file, each behind fixed labels.
 */
package com.elrorio.inet;

import com.amazonaws.services.s3.model.S3Object;

import java.io.File;

public class DownloadResult {
  private File file = null;
  private S3Object s3Object = null;
  
  public DownloadResult(File file, S3Object s3Object) {
    this.file = file;
    this.s3Object = s3Object;
  }
  
  public void setFile(File file) {
    this.file = file;
  }
  
  public File getFile() {
    return this.file;
  }
  
  public void setS3Object(S3Object s3Object) {
    this.s3Object = s3Object;
  }
  
  public S3Object getS3Object() {
    return this.s3Object;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(strings[0]);
    builder.append(strings[1]);
    // getKey is called on the stored S3Object, so toString throws NullPointerException when it was
    // constructed with or later set to null. A null file is appended as the text "null".
    builder.append(getS3Object().getKey());
    builder.append(strings[2]);
    builder.append(strings[3]);
    builder.append(getFile());
    builder.append("");
    return builder.toString();
  }
  
  private static final String[] strings = {
    decode(toChars("")), 
    decode(toChars("")), 
    decode(toChars("")), 
    decode(toChars("")) };
  
  /**
   * Only a one-character input is changed, by XORing it with 0x5.
   */
  private static char[] toChars(String value) {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x5));
    }
    return chars;
  }
  
  /**
   * Each character is XORed in place with one of five keys chosen by i % 5. For example, i = 6
   * uses key 115. The text is then interned.
   */
  private static String decode(char[] input) {
    char[] chars = input;
    int length = chars.length;
    for (int i = 0; length > i; i++) {
      int key;
      switch (i % 5) {
      case 0: 
        key = 34;
        break;
      case 1: 
        key = 115;
        break;
      case 2: 
        key = 76;
        break;
      case 3: 
        key = 53;
        break;
      default: 
        key = 5;
      }
      chars[i] = ((char)(chars[i] ^ key));
    }
    return new String(chars).intern();
  }
}
