package com.elrorio.inet;

import java.util.EventObject;

public class UploadCompletion extends EventObject {
  private final String name;
  private final String remoteDir;
  private final String localPath;

  public UploadCompletion(S3Client source, String name, String remoteDir, String localPath) {
    super(source);
    this.name = name;
    this.remoteDir = remoteDir;
    this.localPath = localPath;
  }

  public String getName() {
    return this.name;
  }

  public String getRemoteDir() {
    return this.remoteDir;
  }

  public String getLocalPath() {
    return this.localPath;
  }
}
