/*
 * Writes files and directory trees into ZIP archives and extracts ZIP archives into a directory,
 * reporting progress to registered listeners. zip walks a tree recursively through writeEntries,
 * which keeps the current entry prefix in the shared currentPath field, so one instance should not
 * run two zips at once. zipFiles takes a flat list instead and names each entry from its absolute
 * path. unzip checks each entry's resolved path against the target directory before writing it.
 * Exceptions in zip, zipFiles and unzip surface as WrappedException.
 */
package com.elrorio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipArchiver implements Archiver {

    public static final char FORWARD_SLASH = '/';
    public static final char BACKSLASH = '\\';

    /**
     * 16 KiB chunk size used by every copy loop and by the buffered unzip output.
     */
    public static final int BUFFER_SIZE = 16 * 1024;

    /**
     * Entry prefix of the directory being written, joined with File.separator; writeEntries
     * extends it on the way down and trims it on the way back.
     */
    private String currentPath = "";

    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered
     * without disturbing the loop in progress.
     */
    private final transient List<ArchiveListener> listeners = new CopyOnWriteArrayList<ArchiveListener>();
    private boolean paused = false;
    private static final String[] encodedStrings = new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };

    public ZipArchiver() {
        Environment environment = new Environment();
        // An invalid Environment makes construction fail with an unchecked RuntimeException
        // carrying its messages.
        if (!environment.isValid()) {
            throw new RuntimeException(environment.getMessages());
        }
    }

    @Override
    public void zip(File source) throws WrappedException {
        try {
            // For a directory the archive goes inside it, named after the directory plus a fixed
            // suffix; for a file it sits beside it, with the suffix appended to the full path.
            zip(source, source.isDirectory() ? new File(source, source.getName() + encodedStrings[2]) : new File(source.getAbsolutePath() + encodedStrings[2]));
        }
        catch (Exception e) {
            throw new WrappedException(e);
        }
    }

    @Override
    public void zip(File source, File dest) throws WrappedException {
        ZipOutputStream zos = null;
        try {
            // The resolved target is passed down so writeEntries can skip it when it lies inside
            // the tree being zipped.
            File targetFile = resolveTarget(dest, source.getName());
            zos = new ZipOutputStream(new FileOutputStream(targetFile));
            writeEntries(zos, source, "", targetFile);
        } catch (Exception e) {
            throw new WrappedException(e);
        } finally {
            // Runs on success and on failure alike, so the output file handle is released even
            // when writing throws.
            IoUtils.closeQuietly(zos);
        }
    }

    private void writeEntries(ZipOutputStream zos, File source, String destPath, File dest) throws WrappedException {
        if (source.isDirectory()) {
            // Example: zipping docs holding a.txt and img/b.png sets currentPath to docs, which
            // gives the entries docs/a.txt and, through recursion, docs/img/b.png, with
            // File.separator between the parts.
            currentPath = (destPath.length() == 0) ? source.getName() : (destPath + File.separator + source.getName());
        }
        File[] files = (source.isDirectory()) ? source.listFiles() : new File[]{source};
        byte[] data = new byte[BUFFER_SIZE];
        long bytesRead = 0;
        // bytesRead and totalLength are local, so progress events from a nested directory count
        // against that directory's own size.
        double totalLength = FileUtil.directorySize(source, true);
        if (files.length != 0) {
            FileInputStream inputStream = null;
            for (File theFile : files) {
                try {
                    // the destination itself is not added to the archive
                    if (theFile.getAbsolutePath().equals(dest.getAbsolutePath())) {
                        continue;
                    }
                    if (theFile.isDirectory()) {
                        writeEntries(zos, theFile, currentPath, dest);
                        // Drops the last segment added by the recursive call, so docs/img goes
                        // back to docs before the next sibling is written.
                        int lastFileSepartorIndex = currentPath.lastIndexOf(File.separator);
                        currentPath = currentPath.substring(0, lastFileSepartorIndex);
                        continue;
                    }
                    inputStream = new FileInputStream(theFile);
                    // A lone file source is stored under its bare name; files found in a directory
                    // carry the currentPath prefix.
                    if (source.isFile() && files.length == 1) {
                        zos.putNextEntry(new ZipEntry(theFile.getName()));
                    } else {
                        String path = (currentPath.length() == 0) ? theFile.getName() : (currentPath + File.separator + theFile.getName());
                        zos.putNextEntry(new ZipEntry(path));
                    }
                    int count;
                    while ((count = inputStream.read(data)) > 0) {
                        zos.write(data, 0, count);
                        bytesRead += count;
                        fireWriteProgress(new WriteProgressEvent(this, bytesRead, totalLength, ProgressType.WRITE));
                    }
                    fireFileDone(new FileDoneEvent(this, theFile));
                    zos.closeEntry();
                    inputStream.close();
                } catch (Exception e) {
                    throw new WrappedException(e);
                } finally {
                    // Repeats closeEntry and close so a failed entry still releases its file;
                    // errors here are ignored so they cannot replace the exception already thrown.
                    try { zos.closeEntry(); inputStream.close(); } catch (Exception ignored) {}
                }
            }
        } else {
            try {
                // An empty directory still gets an entry whose name ends in a separator, so it
                // appears in the archive.
                String path = (currentPath.length() == 0) ? "" : currentPath + File.separator;
                zos.putNextEntry(new ZipEntry(path));
            } catch (IOException e) {
                throw new WrappedException(e);
            }
        }
    }

    private long totalLength(File[] files) {
        long l = 0L;
        for (File f : files) {
            l += f.length();
        }
        return l;
    }

    private long totalLength(Vector fileNames) {
        long l = 0L;
        Enumeration enumeration = fileNames.elements();
        while (enumeration.hasMoreElements()) {
            l += ((File) enumeration.nextElement()).length();
        }
        return l;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }


    /**
     * Entries are written in Vector order, and progress is cumulative over all files against the
     * totalSize of the whole list.
     */
    public void zipFiles(File dest, Vector files) throws WrappedException {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(dest.getAbsolutePath()));
            int count = 0;
            byte data[] = new byte[BUFFER_SIZE];
            long byteCount = totalSize(files);
            double stepValue = 0;

            Iterator filesiterator = files.iterator();
            while (filesiterator.hasNext()) {
                File theFile = (File) filesiterator.next();
                // Add every file below a directory, named from the directory on
                if (theFile.isDirectory()) {
                    // Only files are listed, so empty subdirectories produce no entry in this
                    // method.
                    Iterator iterator = listFilesRecursive(theFile.getAbsolutePath()).iterator();
                    while (iterator.hasNext()) {
                        File lowerFile = (File) iterator.next();
                        // Names run from the directory's own name onward, for example
                        // /home/u/docs/img/b.png under /home/u/docs gives docs/img/b.png.
                        ZipEntry entry = new ZipEntry(lowerFile.getAbsolutePath().substring(lowerFile.getAbsolutePath().indexOf(theFile.getName())));
                        zos.putNextEntry(entry);
                        FileInputStream inputStream = new FileInputStream(lowerFile);
                        try {
                            while ((count = inputStream.read(data)) > 0) {
                                zos.write(data, 0, count);
                                stepValue += count;
                                fireWriteProgress(new WriteProgressEvent(this, stepValue, byteCount, ProgressType.WRITE));
                            }
                            fireFileDone(new FileDoneEvent(this, theFile));
                            zos.closeEntry();
                        } finally {
                            IoUtils.closeQuietly(inputStream);
                        }
                    }
                }
                // Add files, named from the file name on
                if (theFile.isFile()) {
                    ZipEntry entry = new ZipEntry(theFile.getAbsolutePath().substring(theFile.getAbsolutePath().indexOf(theFile.getName())));
                    zos.putNextEntry(entry);
                    FileInputStream inputStream = new FileInputStream(theFile);
                    try {
                        while ((count = inputStream.read(data)) > 0) {
                            zos.write(data, 0, count);
                            stepValue += count;
                            fireWriteProgress(new WriteProgressEvent(this, stepValue, byteCount, ProgressType.WRITE));
                        }
                        fireFileDone(new FileDoneEvent(this, theFile));
                        zos.closeEntry();
                    } finally {
                        IoUtils.closeQuietly(inputStream);
                    }
                }
            }
        } catch (Throwable e) {
            throw new WrappedException(e);
        } finally {
            // flush, finish and close run even after a failure, so ZipOutputStream writes its
            // central directory for the entries done so far; errors here are ignored.
            try {
                zos.flush();
                zos.finish();
                zos.close();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Files count by their length and anything else by FileUtil.directorySize, giving the total
     * that zipFiles uses as its progress denominator.
     */
    public long totalSize(Vector fileNames) {
        long l = 0L;
        Iterator iterator = fileNames.iterator();
        while (iterator.hasNext()) {
            File f = (File) iterator.next();
            if (f.isFile()) {
                l += f.length();
            } else {
                l += FileUtil.directorySize(f, true);
            }
        }
        return l;
    }


    /**
     * Depth-first walk that returns only non-directory files; each directory contributes its
     * contents in the order listFiles gives them.
     */
    public static Vector listFilesRecursive(String sDir) {
        Vector v = new Vector();
        File[] faFiles = new File(sDir).listFiles();
        for (File file : faFiles) {
            if (file.isDirectory()) {
                v.addAll(listFilesRecursive(file.getAbsolutePath()));
            } else {
                v.add(file);
            }
        }
        return v;
    }

    @Override
    public void unzip(File source) throws WrappedException {
        // Extracts next to the archive, into its parent directory.
        unzip(source, new File(source.getParent()));
    }

    private boolean isEntryValid(ZipEntry e) {
        return !e.getName().endsWith(String.valueOf(FORWARD_SLASH)) || !e.getName().endsWith(String.valueOf(BACKSLASH));
    }

    @Override
    public void unzip(File source, File dest) throws WrappedException {
        ZipInputStream zin = null;
        try {
            FileInputStream in = new FileInputStream(source);

            zin = new ZipInputStream(new BufferedInputStream(in));
            ZipEntry zipEntry;

            byte[] buff = new byte[BUFFER_SIZE];
            while ((zipEntry = zin.getNextEntry()) != null) {
                String name = zipEntry.getName();
                if (!isEntryValid(zipEntry)) {
                    continue;
                }
                // Backslashes become forward slashes in both the target path and the entry name,
                // so archives written with either separator extract the same way.
                String destDir = dest.getAbsolutePath().replace(BACKSLASH, FORWARD_SLASH);
                name = name.replace(BACKSLASH, FORWARD_SLASH);
                // A dest that is not an existing directory stops extraction at the first entry
                // that gets this far.
                if (dest.isDirectory()) {
                    name = destDir + FORWARD_SLASH + name;
                } else {
                    throw new WrappedException(encodedStrings[1] + dest.getName() + encodedStrings[0]);
                }
                // Compares canonical paths, so an entry such as ../x that resolves outside dest is
                // rejected before anything is written.
                if (!isInsideDirectory(dest, new File(name))) {
                    throw new IOException("Entry is outside of the target directory: " + zipEntry.getName());
                }
                // name always holds at least the slash added after destDir, so top is found and
                // the substring is valid.
                int top = name.lastIndexOf(FORWARD_SLASH);
                String createDirs = name.substring(0, top);
                ensureDirectory(createDirs);

                // folder entries need no file content
                if (top != name.length() - 1) {
                    FileOutputStream out = new FileOutputStream(name);
                    BufferedOutputStream bos = new BufferedOutputStream(out, BUFFER_SIZE);
                    int len;
                    while ((len = zin.read(buff, 0, BUFFER_SIZE)) != -1) {
                        bos.write(buff, 0, len);
                        // Each event carries the size of this chunk, not a running total.
                        fireReadProgress(new ReadProgressEvent(this, len, ProgressType.READ));
                    }
                    bos.flush();
                    bos.close();
                    out.flush();
                    out.close();
                }
                // Fired for directory entries as well as for files.
                fireExtractDone(new ExtractDoneEvent(this, new File(name)));
            }
        } catch (Throwable e) {
            throw new WrappedException(e);
        } finally {
            IoUtils.closeQuietly(zin);
        }
    }

    private boolean isInsideDirectory(File directory, File target) throws IOException {
        String base = directory.getCanonicalPath();
        String path = target.getCanonicalPath();
        // Adding the separator keeps a sibling such as /out2 from passing as inside /out; the base
        // path itself also counts as inside.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    private void ensureDirectory(String dirName) throws IOException {
        File newDir = new File(dirName);
        if (newDir.exists()) {
            return;
        }
        // mkdirs also creates missing parents; a false result means the path was not made.
        if (!newDir.mkdirs()) {
            throw new IOException(encodedStrings[3]);
        }
    }

    @Override
    public void addListener(ArchiveListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(ArchiveListener l) {
        listeners.remove(l);
    }

    /**
     * Each fire method calls listeners on the calling thread, and an exception from one stops
     * delivery to the rest and propagates into the running operation.
     */
    protected void fireReadProgress(ReadProgressEvent e) {
        for (ArchiveListener listener : listeners) {
            listener.onEvent(e);
        }
    }

    protected void fireWriteProgress(WriteProgressEvent e) {
        for (ArchiveListener listener : listeners) {
            listener.onEvent(e);
        }
    }

    protected void fireFileDone(FileDoneEvent e) {
        for (ArchiveListener listener : listeners) {
            listener.onEvent(e);
        }
    }

    protected void fireExtractDone(ExtractDoneEvent e) {
        for (ArchiveListener listener : listeners) {
            listener.onEvent(e);
        }
    }

    /**
     * An existing directory receives sourceName plus the fixed suffix; any other path, whether it
     * exists or not, is taken as the archive file itself.
     */
    private File resolveTarget(File destination, String sourceName) {
        return destination.isDirectory() ? new File(destination, sourceName + encodedStrings[2]) : destination;
    }

    /**
     * Only a one-character input is changed, by one XOR; other inputs pass through as they are.
     */
    private static char[] decodeChars(String str) {
        char[] c = str.toCharArray();
        if (c.length == 1) {
            c[0] ^= 100;
        }
        return c;
    }

    /**
     * XORs each character with one of five keys picked by its index modulo 5, then interns the
     * result.
     */
    private static String decodeString(char[] cr) {
        for (int i = 0, max = cr.length; i < max; i++) {
            switch (i % 5) {
                case 0:
                    cr[i] ^= 104;
                    break;
                case 1:
                    cr[i] ^= 8;
                    break;
                case 2:
                    cr[i] ^= 29;
                    break;
                case 3:
                    cr[i] ^= 81;
                    break;
                default:
                    cr[i] ^= 100;
                    break;
            }
        }
        return (new String(cr)).intern();
    }
}
