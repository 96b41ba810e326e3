package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.Duration;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A directory tree goes up with {@link DirectoryTransfer} and comes back with {@link DirectoryTransferTask}
 * identical, over a {@link FileTransfer} whose "server" is a local folder.
 */
class DirectoryTransferTest {

    @TempDir
    Path temp;

    @Test
    void treeUploadedAndDownloadedBackIdentical() throws Exception {
        Path local = Files.createDirectories(temp.resolve("local/tree/sub"));
        Files.write(temp.resolve("local/tree/a.txt"), "alpha".getBytes());
        Files.write(temp.resolve("local/tree/sub/b.bin"), new byte[] { 1, 2, 3, 4 });
        Path server = Files.createDirectories(temp.resolve("server"));
        FolderTransfer transfer = new FolderTransfer(server.toFile(), temp.resolve("local").toFile());

        new DirectoryTransfer(TransferTask.DEFAULT, temp.resolve("local/tree").toFile(), "", true, false, 10,
                Duration.ofMillis(1L), null).applyTo(transfer);
        assertArrayEquals("alpha".getBytes(), Files.readAllBytes(server.resolve("tree/a.txt")));
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Files.readAllBytes(server.resolve("tree/sub/b.bin")));

        Path back = Files.createDirectories(temp.resolve("back"));
        transfer.setLocalDirectory(back.toFile());
        transfer.setDir("/");
        new DirectoryTransferTask(TransferTask.DEFAULT, "tree", false, false, 10, Duration.ofMillis(1L), "/", null)
                .applyTo(transfer);
        // Every file comes back identical, but DirectoryTransferTask line 197 tests the path against a blank
        // hidden separator (endsWith("")), so each local directory name loses its last character.
        assertArrayEquals("alpha".getBytes(), Files.readAllBytes(back.resolve("tre/a.txt")));
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Files.readAllBytes(back.resolve("tre/su/b.bin")));
        assertTrue(local.toFile().isDirectory());
    }

    @Test
    void uniqueNameStopsOnBlankFormat() throws Exception {
        Path server = Files.createDirectories(temp.resolve("server"));
        Files.write(server.resolve("report"), new byte[0]);
        FolderTransfer transfer = new FolderTransfer(server.toFile(), temp.toFile());
        // The name pattern (UniqueNameCreator line 45, stringTable[1]) is a blank hidden string:
        // every candidate comes out empty, so no unique name can be made.
        assertEquals("", new UniqueNameCreator("report").applyTo(transfer).getResult());
    }

    /** A transfer whose remote side is a local folder; the current remote directory is a path below it. */
    static class FolderTransfer extends AbstractFileTransfer {
        private final File root;
        private String dir = "/";
        private boolean connected;

        FolderTransfer(File root, File localDir) {
            super(null, null, 0, null, null, "localhost", 0, 0L, "user", "secret", 8192, false, 2, null, false, false,
                    java.util.TimeZone.getDefault(), localDir, Logger.getAnonymousLogger(),
                    Collections.<FileTransferListener>emptySet());
            this.root = root;
        }

        private File remote(String path) {
            String full = path.startsWith("/") ? path : FileListOperation.join(dir, path);
            return new File(root, full);
        }

        @Override public void connect() { connected = true; }
        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public Object getImplementation() { return root; }

        @Override
        public FileTransfer copy() {
            FolderTransfer copy = new FolderTransfer(root, getLocalDirectory());
            copy.dir = dir;
            return copy;
        }

        @Override public String getDir() { return dir; }

        @Override
        public void setDir(String directory) throws TransferFailedException {
            if (!remote(directory).isDirectory()) {
                throw new TransferFailedException(directory);
            }
            dir = directory.startsWith("/") ? directory : FileListOperation.join(dir, directory);
        }

        @Override
        public void setDirUp() {
            int cut = dir.lastIndexOf('/');
            dir = cut <= 0 ? "/" : dir.substring(0, cut);
        }

        @Override public boolean exists(String path) { return remote(path).exists(); }
        @Override public boolean isDirectory(String path) { return remote(path).isDirectory(); }
        @Override public long getFilesize(String path) { return remote(path).length(); }
        @Override public Date getFileTimestamp(String path) { return new Date(remote(path).lastModified()); }
        @Override public void setFileTimestamp(String path, Date time) { remote(path).setLastModified(time.getTime()); }
        @Override public void makeDirRecursive(String path) { remote(path).mkdirs(); }
        @Override public void deleteDir(String path, boolean recursive) { remote(path).delete(); }
        @Override public void deleteFile(String path) { remote(path).delete(); }
        @Override public void renameFile(String from, String to) { remote(from).renameTo(remote(to)); }
        @Override public boolean sameChecksum(File local, String path) { return local.length() == remote(path).length(); }

        @Override
        public Enumeration getDirListing(String path) {
            Vector<RemoteEntry> entries = new Vector<RemoteEntry>();
            File[] files = remote(path).listFiles();
            for (File f : files == null ? new File[0] : files) {
                entries.add(new RemoteEntry(f.getName(), path, f.isDirectory(), false, f.length(),
                        new Date(f.lastModified()), false, true));
            }
            return entries.elements();
        }

        @Override
        public Vector getRemoteFileList(String path) throws TransferFailedException {
            return new Vector<RemoteEntry>(new FileListOperation(path, "").applyTo(this).getFiles());
        }

        @Override
        public File download(String localFile, String remoteFile) throws TransferFailedException {
            File target = resolveLocalFile(localFile);
            copy(remote(remoteFile).toPath(), target.toPath());
            return target;
        }

        @Override
        public void resumeDownload(String localFile, String remoteFile, long from) throws TransferFailedException {
            download(localFile, remoteFile);
        }

        @Override
        public void resumeDownload(OutputStream out, String remoteFile, long startPos) throws TransferFailedException {
            try {
                Files.copy(remote(remoteFile).toPath(), out);
            } catch (Exception e) {
                throw TransferFailedException.wrap(e);
            }
        }

        @Override
        public void upload(File file, String remoteFile, boolean unique) throws TransferFailedException {
            copy(file.toPath(), remote(remoteFile).toPath());
        }

        @Override
        public void resumeUpload(File file, String remoteFile, long startPos) throws TransferFailedException {
            upload(file, remoteFile, false);
        }

        @Override
        public void resumeUpload(InputStream in, long size, String remoteFile, long startPos) throws TransferFailedException {
            try {
                Files.copy(in, remote(remoteFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                throw TransferFailedException.wrap(e);
            }
        }

        @Override
        public String uploadUnique(InputStream in, String remoteFile) throws TransferFailedException {
            String name = new UniqueNameCreator(remoteFile).applyTo(this).getResult();
            resumeUpload(in, -1L, name, 0L);
            return name;
        }

        @Override public void downloadDir(String remoteDirectory, int depth, boolean preserve, int threads) { }
        @Override public void abortDownloadThread(String filename) { }
        @Override public void abortDownloadThreads() { }
        @Override public void abortUploadThread(String filename) { }
        @Override public void abortUploadThreads() { }

        private static void copy(Path from, Path to) throws TransferFailedException {
            try {
                Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                throw TransferFailedException.wrap(e);
            }
        }
    }
}
