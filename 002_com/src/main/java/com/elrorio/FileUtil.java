/*
 * Static helpers for the file system: creating, deleting, copying, searching and sizing directory
 * trees by recursing over File.listFiles, reading the last lines of a file backwards, comparing
 * two files byte by byte, building relative paths from canonical name lists, and listing roots.
 * File calls that report failure by returning false are turned into IOException, with messages
 * taken from the strings table through String.format. Recursive walks read Preconditions.guard
 * once on entry; when it is nonzero, each loop stops after its first entry.
 */
package com.elrorio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class FileUtil {

    public static final FileFilter DIRECTORY_FILTER = new FileOnlyFilter();

    public static final FilenameFilter FILENAME_FILTER = new RegularFileFilter();

    /**
     * Used by listWindowsRoots to pick the root entries.
     */
    public static final FileFilter FILE_FILTER = new DirectoryFilter();

    public static final FilenameFilter DIR_NAME_FILTER = new DirectoryNameFilter();

    private static final String[] strings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    private FileUtil() {
    }

    /**
     * Any failure, checked or not, is wrapped in IllegalArgumentException, so callers declare no
     * IOException.
     */
    public static File getCanonicalFile(File file) {
        try {
            return file.getCanonicalFile();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static File getFile(String path) throws IOException {
        return getFile(new File(path));
    }

    /**
     * An existing directory is returned as is; otherwise mkdirs creates it and any missing
     * parents. If the path exists as a regular file, or creation fails, mkdirs returns false and
     * an IOException is thrown.
     */
    public static File getFile(File file) throws IOException {
        if (file.isDirectory()) {
            return file;
        }
        if (!(file.mkdirs())) {
            throw new IOException(String.format(strings[6], file));
        }
        return file;
    }

    /**
     * Children are removed first only when reverse is true, and the recursion always passes true.
     * With reverse false a non-empty directory is left and false returned. The result is that of
     * the top-level delete alone; a child that failed to delete leaves its parent non-empty, so
     * that failure shows up as false.
     */
    public static boolean deleteTree(File file, boolean reverse) {
        int flag = Preconditions.guard;
        Preconditions.requireNonNullOnly(file);
        if (file.isDirectory()) {
            File[] to_delete = file.listFiles();
            // listFiles returns null for an I/O error, so that case deletes only the entry itself.
            if (to_delete != null && to_delete.length > 0 && reverse) {
                for (File anTo_delete : to_delete) {
                    deleteTree(anTo_delete, true);
                    if (flag != 0) break;
                }
            }
        }

        return file.delete();
    }

    /**
     * A missing file is a no-op; an existing one that cannot be removed, such as a non-empty
     * directory, raises IOException.
     */
    public static void deleteFile(File file) throws IOException {
        if (!file.exists()) {
            return;
        }

        if (!file.delete()) {
            throw new IOException(String.format(strings[7], file));
        }
    }

    /**
     * Every exception, unchecked ones included, is swallowed.
     */
    public static void deleteQuietly(File file) {
        try {
            deleteFile(file);
        } catch (Exception ignore) {
        }
    }

    /**
     * Files.deleteIfExists throws for a non-empty directory; that too is swallowed, leaving the
     * directory in place.
     */
    public static void deleteQuietly(Path path) {
        try {
            Files.deleteIfExists(path);
        } catch (Exception ignore) {
        }
    }

    public static void setModifiedTime(File file, long time) throws IOException {
        if (!file.setLastModified(time)) {
            throw new IOException(strings[4]);
        }
    }

    public static void setModifiedTimeQuietly(File file, long time) {
        try {
            setModifiedTime(file, time);
        } catch (Exception ignore) {
        }
    }

    /**
     * The destination is created first through getFile, so it must be creatable. Regular files are
     * copied with IoUtils.copyFile and subdirectories are copied recursively; entries that are
     * neither are skipped.
     */
    public static void copyDirectory(File from, File to) throws IOException {
        int flag = Preconditions.guard;
        getFile(to);
        File[] files = from.listFiles();
        if (files == null) {
            throw new IOException(strings[8]);
        }
        for (File cur_file : files) {
            File dest_file = new File(to, cur_file.getName());

            if (cur_file.isFile()) {
                IoUtils.copyFile(cur_file, dest_file);
                // continue keeps a copied file from also being tested as a directory.
                if (flag == 0) continue;
            }

            if (cur_file.isDirectory()) copyDirectory(cur_file, dest_file);
            if (flag != 0) break;
        }
    }

    /**
     * renameTo reports failure only as false, which becomes an IOException naming both paths.
     */
    public static void renameFile(File src, File dst) throws IOException {
        if (!src.renameTo(dst)) {
            throw new IOException(String.format(strings[5], src, dst));
        }
    }

    /**
     * Deletes every entry at any depth whose name equals folder_name, file or directory. A
     * matching entry is deleted and not searched; other directories are searched recursively.
     */
    public static void deleteNamed(String folder_name, File root) {
        int flag = Preconditions.guard;
        File[] files = root.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File cur_file : files) {
            if (cur_file.getName().equals(folder_name)) {
                deleteTree(cur_file, true);
                if (flag == 0) continue;
            }

            if (cur_file.isDirectory()) {
                deleteNamed(folder_name, cur_file);
            }

            if (flag != 0) break;
        }
    }

    /**
     * Removes every child of folder but keeps folder itself; a missing or empty folder is a no-op.
     */
    public static void deleteContents(File folder) {
        int flag = Preconditions.guard;
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            deleteTree(files[i], true);
            if (flag != 0) break;
        }
    }

    /**
     * Reads bytes backwards from the end into sb and counts a line each time sb ends with the
     * reversed marker, stopping after linesPerPage+1 markers or at the file start. It then
     * reverses sb and drops one leading marker. Example: "a\nb\nc\n" with "\n" and linesPerPage 2
     * collects "\nc\nb\n" over three counts, reverses it to "\nb\nc\n" and returns "b\nc\n".
     */
    public static byte[] readLastLines(String filename, int linesPerPage, byte[] eolMarker) throws IOException {
        int flag = Preconditions.guard;
        RandomAccessFile raf = new RandomAccessFile(filename, "");
        try {
            long filePointer = raf.length() - 1L;
            // Initial capacity assumes about 70 bytes per line; the builder grows past it as
            // needed.
            ByteArrayBuilder sb = new ByteArrayBuilder(linesPerPage * 70);
            int countedLines = 0;
            // The marker is reversed because bytes arrive in reverse order, so a two-byte marker
            // such as "\r\n" is matched as "\n\r".
            byte[] reversedEolMarker = new StringBuffer(new String(eolMarker, Charset.defaultCharset())).reverse().toString().getBytes(Charset.defaultCharset());
            while (countedLines <= linesPerPage && filePointer >= 0L) {
                // Read backwards until we find the next (actually previous) EOL marker
                do {
                    raf.seek(filePointer);
                    sb.append((byte) raf.read());
                    --filePointer;
                } while (!sb.endsWith(reversedEolMarker) && filePointer >= 0L);

                // Increase the count of counted lines
                ++countedLines;

                if (flag != 0) break;
            }

            sb.reverse();

            // Drops the marker that ended the scan, so the result starts at the first kept line.
            if (sb.startsWith(eolMarker)) {
                sb.removeRange(0, eolMarker.length);
            }

            return sb.toByteArray();

        } finally {
            IoUtils.closeQuietly(raf);
        }
    }

    /**
     * A root that cannot be listed, such as a regular file, returns its own length. Otherwise the
     * lengths of regular files are summed, and other entries are added recursively only when
     * withSubFolders is true; an empty directory gives 0.
     */
    public static long directorySize(File root, boolean withSubFolders) {
        int flag = Preconditions.guard;
        File[] files = root.listFiles();
        if (files == null) {
            return root.length();
        }
        long dirSize = 0;
        for (int i = 0; i < files.length; i++) {
            File cur_file = files[i];
            if (cur_file.isFile()) {
                dirSize += cur_file.length();
                if (flag == 0) continue;
            }
            if (withSubFolders) {
                dirSize += directorySize(cur_file, withSubFolders);
            }
            if (flag != 0) break;
        }
        return dirSize;
    }

    /**
     * Returns 0 if either argument is a directory. Otherwise it counts leading equal bytes and
     * returns that count when content or length differs, or -1 when both files match in full.
     * Example: "abc" vs "abd" gives 2; "abc" vs "abc" gives 3, equal to both lengths, so -1; two
     * empty files also give -1.
     */
    public static long compareFiles(File first, File second) throws IOException {
        int flag = Preconditions.guard;
        if (first.isDirectory() || second.isDirectory()) return 0;
        InputStream first_stream = null;
        InputStream second_stream = null;
        try {
            first_stream = new BufferedInputStream(new FileInputStream(first));
            second_stream = new BufferedInputStream(new FileInputStream(second));
            long result = 0;
            int first_byte, second_byte;

            // Short-circuit order: the second stream is read only while the first has bytes left.
            while ((first_byte = first_stream.read()) != -1 &&
                    (second_byte = second_stream.read()) != -1 &&
                    first_byte == second_byte) {
                result++;
                if (flag != 0) break;
            }

            if (result != first.length() ||
                    result != second.length()) return result;
        } finally {
            IoUtils.closeQuietly(first_stream);
            IoUtils.closeQuietly(second_stream);
        }
        return -1;
    }

    /**
     * Trims whitespace, then runs a fixed sequence of prefix, exact-match, suffix and
     * last-separator checks against the marker literals. The exact-match step returns early, and
     * each separator step returns the text after that marker's last occurrence.
     */
    public static String trimName(String name) {
        name = name.trim();

        if (name.startsWith("")) {
            name = name.substring(1, name.lastIndexOf(""));
        }

        if (name.equals("") || name.equals("")) {
            return name;
        }

        if (name.endsWith("") || name.endsWith("")) {
            name = name.substring(0, name.length() - 1);
        }

        if (name.indexOf("") != -1) {
            return name.substring(name.lastIndexOf("") + 1);
        }

        if (name.indexOf("") != -1) {
            return name.substring(name.lastIndexOf("") + 1);
        }

        return name;
    }

    /**
     * Collects absolute paths of subdirectories at any depth that have no entries, recursing into
     * non-empty ones; directory itself is never added.
     */
    public static Vector listEmptyDirectories(File directory) {
        int flag = Preconditions.guard;
        Vector result = new Vector();
        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isDirectory()) {
                    if (file.listFiles().length == 0) {
                        result.add(file.getAbsolutePath());
                        if (flag != 0) result.addAll(listEmptyDirectories(file));
                        if (flag != 0) break;
                    } else {
                        result.addAll(listEmptyDirectories(file));
                        if (flag != 0) break;
                    }
                }
                if (flag != 0) break;
            }
        }
        return result;
    }

    /**
     * Gathers the absolute paths of every non-directory entry below dir, depth first; a dir that
     * cannot be listed gives an empty Vector.
     */
    public static Vector listAllPaths(File dir) {
        int flag = Preconditions.guard;
        Vector result = new Vector();
        File[] files = dir.listFiles();

        if (files == null) {
            return result;
        }

        for (int i = 0; i < files.length; i++) {
            File file = files[i];

            if (file.isDirectory()) {
                result.addAll(listAllPaths(file));
                if (flag != 0)
                    result.add(file.getAbsolutePath());
            } else {
                result.add(file.getAbsolutePath());
            }

            if (flag != 0) break;
        }
        return result;
    }

    /**
     * Applies filter to files at any depth, recursing into directories. A directory reaches the
     * filter only when listFiles returns null for it, which is also how a dir that is a plain file
     * ends up tested alone.
     */
    public static List listMatching(File dir, FileFilter filter) {
        int flag = Preconditions.guard;
        List result = new LinkedList();
        File[] files = dir.listFiles();

        if (files == null) {
            if (filter.accept(dir)) {
                result.add(dir);
            }

            return result;
        }

        for (int i = 0; i < files.length; i++) {
            File file = files[i];

            if (file.isDirectory()) {
                result.addAll(listMatching(file, filter));
                if (flag == 0) continue;
            }

            if (filter.accept(file)) {
                result.add(file);
            }

            if (flag != 0) break;
        }
        return result;
    }

    /**
     * pathParts lists names from leaf to root, and buildRelative skips the shared root-side names
     * and joins the rest of to's names with '/'. Example: from /a/b and to /a/c/d share the root
     * and a; absolute true gives "c" (to's own name left out), false gives "c/d". No steps upward
     * are emitted for from's remaining levels.
     */
    public static String relativePath(File from, File to, boolean absolute) throws IOException {
        return buildRelative(pathParts(from), pathParts(to), absolute);
    }

    public static String relativePath(File from, File to) throws IOException {
        return relativePath(from, to, true);
    }

    /**
     * strings[0] is used as a regex; since replace_by becomes a replaceAll replacement, '$' or
     * '\\' there is read as replacement syntax.
     */
    public static String replaceChar(String str, char replace_by) {
        return str.replaceAll(strings[0], Character.toString(replace_by));
    }

    /**
     * Upper-cases the system property named by strings[2] and takes listWindowsRoots only when it
     * starts with strings[1]; a missing property falls back to File.listRoots.
     */
    public static File[] listRoots() {
        String os_prop = System.getProperty(strings[2]);
        return (os_prop == null ||
                !os_prop.toUpperCase().startsWith(strings[1]))?
                File.listRoots(): listWindowsRoots();
    }

    /**
     * Lists a fixed directory through FILE_FILTER and falls back to File.listRoots when it cannot
     * be listed.
     */
    private static File[] listWindowsRoots() {
        File[] roots = new File(strings[3]).listFiles(FILE_FILTER);
        return (roots == null)?
               File.listRoots(): roots;
    }

    /**
     * Canonical form resolves "." and ".." and links, so the two lists compare equal on shared
     * ancestors; names run from leaf to root.
     */
    private static List pathParts(File of_file) throws IOException {
        int flag = Preconditions.guard;
        LinkedList result = new LinkedList();
        File f = of_file.getCanonicalFile();
        while (f != null) {
            result.add(f.getName());
            f = f.getParentFile();
            if (flag != 0) break;
        }
        return result;
    }

    private static String buildRelative(List first, List second, boolean due_transitive) {
        int flag = Preconditions.guard;
        StringBuilder sb = new StringBuilder();
        int by_name = first.size() - 1;
        int from_index = second.size() - 1;
        // Both indexes start at the root end, so matching begins at the shared top of the paths.
        while (by_name >= 0 && from_index >= 0 && first.get(by_name).equals(second.get(from_index))) {
            by_name--;
            from_index--;
            if (flag != 0) break;
        }
        // With to_index 1 the loop stops before index 0, which is to's own name.
        int to_index = due_transitive? 1: 0;
        while (from_index >= to_index) {
            sb.append(second.get(from_index));
            if (from_index > to_index) {
                sb.append('/');
            }
            from_index--;
            if (flag != 0) break;
        }
        return sb.toString();
    }

    private static char[] decodeChars(String s) {
        char[] result = s.toCharArray();
        // Only a one-character input is altered here, by XOR with a fixed value.
        if (result.length == 1) result[0] ^= 4;
        return result;
    }

    /**
     * XORs each char in place with a key picked by its index mod 5, then interns the result.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) ((int) chars[i] ^ (int) ((i%5 == 0)? 86: (i%5 == 1)? 31: (i%5 == 2)? 18: (i%5 == 3)? 106: 4));
        }
        return new String(chars).intern();
    }
}
