package com.elrorio.filetransfer;

import com.elrorio.Duration;
import com.elrorio.FileUtil;
import com.elrorio.Preconditions;
import com.elrorio.TreeNode2;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DirectoryTransferTask implements TransferTask, TransferListener {

    private final TransferTask transfer;
    private final String remotePath;
    private final boolean ignoreHidden;
    private final boolean preserveTimes;
    private final int bufferSize;
    private final Duration localFilter;
    private final String pathSeparator;
    private final int threadCount;

    private FileTransfer client;
    private boolean connectedByTask;
    private Map<String, TaskEntry> tasksByPath;
    private ExecutorService executor;
    private TreeNode2<TreeNodeValue<RemoteEntry>> treeRoot;
    private CountDownLatch doneLatch;
    private volatile boolean cancelled;

    private static final String[] STRINGS = {decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray(""))};

    public DirectoryTransferTask(TransferTask transfer, String remotePath, boolean ignoreHidden, boolean preserveTimes, int bufferSize, Duration localFilter, String pathSeparator, Integer threadCount) {
        Preconditions.checkNotNull(transfer);
        this.transfer = transfer;
        Preconditions.checkNotNull((Object) remotePath);
        this.remotePath = remotePath;
        this.ignoreHidden = ignoreHidden;
        this.preserveTimes = preserveTimes;
        Preconditions.checkMinimum(bufferSize, 0L, STRINGS[1]);
        this.bufferSize = bufferSize;
        Preconditions.checkNotNull(localFilter);
        this.localFilter = localFilter;
        Preconditions.checkNotNull((Object) pathSeparator);
        this.pathSeparator = pathSeparator;
        Preconditions.checkArgument(threadCount == null || threadCount >= 0, STRINGS[0]);
        this.threadCount = (threadCount != null) ? threadCount : 0;
    }

    @Override
    public TransferTask applyTo(FileTransfer client) throws TransferFailedException {
        Preconditions.checkNotNull(client);
        this.client = client;
        this.cancelled = false;
        try {
            connectIfNeeded();
            buildTree();
            createLocalDirectories();
            buildTasks();
            createLatch();
            if (this.isMultiThreaded()) {
                startThreadPool();
                if (FileTransferEvent.controlFlag) {
                    runTasksSequentially();
                }
            } else {
                runTasksSequentially();
            }
            awaitCompletion();
            throwIfCancelled();
            return this;
        } catch (Exception e) {
            throw TransferFailedException.wrap(e);
        } finally {
            cleanUp();
        }
    }

    public void abort() {
        cancelAll();
    }

    public void abort(String path) {
        cancelPath(path);
    }

    public void cancelAll() {
        final boolean flag = FileTransferEvent.controlFlag;
        this.cancelled = true;
        final Iterator<TaskEntry> iterator = this.tasksByPath.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
            if (flag) {
                break;
            }
        }
    }

    public void cancelPath(String path) {
        TaskEntry entry = findTask(path);
        if (entry != null) {
            entry.cancel();
        }
    }

    public int taskCount() {
        return this.tasksByPath.size();
    }

    @Override
    public void onTransferFinished(TaskEntry entry) {
        this.doneLatch.countDown();
    }

    @Override
    public String toString() {
        return STRINGS[7] + this.transfer + STRINGS[5] + this.remotePath + '\'' + STRINGS[6] + this.ignoreHidden + STRINGS[11] + this.preserveTimes + STRINGS[10] + this.bufferSize + STRINGS[3] + this.localFilter + STRINGS[2] + this.pathSeparator + '\'' + STRINGS[8] + this.threadCount + STRINGS[4] + this.treeRoot + STRINGS[9] + this.cancelled + '}';
    }

    private void connectIfNeeded() throws Exception {
        if (!this.client.isConnected()) {
            this.connectedByTask = true;
            this.client.connect();
            this.transfer.applyTo(this.client);
        }
    }

    private void buildTree() throws Exception {
        this.treeRoot = RemoteTreeBuilder.build(this.remotePath, this.client);
    }

    private void createLocalDirectories() throws Exception {
        this.createDirectories(this.client.getLocalDir(), this.treeRoot);
    }

    private void buildTasks() throws Exception {
        this.tasksByPath = new HashMap<String, TaskEntry>();
        this.addPathNodes(this.rootPathList(), this.treeRoot, this.client.getLocalDir());
    }

    private LinkedList<String> rootPathList() throws Exception {
        final LinkedList<String> list = new LinkedList<String>();
        list.add(this.client.getDir());
        return list;
    }

    private void addPathNodes(List<String> parentPaths, TreeNode2<TreeNodeValue<RemoteEntry>> parentNode, File parentLocalPath) {
        final boolean flag = FileTransferEvent.controlFlag;
        final String value = parentNode.getValue().directory.getName();
        parentPaths.add(value);
        final File file = new File(parentLocalPath, this.lastPathElement(value));
        this.addTasks(parentPaths, parentNode.getValue().files, file);
        for (final TreeNode2<TreeNodeValue<RemoteEntry>> child : parentNode.getChildren()) {
            this.addPathNodes(new LinkedList<String>(parentPaths), child, file);
            if (flag) {
                break;
            }
        }
    }

    private void createLatch() {
        this.doneLatch = new CountDownLatch(this.tasksByPath.size());
    }

    private void createDirectories(File parent, TreeNode2<TreeNodeValue<RemoteEntry>> parentNode) throws Exception {
        final boolean flag = FileTransferEvent.controlFlag;
        final File file = new File(parent, this.lastPathElement(parentNode.getValue().directory.getName()));
        FileUtil.getFile(file);
        for (final TreeNode2<TreeNodeValue<RemoteEntry>> child : parentNode.getChildren()) {
            this.createDirectories(file, child);
            if (flag) {
                break;
            }
        }
    }

    private String lastPathElement(String path) {
        String s = path;
        if (s.endsWith("")) {
            s = s.substring(0, s.length() - 1);
        }
        final int lastIndex = s.lastIndexOf(47);
        return (lastIndex >= 0) ? s.substring(lastIndex + 1) : s;
    }

    private void addTasks(List<String> parentPaths, Collection<RemoteEntry> files, File parentLocalPath) {
        final boolean flag = FileTransferEvent.controlFlag;
        final RemoteDirectory.PathElementsDirectory remoteParent = new RemoteDirectory.PathElementsDirectory(parentPaths);
        final Iterator<RemoteEntry> iterator = files.iterator();
        while (iterator.hasNext()) {
            final String name = iterator.next().getName();
            final TaskEntry taskEntry = this.createEntry(remoteParent, new File(parentLocalPath, name));
            this.tasksByPath.put(this.joinPath(parentPaths, name), taskEntry);
            if (flag) {
                break;
            }
        }
    }

    private String joinPath(List<String> paths, String file) {
        final boolean flag = FileTransferEvent.controlFlag;
        final StringBuilder sb = new StringBuilder();
        final Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            final String value = iterator.next();
            sb.append(value);
            if (!value.endsWith(this.pathSeparator)) {
                sb.append(this.pathSeparator);
            }
            if (flag) {
                break;
            }
        }
        sb.append(file);
        return sb.toString();
    }

    private boolean isMultiThreaded() {
        return this.threadCount > 1;
    }

    private void startThreadPool() {
        final boolean flag = FileTransferEvent.controlFlag;
        this.executor = Executors.newFixedThreadPool(this.threadCount);
        final Iterator<TaskEntry> iterator = this.tasksByPath.values().iterator();
        while (iterator.hasNext()) {
            this.executor.submit(new TransferRunnable(iterator.next(), this.isMultiThreaded() ? this.client.copy() : this.client));
            if (flag) {
                break;
            }
        }
    }

    private void awaitCompletion() {
        try {
            this.doneLatch.await();
        } catch (InterruptedException ex) {
        }
    }

    private void throwIfCancelled() throws TransferAbortedException {
        if (this.cancelled) {
            throw new TransferAbortedException();
        }
    }

    private void cleanUp() {
        if (this.executor != null) {
            this.executor.shutdownNow();
            this.executor = null;
        }
        this.treeRoot = null;
        this.doneLatch = null;
        if (this.connectedByTask) {
            this.disconnectClient();
        }
    }

    private void disconnectClient() {
        try {
            this.client.disconnect();
        } catch (Exception ex) {
        }
    }

    private TaskEntry findTask(String remotePath) {
        return this.tasksByPath.get(remotePath);
    }

    private TaskEntry createEntry(RemoteDirectory remoteParent, File fileToTransfer) {
        return new TaskEntry(this.transfer, remoteParent, null, fileToTransfer, TransferStrategy.DOWNLOAD, this.ignoreHidden, this.preserveTimes, this.bufferSize, this.localFilter, false, this);
    }

    private void runTasksSequentially() throws Exception {
        final boolean flag = FileTransferEvent.controlFlag;
        final Iterator<TaskEntry> iterator = this.tasksByPath.values().iterator();
        while (iterator.hasNext()) {
            this.runTask(iterator.next());
            if (flag) {
                break;
            }
        }
    }

    private void runTask(TransferTask task) throws Exception {
        try {
            task.applyTo(this.isMultiThreaded() ? this.client.copy() : this.client);
        } catch (TransferAbortedException ex) {
        }
    }

    private static char[] toCharArray(String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length != 1) {
            return charArray;
        }
        charArray[0] = (char) (charArray[0] ^ '~');
        return charArray;
    }

    private static String decode(char[] charArray) {
        final char[] array = charArray;
        for (int length = array.length, i = 0; length > i; ++i) {
            final int index = i;
            array[i] = (char) ((i % 5 != 0) ? ((i % 5 == 1) ? (array[index] ^ '\u001e') : ((i % 5 == 2) ? (array[index] ^ 'J') : ((i % 5 == 3) ? (array[index] ^ '{') : (array[index] ^ '~')))) : ('k' ^ array[index]));
        }
        return new String(array).intern();
    }
}
