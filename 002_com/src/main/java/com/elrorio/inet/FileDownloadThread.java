package com.elrorio.inet;

import com.elrorio.FileUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

class FileDownloadThread extends Thread {

    private FileTransferClient2 sourceClient = null;
    private FileTransferClient2 client = null;
    private String localDir = null;
    private Vector files = null;
    private String remoteDir = null;
    private boolean running = true;
    private File currentFile = null;
    private File baseDir = null;
    private boolean renameOnConflict = false;
    private boolean cancelled = false;
    private boolean failed = false;
    private String errorMessage = null;
    final FileTransferClient2 owner;

    private static final String[] strings = {
            xorString(xorChars("")),
            xorString(xorChars(""))
    };

    private FileDownloadThread(FileTransferClient2 owner, FileTransferClient2 source,
                               String localDir, Vector files, String remoteDir, File baseDir,
                               boolean renameOnConflict) {
        super();
        this.owner = owner;
        this.sourceClient = source;
        this.localDir = localDir;
        this.files = files;
        this.remoteDir = remoteDir;
        this.baseDir = baseDir;
        this.renameOnConflict = renameOnConflict;
        // the worker uses its own client configured like the source client
        this.client = new FileTransferClient2(source.getPassword(), source.getRemoteSeparator(), source.getTempDirectory());
        this.client.setTimeZone(source.getTimeZone());
        this.client.setBinaryMode(source.isSecure());
        this.client.setKeepAlive(source.isBinaryMode());
        this.client.setVerifyChecksum(source.isVerifyEnabled());
        this.client.setPoolSize(source.getPoolSize());
        this.client.setPassive(source.isCompressed());
        this.client.setBufferSize(source.getRetryCount());
        this.client.setResume(source.isResumable());
        this.client.setWindow(source.getBlockSize(), source.getTimeout());
        this.client.setRecursive(source.isDirty());
        this.client.setListener(source.getListener());
        this.client.setBaseDirectory(source.getBaseDirectory());
        this.client.setTransferMode(source.getTransferMode());

        try {
            this.client.makeDirectory(source.getServerType());
        } catch (Exception ignored) {
        }

        this.client.setFileMask(source.getFileMask());
        this.client.addMapping(source.session.getFirstMappingKey(), source.session.getFirstMappingValue());
        this.client.addMapping(source.session.getSecondMappingKey(), source.session.getSecondMappingValue());
        this.client.removeFile(source.session.getFileToRemove());
        this.client.setChunkSize(source.getChunkSize());
        this.client.setPreserveTimes(source.isUploadMode());
        this.client.setSkipExisting(source.isPreserveTimes());
        this.client.session.setListeners(source.session.getListeners());
    }

    public boolean isRunning() {
        return this.running;
    }

    public void terminate() {
        try {
            this.client.refreshSession();
        } catch (Exception ignored) {
        }

    }

    public void cancel() {
        try {
            this.cancelled = true;
            this.client.refreshSession();
        } catch (Exception ignored) {
        }

    }

    public boolean hasError() {
        return this.failed;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public void run() {
        boolean flag = DispatchableEvent.enabled;
        try {
            this.client.connect();
            this.running = true;
            mode:
            {
                if (this.client.getFileCount() == 1) {
                    this.client.startUpload();
                    if (!flag) {
                        break mode;
                    }
                }

                if (this.client.getFileCount() == 2) {
                    this.client.startDownload();
                    if (!flag) {
                        break mode;
                    }
                }

                if (this.client.getFileCount() == 0) {
                    this.client.setUseCache(true);
                }
            }

            Enumeration elements = this.files.elements();
            while (true) {
                if (!elements.hasMoreElements() || this.cancelled) {
                    break;
                }

                this.client.closeConnection();
                this.client.changeDirectory(this.remoteDir);
                String path = (String) elements.nextElement();
                this.currentFile = new File(path);
                String directory = FileUtil.relativePath(this.baseDir, this.currentFile);
                if (directory != null && !directory.equals("")) {
                    this.client.ensureRemoteDirectory(directory);
                }

                if (this.currentFile.isFile()) {
                    try {
                        this.client.uploadFileAs(this.localDir, this.currentFile);
                        if (this.currentFile.length() > 0L && this.renameOnConflict && this.sourceClient.exists(strings[1])) {
                            String currentDirectory = this.client.getCurrentDirectory();
                            if (!currentDirectory.endsWith("") && !currentDirectory.endsWith("")) {
                                currentDirectory = currentDirectory + "";
                            }

                            if (!this.client.verifyChecksum(this.currentFile, currentDirectory + this.currentFile.getName())) {
                                throw new InetException(strings[0]);
                            }
                        }
                    } catch (InetException exception) {
                        if (this.client.isConnected()) {
                            continue;
                        }

                        this.failed = true;
                        this.errorMessage = exception.getMessage();
                        Iterator iterator = this.owner.session.getListeners().iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                TransferListener listener = (TransferListener) iterator.next();
                                if (listener instanceof MessageHandler3) {
                                    ((MessageHandler3) listener).handle(new FileEvent(this, this.currentFile.getName(), this.client.getCurrentDirectory(), this.currentFile.getPath(), 0));
                                }

                                if (!flag) {
                                    continue;
                                }
                            }

                            exception.printStackTrace();
                            break;
                        }
                    }
                }

                if (flag) {
                    break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            this.client.clearCache();
            this.running = false;
        }
    }

    FileDownloadThread(FileTransferClient2 owner, FileTransferClient2 source,
                       String localDir, Vector files, String remoteDir, File baseDir,
                       boolean renameOnConflict, Stub stub) {
        this(owner, source, localDir, files, remoteDir, baseDir, renameOnConflict);
    }

    private static char[] xorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '\b';
        }

        return chars;
    }

    private static String xorString(char[] chars) {
        int length = chars.length;

        for (int index = 0; length > index; ++index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }

        return new String(chars).intern();
    }
}
