/*
 * Runs one transfer task with retries against a FileTransfer client. applyTo keeps calling attempt
 * while no attempt has succeeded, fewer than maxAttempts have failed, and cancel has not been
 * called. Each attempt connects if needed, moves to the remote directory, runs the strategy, then
 * does the optional checksum, timestamp and delete steps and restores the directory. Afterwards it
 * throws TransferAbortedException if cancelled, or the last error. In every case it disconnects a
 * connection it opened itself and then notifies the listener. cancel may be called from another
 * thread, which is why the flag is volatile.
 */
package com.elrorio.filetransfer;

import com.elrorio.Preconditions;
import com.elrorio.Clock2;
import com.elrorio.Duration;

import java.io.File;
import java.util.Date;

public class TaskEntry implements TransferTask {
  private final TransferTask initializer;
  private final RemoteDirectory remoteDir;
  /**
   * Package-visible, like localFile, client and failureCount; runStrategy passes this whole entry
   * to the strategy.
   */
  final String remoteName;
  final File localFile;
  private final TransferStrategy strategy;
  private final boolean verifyChecksum;
  private final boolean preserveTimestamp;
  private final int maxAttempts;
  private final Duration retryDelay;
  private final boolean deleteOnFailure;
  private final TransferListener listener;

  /**
   * Set on each applyTo call and read by cancel, which may run on another thread.
   */
  FileTransfer client;
  /**
   * Set when an attempt opens the connection itself, so cleanup closes only connections this entry
   * created.
   */
  private boolean connectedByThis;
  /**
   * Remote directory recorded before moving into remoteDir, so restoreDirectory can return to it.
   */
  private String originalDir;
  int failureCount;
  private boolean attemptSucceeded;
  private Exception lastError;
  private volatile boolean cancelled;
  
  /**
   * Label table built by decodeString; toString, the maxAttempts check and the checksum-mismatch
   * message pick entries from it by index.
   */
  private static final String[] strings = {decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))};

  public TaskEntry(final TransferTask initializer, final RemoteDirectory remoteDir, final String remoteName,
      final File localFile, final TransferStrategy strategy, final boolean verifyChecksum,
      final boolean preserveTimestamp, final int maxAttempts, final Duration retryDelay,
      final boolean deleteOnFailure, final TransferListener listener)
  {
    Preconditions.requireNonNull(initializer);
    this.initializer = initializer;
    Preconditions.requireNonNull(remoteDir);
    this.remoteDir = remoteDir;
    this.remoteName = remoteName != null && !remoteName.isEmpty() ? remoteName : localFile.getName();
    Preconditions.requireNonNull(localFile);
    this.localFile = localFile;
    Preconditions.requireNonNull(strategy);
    this.strategy = strategy;
    this.verifyChecksum = verifyChecksum;
    this.preserveTimestamp = preserveTimestamp;
    // maxAttempts must be at least 1, otherwise the loop in applyTo would never make an attempt.
    Preconditions.requireGreater(maxAttempts, 0, strings[0]);
    this.maxAttempts = maxAttempts;
    Preconditions.requireNonNull(retryDelay);
    this.retryDelay = retryDelay;
    this.deleteOnFailure = deleteOnFailure;
    Preconditions.requireNonNull(listener);
    this.listener = listener;
  }

  @Override
  public TaskEntry applyTo(final FileTransfer client) throws TransferFailedException {
    Preconditions.requireNonNull(client);
    this.client = client;

    try {
      // The condition is tested before each attempt. With maxAttempts 3 and every attempt failing,
      // failureCount goes 0, 1, 2, 3 and the loop then stops.
      for (; shouldRetry(); attempt()) {
        // retry loop
      }
      // Cancellation is checked first, so a cancelled task reports an abort even if an earlier
      // attempt left an error.
      checkCancelled();
      throwLastError();
      return this;
    } catch (Exception e) {
      // Every failure leaves as a TransferFailedException, including the abort and the stored last
      // error.
      throw TransferFailedException.wrap(e);
    } finally {
      // Disconnect happens before the listener runs, and the listener is called on success,
      // failure and abort alike.
      cleanup();
      listener.onTransferFinished(this);
    }
  }

  public void cancel() {
    cancelled = true;
    // client is read once into a local, so the null check and the interrupt call use the same
    // reference.
    final FileTransfer active = this.client;
    if (active != null) {
      active.interrupt();
    }
  }

  @Override
  public String toString() {
    return strings[7] + initializer +
        strings[11] + remoteDir +
        strings[12] + remoteName + '\'' +
        strings[4] + localFile +
        strings[10] + strategy +
        strings[5] + verifyChecksum +
        strings[13] + preserveTimestamp +
        strings[9] + maxAttempts +
        strings[2] + retryDelay +
        strings[3] + deleteOnFailure +
        strings[1] + failureCount +
        strings[8] + attemptSucceeded +
        strings[14] + lastError +
        strings[6] + cancelled +
        '}';
  }

  private boolean shouldRetry() {
    return !attemptSucceeded && failureCount < maxAttempts && !cancelled;
  }

  /**
   * Any exception stops the remaining steps, including directory restore and markCompleted, and
   * the client is disconnected. The next attempt therefore finds it unconnected, reconnects and
   * runs the initializer again.
   */
  private void attempt() {
    resetState();
    waitBeforeRetry();
    try {
      connectAndPrepare();
      runStrategy();
      verifyRemoteChecksum();
      applyTimestamp();
      deleteRemoteFile();
      restoreDirectory();
      markCompleted();
    } catch (Exception e) {
      recordFailure(e);
      disconnectQuietly();
    }
  }

  private void checkCancelled() throws TransferAbortedException {
    if (cancelled) throw new TransferAbortedException();
  }

  private void throwLastError() throws Exception {
    if (lastError != null) throw lastError;
  }

  private void resetState() {
    attemptSucceeded = false;
    lastError = null;
  }

  /**
   * No delay before the first attempt; each retry sleeps the full retryDelay, for example 3
   * attempts give 2 sleeps.
   */
  private void waitBeforeRetry() {
    if (failureCount > 0) {
      Clock2.sleepMillis(retryDelay.toMillis());
    }
  }

  /**
   * The initializer runs only when this entry opens the connection, not on a client the caller
   * already connected.
   */
  private void connectAndPrepare() throws Exception {
    if (!client.isConnected()) {
      connectedByThis = true;
      client.connect();
      initializer.applyTo(client);
    }
    originalDir = client.getDir();
    remoteDir.applyTo(client);
    final File parentFile = localFile.getParentFile();
    // A bare name such as a.txt has no parent, so a File with an empty path is used as the local
    // directory.
    client.setLocalDirectory(parentFile != null ? parentFile : new File(""));
  }

  private void runStrategy() throws Exception {
    strategy.execute(this);
  }

  /**
   * A mismatch throws a plain Exception, which escapes the catch below and fails the attempt so it
   * is retried. A TransferFailedException raised by the comparison itself is swallowed, and the
   * attempt goes on.
   */
  private void verifyRemoteChecksum() throws Exception {
    if (!verifyChecksum) return;
    try {
      if (!client.sameChecksum(localFile, remoteName)) {
        throw new Exception(String.format(strings[15], localFile, remoteName));
      }
    } catch (TransferFailedException ignored) {
      // failures of the checksum check itself are ignored
    }
  }

  /**
   * Copies the remote modification time onto the local file. Any error, a null timestamp included,
   * is ignored, and so is the result of setLastModified.
   */
  private void applyTimestamp() {
    if (!preserveTimestamp) return;
    try {
      final Date fileTimestamp = client.getFileTimestamp(remoteName);
      localFile.setLastModified(fileTimestamp.getTime());
    } catch (Exception ignored) {
      // timestamp preservation is best-effort
    }
  }

  /**
   * When the flag is set, this step deletes remoteName in the current remote directory as part of
   * the attempt; errors are ignored and do not fail the attempt.
   */
  private void deleteRemoteFile() {
    if (!deleteOnFailure) return;
    try {
      client.deleteFile(remoteName);
    } catch (Exception ignored) {

    }
  }

  /**
   * Returns to the directory recorded in connectAndPrepare; failing to do so does not fail the
   * attempt.
   */
  private void restoreDirectory() {
    try {
      client.setDir(originalDir);
    } catch (Exception ignored) {

    }
  }

  private void markCompleted() {
    attemptSucceeded = true;
  }

  /**
   * Stores only the most recent error; applyTo rethrows it if no attempt succeeds.
   */
  private void recordFailure(final Exception error) {
    this.lastError = error;
    failureCount++;
  }

  /**
   * A connection the caller supplied stays open after a successful run.
   */
  private void cleanup() {
    if (connectedByThis) {
      disconnectQuietly();
    }
  }

  private void disconnectQuietly() {
    try {
      client.disconnect();
    } catch (Exception ignored) {

    }
  }

  /**
   * Only a one-character array has its single character XORed; longer or empty arrays are returned
   * unchanged.
   */
  private static char[] decodeChars(final String s) {
    final char[] cs = s.toCharArray();
    if (cs.length == 1) {
      cs[0] ^= 99;
    }
    return cs;
  }

  /**
   * XORs each character in place with a key chosen by its position modulo 5, then returns the
   * interned string.
   */
  private static String decodeString(final char[] cs) {
    int y;
    char c;
    final int length = cs.length;
    char[] buffer = cs;
    for (y = 0; length > y; y++) {
      final char[] buffer2 = buffer;
      final int n2 = y;
      c = buffer2[n2];
      final int i2 = y % 5;
      int i3;
      switch (i2) {
        case 0: {
          i3 = 86;
          break;
        }
        case 1: {
          i3 = 127;
          break;
        }
        case 2: {
          i3 = 113;
          break;
        }
        case 3: {
          i3 = 15;
          break;
        }
        default: {
          i3 = 99;
          break;
        }
      }
      buffer2[n2] = (char)(c ^ i3);
    }
    return new String(buffer).intern();
  }
}
