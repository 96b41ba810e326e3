package com.elrorio.inet;

import java.util.EventObject;

public class UploadProgress extends EventObject {
  private final long bytes;
  private final long total;
  private final String fileName;
  private final String directory;
  private final String host;
  private final int index;

  public UploadProgress(S3Client source, long bytes, long total, String fileName, String directory, String host, int index) {
    super(source);
    this.bytes = bytes;
    this.total = total;
    this.fileName = fileName;
    this.directory = directory;
    this.host = host;
    this.index = index;
  }

  public long getBytes() {
    return this.bytes;
  }

  public long getTotal() {
    return this.total;
  }

  public String getFileName() {
    return this.fileName;
  }

  public String getDirectory() {
    return this.directory;
  }

  public String getHost() {
    return this.host;
  }

  public int getIndex() {
    return this.index;
  }
}
