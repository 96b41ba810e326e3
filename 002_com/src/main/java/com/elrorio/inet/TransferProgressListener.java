package com.elrorio.inet;

import com.amazonaws.services.s3.model.ProgressEvent;
import com.amazonaws.services.s3.model.ProgressListener;

public class TransferProgressListener implements ProgressListener {

  private S3Client owner = null;

  private long totalSize;
  private String fileName;
  private String directory;
  private String host;
  private int index;

  private long bytesTransferred;

  public TransferProgressListener(S3Client owner, long totalSize, String fileName, String directory, String host, int index) {
    this.owner = owner;
    this.totalSize = totalSize;
    this.fileName = fileName;
    this.directory = directory;
    this.host = host;
    this.index = index;

    this.bytesTransferred = 0;
  }

  /**
   * @return the owner
   */
  public S3Client getOwner() {
    return owner;
  }

  /**
   * @param owner the owner to set
   */
  public void setOwner(S3Client owner) {
    this.owner = owner;
  }

  /**
   * @return the totalSize
   */
  public long getTotalSize() {
    return totalSize;
  }

  /**
   * @param totalSize the totalSize to set
   */
  public void setTotalSize(long totalSize) {
    this.totalSize = totalSize;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return this.fileName;
  }

  public void setDirectory(String directory) {
    this.directory = directory;
  }

  public String getDirectory() {
    return this.directory;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public String getHost() {
    return this.host;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIndex() {
    return this.index;
  }

  @Override
  public void progressChanged(ProgressEvent progressEvent) {
    this.bytesTransferred += progressEvent.getBytesTransfered();
    this.fireProgress(bytesTransferred);
  }

  public void fireProgress(long totalBytesSoFar) {
    int loopFlag = S3Client.abortFlag;
    Object[] eventListenerListing = this.getOwner().getEventListenerList().getListenerList();

    for (int i = 0; i < eventListenerListing.length; i += 2) {
      if (eventListenerListing[i] == ProtocolListener.class) {
        ProtocolListener listener = (ProtocolListener) eventListenerListing[i + 1];
        listener.onEvent(new UploadProgress(this.getOwner(), totalBytesSoFar, this.getTotalSize(), this.getFileName(), this.getDirectory(), this.getHost(), this.getIndex()));
      }
      if (loopFlag != 0) {
        break;
      }
    }
  }

  public void fireEvent(UploadCompletion event) {
    int loopFlag = S3Client.abortFlag;
    Object[] eventListenerListing = this.getOwner().getEventListenerList().getListenerList();

    for (int i = 0; i < eventListenerListing.length; i += 2) {
      if (eventListenerListing[i] == ProtocolListener.class) {
        ProtocolListener listener = (ProtocolListener) eventListenerListing[i + 1];
        listener.onEvent(event);
      }
      if (loopFlag != 0) {
        break;
      }
    }
  }

  public void fireEvent(DownloadEvent event) {
    int loopFlag = S3Client.abortFlag;
    Object[] eventListenerListing = this.getOwner().getEventListenerList().getListenerList();

    for (int i = 0; i < eventListenerListing.length; i += 2) {
      if (eventListenerListing[i] == ProtocolListener.class) {
        ProtocolListener listener = (ProtocolListener) eventListenerListing[i + 1];
        listener.onEvent(event);
      }
      if (loopFlag != 0) {
        break;
      }
    }
  }
}
