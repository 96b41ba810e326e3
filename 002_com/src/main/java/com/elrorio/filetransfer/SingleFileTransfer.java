package com.elrorio.filetransfer;

import com.elrorio.Clock2;
import com.elrorio.Duration;
import com.elrorio.PathUtils;
import com.elrorio.Preconditions;

import java.io.File;
import java.util.Date;

/**
 * Transfers a single local file to a remote directory, handling connection, retries,
 * optional remote rename, checksum verification, timestamp preservation, and local cleanup.
 */
public class SingleFileTransfer implements TransferTask {

    /**
     * Configuration applied to the connection when this transfer opens it.
     */
    private final TransferTask source;

    /**
     * Local file to be transferred.
     */
    final File localFile;

    /**
     * Target remote directory descriptor.
     */
    private final RemoteDirectory remoteDirectory;

    /**
     * Target remote file name (local file name plus optional suffix).
     */
    final String remoteName;

    /**
     * Strategy that performs the transfer of the file.
     */
    private final TransferPolicy retryPolicy;

    /**
     * Whether to rename remote object to local file name after transfer.
     */
    private final boolean renameRemote;

    /**
     * Whether to perform checksum verification after transfer.
     */
    private final boolean verifyChecksum;

    /**
     * Whether to preserve the source file's modification time on the target (best effort).
     */
    private final boolean preserveTimestamp;

    /**
     * Maximum number of attempts before giving up.
     */
    private final int maxAttempts;

    /**
     * Delay between retry attempts.
     */
    private final Duration rateLimiter;

    /**
     * Whether to delete the local file after successful transfer.
     */
    private final boolean deleteLocal;

    /**
     * Listener notified when {@link #applyTo(FileTransfer)} finishes.
     */
    private final TransferCallback listener;

    // runtime fields (set during applyTo)

    /**
     * The active connection being used for this transfer.
     */
    FileTransfer connection;

    /**
     * Whether to disconnect the connection after the transfer (only if we connected it).
     */
    private boolean connectedByThis;

    /**
     * Original connection's remote directory, restored at the end.
     */
    private String remoteDir;

    /**
     * Attempts performed so far.
     */
    int attempts;

    /**
     * Whether transfer + post-processing completed successfully.
     */
    private boolean completed;

    /**
     * Last error captured for diagnostics.
     */
    private Exception lastError;

    /**
     * Cancellation flag.
     */
    private volatile boolean cancelled;

    private static final String[] STRINGS = {decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare(""))};

    /**
     * Constructs a new {@code SingleFileTransfer}.
     *
     * @param source            per-connection configuration (not {@code null})
     * @param localFile         local file to transfer (must be a file)
     * @param remoteDirectory   target remote directory descriptor (not {@code null})
     * @param suffix            optional temporary suffix to append remotely (may be blank)
     * @param retryPolicy       strategy that performs the transfer (not {@code null})
     * @param verifyChecksum    whether to verify remote checksum after transfer
     * @param preserveTimestamp whether to restore source modification time on target (best effort)
     * @param maxAttempts       maximum number of attempts
     * @param rateLimiter       delay between retry attempts (not {@code null})
     * @param deleteLocal       whether to delete the local file after success
     * @param listener          completion callback (not {@code null})
     */
    public SingleFileTransfer(TransferTask source, File localFile, RemoteDirectory remoteDirectory, String suffix, TransferPolicy retryPolicy,
                              boolean verifyChecksum, boolean preserveTimestamp, int maxAttempts, Duration rateLimiter, boolean deleteLocal,
                              TransferCallback listener) {
        Preconditions.requireNonNull(source);
        this.source = source;
        Preconditions.requireNonNull(remoteDirectory);
        this.remoteDirectory = remoteDirectory;
        Preconditions.requireTrue(localFile.isFile(), STRINGS[17]);
        this.localFile = localFile;

        // normalize suffix
        String tmpSuffix = (PathUtils.isNotEmpty(suffix) ? (suffix.startsWith("") ? suffix : "" + suffix) : "");
        this.remoteName = localFile.getName() + tmpSuffix;

        Preconditions.requireNonNull(retryPolicy);
        this.retryPolicy = retryPolicy;
        this.renameRemote = tmpSuffix.length() > 0;
        this.verifyChecksum = verifyChecksum;
        this.preserveTimestamp = preserveTimestamp;
        Preconditions.requireGreater(maxAttempts, 0L, STRINGS[16]);
        this.maxAttempts = maxAttempts;
        Preconditions.requireNonNull(rateLimiter);
        this.rateLimiter = rateLimiter;
        this.deleteLocal = deleteLocal;
        Preconditions.requireNonNull(listener);
        this.listener = listener;
    }

    // public interface

    @Override
    public SingleFileTransfer applyTo(FileTransfer connection) throws TransferFailedException {
        Preconditions.requireNonNull(connection);
        this.connection = connection;

        try {
            while (canRetry()) {
                attemptTransfer();
            }
            checkCancelled();
            throwLastError();

            return this;
        } catch (Exception ex) {
            throw TransferFailedException.wrap(ex);
        } finally {
            disconnectIfConnected();
            listener.onResult(this);
        }
    }

    /**
     * Requests cancellation of this transfer and attempts to interrupt the active connection.
     */
    public void cancel() {
        cancelled = true;
        FileTransfer c = connection;
        if (c != null) {
            c.interrupt();
        }
    }

    @Override
    public String toString() {
        return STRINGS[12] + source +
                STRINGS[7] + localFile +
                STRINGS[9] + remoteDirectory +
                STRINGS[11] + remoteName + '\'' +
                STRINGS[5] + retryPolicy +
                STRINGS[3] + renameRemote +
                STRINGS[1] + verifyChecksum +
                STRINGS[2] + preserveTimestamp +
                STRINGS[0] + maxAttempts +
                STRINGS[10] + rateLimiter +
                STRINGS[4] + deleteLocal +
                STRINGS[8] + attempts +
                STRINGS[6] + completed +
                STRINGS[13] + lastError +
                STRINGS[14] + cancelled +
                '}';
    }

    // internals

    private boolean canRetry() {
        return !completed && attempts < maxAttempts && !cancelled;
    }

    private void attemptTransfer() {
        resetState();
        waitBeforeRetry();

        try {
            connectAndPrepare();
            executeWithPolicy();
            verifyRemoteChecksum();
            renameRemoteFile();
            preserveModifiedTime();
            deleteLocalSource();
            restoreRemoteDir();
            markCompleted();
        } catch (Exception ex) {
            recordError(ex);
            disconnectQuietly();
        }
    }

    private void checkCancelled() throws TransferAbortedException {
        if (cancelled) {
            throw new TransferAbortedException();
        }
    }

    private void throwLastError() throws Exception {
        if (lastError != null) {
            throw lastError;
        }
    }

    private void resetState() {
        completed = false;
        lastError = null;
    }

    private void waitBeforeRetry() {
        if (attempts > 0) {
            Clock2.sleepMillis(rateLimiter.toMillis());
        }
    }

    private void connectAndPrepare() throws Exception {
        if (!connection.isConnected()) {
            connectedByThis = true;
            connection.connect();
            source.applyTo(connection);
        }
        this.remoteDir = connection.getDir();
        remoteDirectory.applyTo(connection);
    }

    private void executeWithPolicy() throws Exception {
        retryPolicy.execute(this);
    }

    private void verifyRemoteChecksum() throws Exception {
        if (!verifyChecksum) {
            return;
        }
        try {
            if (!connection.sameChecksum(localFile, remoteName)) {
                throw new Exception(String.format(STRINGS[15], localFile, remoteName));
            }
        } catch (TransferFailedException ex) {
            // ignore
        }
    }

    private void renameRemoteFile() throws Exception {
        if (renameRemote) {
            connection.renameFile(remoteName, localFile.getName());
        }
    }

    private void preserveModifiedTime() {
        if (!preserveTimestamp) {
            return;
        }
        try {
            // after a rename the remote file carries the local file's name
            connection.setModificationTime(renameRemote ? localFile.getName() : remoteName, new Date(localFile.lastModified()));
        } catch (Exception ex) {
            // ignore
        }
    }

    private void deleteLocalSource() {
        if (!deleteLocal) {
            return;
        }
        try {
            localFile.delete();
        } catch (Exception ex) {
            // ignore
        }
    }

    private void restoreRemoteDir() {
        try {
            connection.setDir(this.remoteDir);
        } catch (Exception ex) {
            // ignore
        }
    }

    private void markCompleted() {
        completed = true;
    }

    private void recordError(Exception ex) {
        lastError = ex;
        attempts++;
    }

    private void disconnectIfConnected() {
        if (connectedByThis) {
            disconnectQuietly();
        }
    }

    private void disconnectQuietly() {
        try {
            connection.disconnect();
        } catch (Exception ex) {
            // ignore
        }
    }

    // Decodes the obfuscated string table.
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x48;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
