/*
 * Transfers every file in a local directory that passes a name filter, with one SingleFileTransfer
 * per file. The tasks run either one after another on the caller's connection or on a fixed thread
 * pool, where each task gets its own copied connection. applyTo follows a fixed order: connect if
 * needed, build the task map, size a latch to the task count, run the tasks, wait on the latch,
 * then raise an abort if cancelled. Cleanup runs last whatever happened. Tasks report back through
 * onResult, which counts the latch down. taskMap, latch and executor are rebuilt on each applyTo
 * call.
 */
package com.elrorio.filetransfer;

import com.elrorio.Duration;
import com.elrorio.PredicateFileFilter;
import com.elrorio.Preconditions;
import com.elrorio.StringPredicate;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileSetTransfer implements TransferTask,
                                        TransferCallback {

    /**
     * Applied once to a connection that applyTo opens itself, and also handed to every per-file
     * task.
     */
    private final TransferTask     transferStep;
    private final File             localDirectory;
    private final StringPredicate  fileFilter;
    private final String           remotePath;
    private final String           remoteSubdir;
    private final boolean          failIfEmpty;
    private final boolean          resume;
    private final boolean          skipExisting;
    private final int              timeout;
    private final Duration         options;
    /**
     * Holds 0 when the constructor got null. Only values above 1 select the thread pool.
     */
    private final int              threadCount;
    private final boolean          verbose;
    /**
     * Replaced by every applyTo call. Both the shared path and each copy come from it.
     */
    private FileTransfer           connection;
    /**
     * Set once applyTo opened the connection itself, so that cleanup disconnects it. A connection
     * that was already connected is left open.
     */
    private boolean                connectedHere;
    /**
     * Keyed by the File objects returned from the directory listing. cancelTask must use equal
     * File keys.
     */
    private Map<File, SingleFileTransfer> taskMap;
    private ExecutorService        executor;
    private CountDownLatch         latch;
    /**
     * Volatile so that cancelAll, called from another thread, is seen by throwIfCancelled after
     * the wait ends.
     */
    private volatile boolean       cancelled;

    private static final String[] stringTable = {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
    };

    public FileSetTransfer(TransferTask         transferStep,
                           File                 localDirectory,
                           StringPredicate      fileFilter,
                           String               remotePath,
                           String               remoteSubdir,
                           boolean              failIfEmpty,
                           boolean              resume,
                           boolean              skipExisting,
                           int                  timeout,
                           Duration             options,
                           Integer              threadCount,
                           boolean              verbose) {
        // transferStep, fileFilter and options must be non-null. localDirectory must be an
        // existing directory, timeout must be above 0, and threadCount must be null or at least 0.
        Preconditions.requireNonNull(transferStep);
        this.transferStep  = transferStep;
        Preconditions.requireTrue(localDirectory.isDirectory(),
            stringTable[14]);
        this.localDirectory = localDirectory;
        Preconditions.requireNonNull(fileFilter);
        this.fileFilter    = fileFilter;
        this.remotePath    = remotePath;
        this.remoteSubdir  = remoteSubdir;
        this.failIfEmpty   = failIfEmpty;
        this.resume        = resume;
        this.skipExisting  = skipExisting;
        Preconditions.requireGreater(timeout, 0L,
            stringTable[15]);
        this.timeout       = timeout;
        Preconditions.requireNonNull(options);
        this.options       = options;
        Preconditions.requireTrue(threadCount == null || threadCount >= 0,
            stringTable[13]);
        // For example, null or 1 run the tasks sequentially on the caller's thread, while 4 uses a
        // pool of four threads.
        this.threadCount   = threadCount != null ? threadCount : 0;
        this.verbose       = verbose;
    }

    @Override
    public TransferTask applyTo(final FileTransfer connection) throws TransferFailedException {
        Preconditions.requireNonNull(connection);
        this.connection = connection;

        // Cleared at the start of each run, so a cancel from an earlier run does not abort this
        // one.
        cancelled = false;

        try {
            connectIfNeeded();
            createTasks();
            createLatch();
            // The latch exists before any task starts, so no onResult call can arrive before it is
            // ready.
            if (isParallel()) {
                startExecutor();
            } else {
                runSequential();
            }
            awaitCompletion();
            throwIfCancelled();
            return this;
        } catch (Exception e) {
            // Every exception, including the TransferAbortedException from throwIfCancelled, goes
            // through TransferFailedException.wrap.
            throw TransferFailedException.wrap(e);
        } finally {
            // Runs on success and on failure, releasing the pool, the latch and any connection
            // opened here.
            cleanup();
        }
    }

    /**
     * Needs the task map from a run that has reached createTasks. The flag is set before the tasks
     * are cancelled, so the run ends with an abort.
     */
    public void cancelAll() {
        cancelled = true;
        for (SingleFileTransfer task : taskMap.values()) {
            task.cancel();
        }
    }

    /**
     * A file that has no task in the current map is ignored.
     */
    public void cancelTask(File file) {
        SingleFileTransfer task = getTask(file);
        if (task != null) {
            task.cancel();
        }
    }

    public int taskCount() {
        return taskMap.size();
    }

    /**
     * Counts down once per finished task. In pool mode the worker threads call it, which is why
     * the latch and not a plain counter tracks completion.
     */
    @Override
    public void onResult(SingleFileTransfer transfer) {
        latch.countDown();
    }

    @Override
    public String toString() {
        return stringTable[0] + transferStep +
            stringTable[1] + localDirectory +
            stringTable[10] + fileFilter +
            stringTable[12] + remotePath + '\'' +
            stringTable[11] + remoteSubdir + '\'' +
            stringTable[8] + failIfEmpty +
            stringTable[5] + resume +
            stringTable[6] + skipExisting +
            stringTable[4] + timeout +
            stringTable[3] + options +
            stringTable[7] + threadCount +
            stringTable[9] + verbose +
            stringTable[2] + cancelled +
            '}';
    }

    private void connectIfNeeded() throws Exception {
        // The setup step runs only on a connection opened here, right after connect.
        if (!connection.isConnected()) {
            connectedHere = true;
            connection.connect();
            transferStep.applyTo(connection);
        }
    }

    private void createTasks()
        throws Exception {
        // Every task shares one RemoteDirectory built from the connection's current directory.
        taskMap = new HashMap<File, SingleFileTransfer>();
        RemoteDirectory remoteDirectory = createRemoteDirectory();
        for (File file : listLocalFiles()) {
            SingleFileTransfer task = createTask(file, remoteDirectory);
            taskMap.put(file, task);
        }
    }

    private void createLatch() {
        // With zero matching files and failIfEmpty off, the count is 0 and the wait returns at
        // once.
        latch = new CountDownLatch(taskMap.size());
    }

    private boolean isParallel() {
        return threadCount > 1;
    }

    private void startExecutor() {
        // At most threadCount tasks run at once; the remaining tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(threadCount);
        for (SingleFileTransfer task : taskMap.values()) {
            // Each submitted task gets its own connection.copy(), so no connection object is
            // shared between workers.
            FileTransfer conn = isParallel() ? connection.copy() : connection;
            executor.submit(new TransferRunnable(task, conn));
        }
    }

    private void awaitCompletion() {
        try {
            // An interrupt ends the wait early and is swallowed. applyTo then continues with the
            // cancel check and cleanup.
            latch.await();
        } catch (InterruptedException ignore) {
        }
    }

    private void throwIfCancelled() throws TransferAbortedException {
        if (cancelled) {
            throw new TransferAbortedException();
        }
    }

    private void cleanup() {
        if (executor != null) {
            // shutdownNow interrupts workers that are still running. Nulling the fields keeps the
            // next applyTo from reusing them.
            executor.shutdownNow();
            executor = null;
        }
        latch = null;
        if (connectedHere) {
            disconnect();
        }
    }

    private void disconnect() {
        try {
            // A disconnect error is dropped, so it cannot replace the run's own result or
            // exception inside the finally block.
            connection.disconnect();
        } catch (Exception ignore) {
        }
    }

    private SingleFileTransfer getTask(File file) {
        return taskMap.get(file);
    }

    private RemoteDirectory createRemoteDirectory()
        throws Exception {
        // For example, current directory "/in" and remotePath "daily" give the elements ["/in",
        // "daily"]. A null or empty remotePath leaves only "/in".
        LinkedList<String> list = new LinkedList<String>();
        list.add(connection.getDir());
        if (remotePath != null && !remotePath.isEmpty()) {
            list.add(remotePath);
        }
        return new RemoteDirectory.PathElementsDirectory(list);
    }

    private File[] listLocalFiles()
        throws Exception {
        // Keeps only the entries that the PredicateFileFilter built around fileFilter accepts.
        File[] files = localDirectory.listFiles(new PredicateFileFilter(fileFilter));
        // With failIfEmpty set, finding no matching files fails the whole run before any task is
        // created.
        if (failIfEmpty && files.length == 0) {
            throw new Exception(stringTable[16]);
        }
        return files;
    }

    private SingleFileTransfer createTask(File                  localFile,
                                          RemoteDirectory       remoteDir) {
        // Every task uses TransferPolicy.DEFAULT_MODE and reports to this object through onResult.
        return new SingleFileTransfer(transferStep,
            localFile,
            remoteDir,
            remoteSubdir,
            TransferPolicy.DEFAULT_MODE,
            resume,
            skipExisting,
            timeout,
            options,
            verbose,
            this);
    }

    private void runSequential()
        throws Exception {
        // Runs on the caller's thread in HashMap iteration order, which is not defined.
        for (SingleFileTransfer task : taskMap.values()) {
            runTask(task);
        }
    }

    private void runTask(SingleFileTransfer task)
        throws Exception {
        // This path is reached only when isParallel is false, so the task uses the caller's
        // connection.
        try {
            FileTransfer conn = isParallel() ? connection.copy() : connection;
            // An aborted task is skipped so the remaining files still run. Any other exception
            // stops the loop and leaves applyTo.
            task.applyTo(conn);
        } catch (TransferAbortedException e) {
        }
    }

    // Prepares a masked string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only one-character input gets this extra mask before decode runs.
        if (chars.length == 1) {
            chars[0] ^= 0x2f;
        }
        return chars;
    }

    // Unmasks a string constant with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal constants share one instance.
        return new String(chars).intern();
    }

}
