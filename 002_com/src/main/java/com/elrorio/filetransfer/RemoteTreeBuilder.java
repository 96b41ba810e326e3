/*
 * Builds directory trees in which each node holds a directory and the files directly inside it,
 * with one child node per subdirectory. listTree walks the local file system, while build and
 * listRemoteTree walk a FileTransfer connection. The remote walk moves the connection's current
 * directory into each subdirectory by name and back up with setDirUp after its subtree. When the
 * whole tree is built, it returns to the directory that was current at the start. Both walks are
 * depth-first recursions with no depth limit.
 */
package com.elrorio.filetransfer;

import com.elrorio.Preconditions;
import com.elrorio.TreeNode2;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;

public class RemoteTreeBuilder {

    private static final String stringTable = decode(toChars(""));

    public static TreeNode2<TreeNodeValue<File>> listTree(File directory) {
        // The argument must be an existing local directory, otherwise the precondition fails.
        Preconditions.requireTrue(directory.isDirectory(), stringTable);
        CollectionPair<File> topCollection = scanLocalDirectory(directory);
        TreeNode2<TreeNodeValue<File>> tree = TreeNode2.of(new TreeNodeValue<File>(directory,
            topCollection.second));
        addLocalChildren(topCollection.first, tree);
        return tree;
    }

    /**
     * Gives the same result as listRemoteTree.
     */
    public static TreeNode2<TreeNodeValue<RemoteEntry>> build(String directory, FileTransfer conn) throws TransferFailedException {
        return listRemoteTree(directory, conn);
    }

    public static TreeNode2<TreeNodeValue<RemoteEntry>> listRemoteTree(String directory, FileTransfer conn) throws TransferFailedException {
        // Saved so the connection ends in the directory it started in.
        String oldPath = conn.getDir();
        conn.setDir(directory);
        CollectionPair<RemoteEntry> topCollection = scanRemoteDirectory(conn);
        // The start directory has no entry from any listing, so a RemoteEntry is built here from
        // the given path.
        RemoteEntry remoteEntry = new RemoteEntry(directory, "", true, false, 0L, new Date(), true, true);
        TreeNode2<TreeNodeValue<RemoteEntry>> tree = TreeNode2.of(new TreeNodeValue<RemoteEntry>(remoteEntry,
            topCollection.second));
        // Subdirectory names are resolved relative to the directory set just above, so that setDir
        // must come first.
        addRemoteChildren(topCollection.first, tree, conn);
        // Reached only when no listing step has thrown.
        conn.setDir(oldPath);
        return tree;
    }

    private static CollectionPair<File> scanLocalDirectory(File directory) {
        Collection<File> directories = new LinkedList<File>();
        Collection<File> files       = new LinkedList<File>();
        // listFiles returns null on an I/O error or when the path is not a directory, and that
        // case is treated as having no children.
        File[] children = directory.listFiles();
        for (File f : children != null ? children : new File[0]) {
            if (f.isDirectory()) {
                directories.add(f);
                continue;
            }
            // Entries that are neither directories nor regular files are left out of both
            // collections.
            if (f.isFile()) {
                files.add(f);
            }
        }
        // first holds the subdirectories that drive the recursion, and second holds the files
        // stored in the node.
        return new CollectionPair<File>(directories, files, null);
    }

    private static CollectionPair<RemoteEntry> scanRemoteDirectory(FileTransfer conn) throws TransferFailedException {
        Collection<RemoteEntry> directories = new LinkedList<RemoteEntry>();
        Collection<RemoteEntry> files       = new LinkedList<RemoteEntry>();
        // Lists the connection's current directory. The raw Enumeration is cast element by element
        // to RemoteEntry.
        Enumeration entries                 = conn.listDirectory();
        while (entries.hasMoreElements()) {
            RemoteEntry remoteEntry = (RemoteEntry) entries.nextElement();
            if (remoteEntry.isDirectory()) {
                directories.add(remoteEntry);
                continue;
            }
            // Every non-directory counts as a file here, unlike the local scan.
            files.add(remoteEntry);
        }
        return new CollectionPair<RemoteEntry>(directories, files, null);
    }

    private static void addLocalChildren(Collection<File> directories, TreeNode2<TreeNodeValue<File>> parent) {
        for (File f : directories) {
            CollectionPair<File> data = scanLocalDirectory(f);
            TreeNode2<TreeNodeValue<File>> child = parent.addChild(new TreeNodeValue<File>(f, data.second));
            addLocalChildren(data.first, child);
        }
    }

    private static void addRemoteChildren(Collection<RemoteEntry> directories,
                                          TreeNode2<TreeNodeValue<RemoteEntry>> parent,
                                          FileTransfer conn) throws TransferFailedException {
        for (RemoteEntry remoteEntry : directories) {
            // Steps into the child by its name, relative to the parent that is current at this
            // point.
            conn.setDir(remoteEntry.getName());
            CollectionPair<RemoteEntry> data = scanRemoteDirectory(conn);
            TreeNode2<TreeNodeValue<RemoteEntry>> child =
                parent.addChild(new TreeNodeValue<RemoteEntry>(remoteEntry, data.second));
            addRemoteChildren(data.first, child, conn);
            // Steps back to the parent so the next sibling's name resolves from the right place.
            conn.setDirUp();
        }
    }

    private RemoteTreeBuilder() {}

    // Prepares a masked string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x16;
        }
        return chars;
    }

    // Unmasks a string constant with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
