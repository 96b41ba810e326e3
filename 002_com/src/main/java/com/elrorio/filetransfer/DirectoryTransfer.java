/*
 * Mirrors a local directory tree under the connection's current remote directory and sends every
 * file in it, one SingleFileTransfer per file. applyTo opens the connection if needed, scans the
 * local tree, creates the matching remote folders and builds the file map. It then runs the
 * transfers either in the calling thread or on a fixed thread pool, with a copied connection per
 * file. A CountDownLatch sized to the file count is counted down in onResult, which each
 * SingleFileTransfer calls as its applyTo ends. The file map that stop and cancelFile act on is
 * built by applyTo and kept after it returns.
 */
package com.elrorio.filetransfer;

import com.elrorio.Duration;
import com.elrorio.Preconditions;
import com.elrorio.TreeNode2;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * {@code DirectoryTransfer} uploads a local directory tree to a remote location.
 * Files are transferred sequentially or, if {@code maxParallelTransfers > 1}, concurrently.
 */
public class DirectoryTransfer implements TransferTask, TransferCallback {
    /**
     * Connection configuration: applied here after this class opens a connection, and passed to
     * each file transfer so it can do the same.
     */
    private final TransferTask task;

    private final File localDirectory;
    private final String remotePath;
    private final boolean recursive;
    private final boolean preserveTimestamp;
    private final int bufferSize;
    private final Duration rateLimiter;
    /**
     * A value of 0 or 1 means sequential; anything above 1 sets the pool size.
     */
    private final int maxParallelTransfers;

    private FileTransfer connection;
    /**
     * Set only when applyTo opened the connection itself, and only then is the connection closed
     * in releaseResources.
     */
    private boolean disconnectOnFinish;
    /**
     * Keyed by local file; built in applyTo and kept afterwards for cancelFile and getFileCount.
     */
    private Map<File, SingleFileTransfer> fileTransfers;
    private ExecutorService executor;
    private TreeNode2<TreeNodeValue<File>> tree;
    private CountDownLatch doneSignal;
    /**
     * Volatile because stop may run on another thread while applyTo waits on the latch.
     */
    private volatile boolean cancelled;

    private static final String[] STRINGS = {decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    // constructor

    public DirectoryTransfer(TransferTask task, File localDirectory, String remotePath, boolean recursive, boolean preserveTimestamp, int bufferSize, Duration rateLimiter, Integer maxParallelTransfers) {
        Preconditions.requireNonNull(task);
        this.task = task;
        Preconditions.requireTrue(localDirectory.isDirectory(), STRINGS[12]);
        this.localDirectory = localDirectory;
        this.remotePath = remotePath;
        this.recursive = recursive;
        this.preserveTimestamp = preserveTimestamp;
        Preconditions.requireGreater(bufferSize, 0L, STRINGS[11]);
        this.bufferSize = bufferSize;
        Preconditions.requireNonNull(rateLimiter);
        this.rateLimiter = rateLimiter;
        // Null is accepted and stored as 0; negative values are refused.
        Preconditions.requireTrue(maxParallelTransfers == null || maxParallelTransfers >= 0, STRINGS[10]);
        this.maxParallelTransfers = maxParallelTransfers != null ? maxParallelTransfers : 0;
    }

    // public interface

    @Override
    public DirectoryTransfer applyTo(FileTransfer connection) throws TransferFailedException {
        Preconditions.requireNonNull(connection);
        this.connection = connection;
        // Reset so that a stop from an earlier run does not mark this run as aborted.
        this.cancelled = false;

        try {
            // The order matters: the connection must be open before remote folders are created,
            // and the file map must exist before the latch is sized from it.
            connectIfNeeded();
            scanLocalTree();
            createRemoteRoot();
            // ensureRemoteDirs ends in the starting directory, so buildFileMap reads the base path
            // from there.
            buildFileMap();
            createCompletionLatch();

            // Sequential mode also covers maxParallelTransfers of 0 or 1.
            if (isParallel()) {
                startWorkerPool();
            } else {
                transferSequentially();
            }

            // In sequential mode every file has already reported and the count is zero; in
            // parallel mode this blocks until each file calls onResult.
            awaitCompletion();
            // Checked only after waiting, so a cancelled run still waits for every file to report
            // before failing.
            throwIfCancelled();

            return this;
        } catch (Exception ex) {
            // Any failure, including the abort above, leaves as a TransferFailedException built by
            // wrap.
            throw TransferFailedException.wrap(ex);
        } finally {
            // Runs on success and on failure, so the pool is shut down and a connection opened
            // here is closed either way.
            releaseResources();
        }
    }

    /**
     * Cancels all pending and running file transfers.
     */
    public void cancelAll() {
        stop();
    }

    public void abort() {
        stop();
    }

    public void abort(File file) {
        cancelFile(file);
    }

    public void stop() {
        // The flag is set before the files are cancelled, so applyTo reports an abort even if
        // every file still finishes.
        this.cancelled = true;
        for (SingleFileTransfer fileTask : fileTransfers.values()) {
            fileTask.cancel();
        }
    }

    /**
     * Cancels the transfer of a specific local file in this directory.
     */
    public void cancelFile(File file) {
        // A file that is not in the map is ignored.
        SingleFileTransfer fileTask = getTransferFor(file);
        if (fileTask != null) {
            fileTask.cancel();
        }
    }

    /**
     * Returns the total number of files registered for transfer.
     */
    public int getFileCount() {
        return fileTransfers.size();
    }

    /**
     * {@link TransferCallback} — called when a single file transfer completes (success, failure, or cancellation).
     */
    @Override
    public void onResult(SingleFileTransfer fileTask) {
        // Reached once per file from the finally block of its applyTo, whether the file succeeded,
        // failed or was cancelled.
        doneSignal.countDown();
    }

    @Override
    public String toString() {
        // Fields are joined between STRINGS entries; tree is null outside a running applyTo.
        return STRINGS[5] + task +
                STRINGS[0] + localDirectory +
                STRINGS[3] + remotePath + '\'' +
                STRINGS[6] + recursive +
                STRINGS[7] + preserveTimestamp +
                STRINGS[1] + bufferSize +
                STRINGS[8] + rateLimiter +
                STRINGS[4] + maxParallelTransfers +
                STRINGS[2] + tree +
                STRINGS[9] + cancelled +
                '}';
    }

    // internals

    private void connectIfNeeded() throws Exception {
        if (!connection.isConnected()) {
            disconnectOnFinish = true;
            connection.connect();
            // The task configuration is applied right after connecting; a connection that is
            // already open is used as it is.
            task.applyTo(connection);
        }
    }

    private void scanLocalTree() {
        tree = RemoteTreeBuilder.listTree(localDirectory);
    }

    private void createRemoteRoot() throws Exception {
        ensureRemoteDirs(tree);
    }

    private void buildFileMap() throws Exception {
        fileTransfers = new HashMap<File, SingleFileTransfer>();
        // The list starts with the connection's current directory, which ensureRemoteDirs has
        // returned to.
        List<String> currentPath = currentRemotePath();
        collectPaths(tree, currentPath);
    }

    private void createCompletionLatch() {
        // With no files the count is zero, and awaitCompletion returns at once.
        doneSignal = new CountDownLatch(fileTransfers.size());
    }

    private boolean isParallel() {
        return maxParallelTransfers > 1;
    }

    private void startWorkerPool() {
        executor = Executors.newFixedThreadPool(maxParallelTransfers);
        for (SingleFileTransfer fileTask : fileTransfers.values()) {
            // isParallel is always true at this point, so each file gets its own copied connection
            // and the workers never share the original.
            FileTransfer conn = isParallel() ? connection.copy() : connection;
            executor.submit(new TransferRunnable(fileTask, conn));
        }
    }

    private void awaitCompletion() {
        try {
            // An interrupt ends the wait early and is swallowed, so applyTo may go on before every
            // file has reported.
            doneSignal.await();
        } catch (InterruptedException ex) {
            // ignore
        }
    }

    private void throwIfCancelled() throws TransferAbortedException {
        if (cancelled) {
            throw new TransferAbortedException();
        }
    }

    private void releaseResources() {
        if (executor != null) {
            // shutdownNow interrupts any worker that is still running.
            executor.shutdownNow();
            executor = null;
        }
        // fileTransfers is not cleared, so cancelFile and getFileCount keep working after the run.
        tree = null;
        doneSignal = null;
        if (disconnectOnFinish) {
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

    private void ensureRemoteDirs(TreeNode2<TreeNodeValue<File>> node) throws Exception {
        // Remote folder names are the local names, and the root's own name is created too, inside
        // the current remote directory.
        String localDir = node.getValue().item.getName();
        if (!connection.exists(localDir)) {
            connection.createDir(localDir);
        }

        connection.setDir(localDir);

        for (TreeNode2<TreeNodeValue<File>> child : node.getChildren()) {
            ensureRemoteDirs(child);
        }

        // Stepping up after the children brings each call back to the level where it started, so
        // the connection ends where it began; for example, root data with child a creates data and
        // data/a.
        connection.setDirUp();
    }

    private List<String> currentRemotePath() throws Exception {
        List<String> path = new LinkedList<String>();
        path.add(connection.getDir());
        return path;
    }

    private void collectPaths(TreeNode2<TreeNodeValue<File>> currentNode, List<String> remoteDirPath) {
        remoteDirPath.add(currentNode.getValue().item.getName());

        // Files in the node's value children get the path built so far as their target.
        registerFiles(currentNode.getValue().children, new RemoteDirectory.PathElementsDirectory(remoteDirPath));

        for (TreeNode2<TreeNodeValue<File>> child : currentNode.getChildren()) {
            // Each child gets its own copy so siblings never append to one list; for example,
            // start /in, root data and child a give [/in, data] and [/in, data, a].
            collectPaths(child, new LinkedList<String>(remoteDirPath));
        }
    }

    private void registerFiles(Collection<File> files, RemoteDirectory remoteDir) {
        for (File file : files) {
            SingleFileTransfer singleFileTransfer = newFileTransfer(file, remoteDir);
            // A second entry for the same File replaces the first.
            fileTransfers.put(file, singleFileTransfer);
        }
    }

    private SingleFileTransfer getTransferFor(File file) {
        return fileTransfers.get(file);
    }

    private SingleFileTransfer newFileTransfer(File file, RemoteDirectory remoteDirectory) {
        // By position in the SingleFileTransfer constructor, remotePath becomes the remote name
        // suffix, recursive the checksum flag and bufferSize the attempt limit. Local files are
        // never deleted, and this object is the callback that counts down the latch.
        return new SingleFileTransfer(task, file, remoteDirectory, remotePath, TransferPolicy.DEFAULT_RETRY_POLICY,
                recursive, preserveTimestamp, bufferSize, rateLimiter, false, this);
    }

    private void transferSequentially() throws Exception {
        for (TransferTask singleFileTransfer : fileTransfers.values()) {
            // Here isParallel is false, so all files share the one connection on the caller's
            // thread.
            runSubTransfer(singleFileTransfer);
        }
    }

    private void runSubTransfer(TransferTask singleFileTransfer) throws Exception {
        try {
            // A TransferAbortedException from one file is swallowed and the loop goes on; any
            // other exception stops the loop and propagates.
            singleFileTransfer.applyTo(isParallel() ? connection.copy() : connection);
        } catch (TransferAbortedException ex) {
            // ignore
        }
    }

    // Decodes the obfuscated string table.
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x67;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
