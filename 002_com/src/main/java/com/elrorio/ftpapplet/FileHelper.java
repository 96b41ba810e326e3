package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Vector;

/**
 * Helper class with static methods to work with files.
 */
public class FileHelper {
    private static final Vector<File> files = new Vector<File>();
    private static final String[] strings = new String[] {
        decodeString(toKeyChars("")),
        decodeString(toKeyChars(""))
    };

    /**
     * Adds specified file to the file list.
     *
     * @param file File
     */
    public static void addFile(java.io.File file) {
        files.add(file);
    }

    /**
     * Removes specified file from the file list.
     *
     * @param file File
     */
    public static void removeFile(File file) {
        files.remove(file);
    }

    /**
     * Clear all files from the file list.
     */
    public static void clearFiles() {
        files.clear();
    }

    /**
     * Deletes all files in the list from the file system.
     */
    public static void deleteFiles() {

        for(File file : FileHelper.files) {
            if (file.exists()) {
                String text = file.getAbsolutePath();
                boolean flag = file.delete();
                if (flag) {
                    System.out.println(strings[1] + text + strings[0]);
                }
            }
        }
    }


    // Callers' names (DownloadProgressListener, ShutdownThread, CleanupThread).
    public static void registerTempFile(File file) {
        addFile(file);
    }

    public static void deleteTempFiles() {
        deleteFiles();
    }

    /**
     * Override un-needed public constructor.
     */
    private FileHelper() {
    }

    private static char[] toKeyChars(String str)
    {
        int n;
    
        char[] arr = str.toCharArray();
        if (arr.length == 1)
        {
            n = 0;
            arr[n] = (char)(arr[n] ^ 29);
        }
        return arr;
    }

    private static String decodeString(char[] arr)
    {
        for (int n4 = 0; n4 < arr.length; n4++) {
            arr[n4] = (char)(arr[n4] ^ ((n4 % 5) == 0 ? 116 :
                (n4 % 5) == 1 ? 29 :
                (n4 % 5) == 2 ? 105 :
                (n4 % 5) == 3 ? 35 : 29));
        }
        return new String(arr).intern();
    }
}
