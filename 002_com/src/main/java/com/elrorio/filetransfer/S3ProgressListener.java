/*
 * Turns the SDK's per-chunk progress events for one multipart-upload part into cumulative progress
 * reports on the owning S3FileTransfer. Each event adds its byte count to a running total, and the
 * report carries that total offset by the bytes sent before this part.
 */
package com.elrorio.filetransfer;

import com.amazonaws.services.s3.model.ProgressEvent;
import com.amazonaws.services.s3.model.ProgressListener;

class S3ProgressListener implements ProgressListener {

    private final String bucketName;
    private final String objectKey;
    private final String uploadId;
    private final int partNumber;
    /**
     * Bytes already sent before this part, so reports count from the start of the whole object.
     */
    private final long bytesBefore;
    private final long totalBytes;
    private long bytesSent;
    final S3FileTransfer transfer;

    S3ProgressListener(S3FileTransfer transfer, String bucketName, String objectKey, String uploadId, int partNumber, long bytesBefore, long totalBytes) {
        this.transfer = transfer;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
        this.partNumber = partNumber;
        this.bytesBefore = bytesBefore;
        this.totalBytes = totalBytes;
    }

    @Override
    public void progressChanged(ProgressEvent progressEvent) {
        bytesSent += progressEvent.getBytes();
        // Example: bytesBefore 1000 and two events of 4096 bytes report 5096 and then 9192; the
        // second count is always 0.
        transfer.notifyProgress(new FileTransferProgressEvent(transfer, bucketName, objectKey, uploadId, partNumber, bytesBefore + bytesSent, 0L, totalBytes));
    }

}
