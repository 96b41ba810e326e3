/*
 * Applies a delegate task to each plain file in one remote directory whose name passes a filter,
 * running the per-file tasks one after another or on a fixed thread pool. applyTo drives the
 * order: connect if needed, list the directory and build one TaskEntry per accepted file keyed by
 * its joined remote path, size a countdown latch to that count, run the tasks, wait on the latch,
 * then clean up. This object is passed to every TaskEntry, and each onTransferFinished call counts
 * the latch down once. cancel, cancelPath and size read the map built during applyTo.
 */
package com.elrorio.filetransfer;

import com.elrorio.Duration;
import com.elrorio.EnumerationIterator;
import com.elrorio.Preconditions;
import com.elrorio.StringPredicate;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A {@link TransferTask} that applies a delegate task to every file in a remote
 * directory accepted by a file filter, either sequentially or on a thread pool.
 */
public class MultiFileTransfer implements TransferTask, TransferListener {

    private final TransferTask delegate;
    private final String subdirectory;
    private final StringPredicate fileFilter;
    private final boolean failIfNoMatches;
    private final boolean recursive;
    private final boolean overwrite;
    private final int bufferSize;
    private final Duration options;
    private final String pathSeparator;
    /**
     * Null from the constructor becomes 0; only values above 1 select the thread pool.
     */
    private final int threadCount;
    private final boolean resumeEnabled;
    /**
     * Set on each applyTo call and shared by all helper methods, which assume it is non-null.
     */
    private FileTransfer connection;
    /**
     * Records that this object opened the connection, so cleanup disconnects only in that case.
     */
    private boolean connectedByUs;
    /**
     * Keys are the remote directory path joined with the file name, such as "/home/docs/a.txt",
     * which is the form cancelPath expects.
     */
    private Map<String, TaskEntry> tasksByPath;
    private ExecutorService executor;
    private CountDownLatch completionLatch;
    /**
     * Volatile because cancel can be called from another thread while applyTo is waiting.
     */
    private volatile boolean cancelled;

    public MultiFileTransfer(TransferTask delegate, String subdirectory, StringPredicate fileFilter, boolean failIfNoMatches, boolean recursive, boolean overwrite, int bufferSize, Duration options, String pathSeparator, Integer threadCount, boolean resumeEnabled) {
        Preconditions.requireNonNull(delegate);
        this.delegate = delegate;
        Preconditions.requireNonNull((Object) subdirectory);
        this.subdirectory = subdirectory;
        Preconditions.requireNonNull(fileFilter);
        this.fileFilter = fileFilter;
        this.failIfNoMatches = failIfNoMatches;
        this.recursive = recursive;
        this.overwrite = overwrite;
        Preconditions.requireGreater(bufferSize, 0L, STRINGS[13]);
        this.bufferSize = bufferSize;
        Preconditions.requireNonNull(options);
        this.options = options;
        Preconditions.requireNonNull((Object) pathSeparator);
        this.pathSeparator = pathSeparator;
        // Null and any value of at least zero pass; a negative count is rejected.
        Preconditions.requireTrue((threadCount == null) || (threadCount >= 0), STRINGS[14]);
        this.threadCount = (threadCount != null) ? threadCount : 0;
        this.resumeEnabled = resumeEnabled;
    }

    @Override
    public TransferTask applyTo(FileTransfer connection) throws TransferFailedException {
        Preconditions.requireNonNull(connection);
        this.connection = connection;
        // Cleared here so a cancel from an earlier run does not abort this one.
        this.cancelled = false;
        try {
            connectIfNeeded();
            createTasks();
            // The latch must be sized after createTasks, since its count equals the number of map
            // entries.
            initLatch();
            if (isMultiThreaded()) {
                startThreadPool();
                if (FileTransferEvent.loopFlag) {
                    runSequentially();
                }
            } else {
                runSequentially();
            }
            // Returns once every task has reported finishing, or the wait is interrupted.
            awaitCompletion();
            throwIfCancelled();
            return this;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        } finally {
            // Runs whether the transfer succeeded, failed or was cancelled, so the pool and any
            // connection opened here are released.
            cleanup();
        }
    }

    public void cancel() {
        boolean flag = FileTransferEvent.loopFlag;
        // Set before the entries are cancelled so throwIfCancelled in applyTo sees it once the
        // wait ends.
        cancelled = true;
        for (TaskEntry task : tasksByPath.values()) {
            task.cancel();
            if (flag) {
                break;
            }
        }
    }

    public void cancelPath(String remoteFile) {
        TaskEntry task = getTask(remoteFile);
        if (task != null) {
            task.cancel();
        }
    }

    public int size() {
        return tasksByPath.size();
    }

    @Override
    public void onTransferFinished(TaskEntry task) {
        completionLatch.countDown();
    }

    @Override
    public String toString() {
        return STRINGS[8] + delegate + STRINGS[2] + subdirectory + '\'' + STRINGS[11] + fileFilter + STRINGS[0] + failIfNoMatches + STRINGS[4] + recursive + STRINGS[10] + overwrite + STRINGS[3] + bufferSize + STRINGS[9] + options + STRINGS[1] + pathSeparator + '\'' + STRINGS[6] + threadCount + STRINGS[7] + resumeEnabled + STRINGS[5] + cancelled + '}';
    }

    /**
     * Connects only when the given connection is not already connected, and then applies the
     * delegate to the fresh connection.
     */
    private void connectIfNeeded() throws Exception {
        if (!connection.isConnected()) {
            connectedByUs = true;
            connection.connect();
            delegate.applyTo(connection);
        }
    }

    private void createTasks() throws Exception {
        boolean flag = FileTransferEvent.loopFlag;
        tasksByPath = new HashMap<String, TaskEntry>();
        LinkedList<String> basePathElements = buildBasePath();
        RemoteDirectory.PathElementsDirectory sourceDir = new RemoteDirectory.PathElementsDirectory(basePathElements);
        for (RemoteEntry f : listMatchingEntries(sourceDir)) {
            String fileName = f.getName();
            // Each local target is the connection's local directory plus the remote file name.
            File targetDir = new File(connection.getLocalDirectory(), fileName);
            // Rejects names whose canonical path leaves the local directory, for example a name
            // like "../x" resolving next to it.
            if (!isInsideDirectory(new File(connection.getLocalDirectory(), ""), targetDir)) {
                throw new Exception("Invalid file name: " + fileName);
            }
            TaskEntry task = createTask(sourceDir, targetDir);
            tasksByPath.put(joinPath(basePathElements, fileName), task);
            if (flag) {
                break;
            }
        }
    }

    /**
     * Moves the connection into the directory first, then keeps only non-directory entries
     * accepted by the filter; with failIfNoMatches set, an empty result throws.
     */
    private List<RemoteEntry> listMatchingEntries(RemoteDirectory subdirectory) throws Exception {
        boolean flag = FileTransferEvent.loopFlag;
        subdirectory.applyTo(connection);
        List<RemoteEntry> files = new LinkedList<RemoteEntry>();
        for (RemoteEntry f : EnumerationIterator.<RemoteEntry>asIterable(connection.getDirectoryListing())) {
            if (!f.isDirectory() && fileFilter.accepts(f.getName())) {
                files.add(f);
            }
            if (flag) {
                break;
            }
        }
        if (failIfNoMatches && files.isEmpty()) {
            throw new Exception(STRINGS[12]);
        }
        return files;
    }

    private LinkedList<String> buildBasePath() throws Exception {
        LinkedList<String> pathElements = new LinkedList<String>();
        pathElements.add(connection.getDir());
        // An empty subdirectory adds nothing, so the base path is just the connection's current
        // directory.
        if (subdirectory != null && !subdirectory.isEmpty()) {
            pathElements.add(subdirectory);
        }
        return pathElements;
    }

    private void initLatch() {
        completionLatch = new CountDownLatch(tasksByPath.size());
    }

    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        // Appending the separator makes "/data/dl" not count as a prefix of "/data/dl2/x", which
        // would otherwise match by plain string comparison.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Inserts the separator only after elements that lack it: ["/home/", "docs"] with "/" and
     * "a.txt" gives "/home/docs/a.txt".
     */
    private String joinPath(List<String> pathElements, String fileName) {
        boolean flag = FileTransferEvent.loopFlag;
        StringBuilder fullPath = new StringBuilder();
        for (String pathElement : pathElements) {
            fullPath.append(pathElement);
            if (!pathElement.endsWith(pathSeparator)) {
                fullPath.append(pathSeparator);
            }
            if (flag) {
                break;
            }
        }
        fullPath.append(fileName);
        return fullPath.toString();
    }

    private boolean isMultiThreaded() {
        return threadCount > 1;
    }

    private void startThreadPool() {
        boolean flag = FileTransferEvent.loopFlag;
        // With threadCount 4, four worker threads share the submitted tasks.
        executor = Executors.newFixedThreadPool(threadCount);
        for (TransferTask transfer : tasksByPath.values()) {
            // Each pooled task gets its own copy of the connection rather than sharing this one.
            FileTransfer connection = isMultiThreaded() ? this.connection.copy() : this.connection;
            executor.submit(new TransferRunnable(transfer, connection));
            if (flag) {
                break;
            }
        }
    }

    private void awaitCompletion() {
        try {
            completionLatch.await();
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
            // Interrupts tasks still running, for example after an exception or cancellation ended
            // the wait.
            executor.shutdownNow();
            executor = null;
        }
        // Cleared so a later applyTo never reuses a latch from this run.
        completionLatch = null;
        if (connectedByUs) {
            disconnect();
        }
    }

    private void disconnect() {
        try {
            connection.disconnect();
        } catch (Exception ignore) {
        }
    }

    private TaskEntry getTask(String remoteFile) {
        return tasksByPath.get(remoteFile);
    }

    private TaskEntry createTask(RemoteDirectory subdirectory, File targetDir) {
        return new TaskEntry(delegate, subdirectory, null, targetDir, TransferStrategy.DEFAULT, recursive, overwrite, bufferSize, options, resumeEnabled, this);
    }

    private void runSequentially() throws Exception {
        boolean flag = FileTransferEvent.loopFlag;
        for (TransferTask task : tasksByPath.values()) {
            runOne(task);
            if (flag) {
                break;
            }
        }
    }

    private void runOne(TransferTask task) throws Exception {
        try {
            // Outside the pool path the same connection is reused for every task, one at a time.
            FileTransfer taskConnection = isMultiThreaded() ? connection.copy() : connection;
            task.applyTo(taskConnection);
        } catch (TransferAbortedException ignore) {
        }
    }

    private static final String[] STRINGS = new String[] {
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
        decodeString(prepareKey("")),
    };

    private static char[] prepareKey(String str) {
        char[] out = str.toCharArray();
        if (out.length == 1) {
            out[0] = (char) (out[0] ^ 63);
        }
        return out;
    }

    // XORs each character with a repeating five-value key.
    private static String decodeString(char[] in) {
        int len = in.length;
        for (int i = 0; len > i; i = i + 1) {
            char c = in[i];
            char t;
            switch (i % 5) {
                case 0:  t = 106; break;
                case 1:  t = 70; break;
                case 2:  t = 60; break;
                case 3:  t = 96; break;
                default: t = 63; break;
            }
            in[i] = (char) (c ^ t);
        }
        return new String(in).intern();
    }
}
