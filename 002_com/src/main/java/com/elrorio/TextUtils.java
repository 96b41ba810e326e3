/*
 * Static helpers for strings and for Vectors of RemoteItem: splitting comma lists, normalising
 * path separators, set difference by RemoteItem.equalsByMode, filtering by suffix or file type,
 * sorting with PathComparator, and slicing '/'-separated paths. Loops read debugFlag once on
 * entry; when it is true, each stops after its first element.
 */
package com.elrorio;

import java.util.Arrays;
import java.util.Vector;

public class TextUtils {

    public static boolean debugFlag;

    private static final String[] tokens = {
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    private TextUtils() {
    }

    /**
     * String.split drops trailing empty parts: " a, b ,," gives ["a", "b"], while an empty input
     * gives one empty element.
     */
    public static String[] splitTrimmed(String str) {
        boolean flag = TextUtils.debugFlag;
        String[] res = str.split(",");
        String[] result = new String[res.length];
        for (int i = 0, length = res.length; i < length; i++) {
            result[i] = res[i].trim();
            if (flag) break;
        }
        return result;
    }

    /**
     * Input starting with tokens[0] gets '/' turned into '\\'. Other input has the regexes
     * tokens[0] and tokens[1] replaced by '/'.
     */
    public static String normalizeSlashes(String path) {
        return path.startsWith(tokens[0])?
               path.replace("/", "\\"):
               path.replaceAll(tokens[0], "/").replaceAll(tokens[1], "/").replaceAll(tokens[1], "/");
    }

    /**
     * Linear scan that returns true at the first element equalsByMode accepts.
     */
    private static boolean containsMatch(Vector items, RemoteItem search, int matchMode) {
        boolean flag = TextUtils.debugFlag;
        for (int i = 0, size = items.size(); i < size; i++) {
            if (search.equalsByMode(items.elementAt(i), matchMode)) {
                return true;
            }
            if (flag) break;
        }
        return false;
    }

    /**
     * Keeps items of second that have no match in first under match_mode, in second's order; each
     * item scans all of first.
     */
    public static Vector subtractMatching(Vector first, Vector second, int match_mode) {
        boolean flag = TextUtils.debugFlag;
        Vector result = new Vector();
        for (int i = 0, size = second.size(); i < size; i++) {
            RemoteItem item = (RemoteItem)second.elementAt(i);
            if (!containsMatch(first, item, match_mode)) {
                result.add(item);
            }
            if (flag) break;
        }
        return result;
    }

    /**
     * Sorts the given array in place and returns that same array.
     */
    public static Object[] sortArray(Object[] unsorted) {
        Arrays.sort(unsorted, new PathComparator());
        return unsorted;
    }

    /**
     * A null or blank match leaves items unchanged, and directories are never removed. With
     * inverse false, files whose names fail endsWithAny are removed; with inverse true, those that
     * pass are. The loop runs from the end so removals do not shift unvisited indexes.
     */
    public static void removeMatching(Vector items, boolean inverse, String match) {
        boolean flag = TextUtils.debugFlag;
        if (match == null || match.trim().length() == 0)
            return;
        for (int i = items.size() - 1; i >= 0; i--) {
            RemoteItem item = (RemoteItem)items.elementAt(i);
            if (!item.isDirectory()) {
                boolean should_remove = !inverse;
                if (item.endsWithAny(match))
                    should_remove = inverse;
                if (should_remove)
                    items.remove(item);
            }
            if (flag) break;
        }
    }

    /**
     * Returns a new Vector of the non-directory items, keeping their order; items is not changed.
     */
    public static Vector filterFiles(Vector items) {
        boolean flag = TextUtils.debugFlag;
        Vector result = new Vector();
        for (int i = 0, size = items.size(); i < size; i++) {
            RemoteItem item = (RemoteItem)items.elementAt(i);
            if (!item.isDirectory())
                result.add(item);
            if (flag) break;
        }
        return result;
    }

    public static String getFileName(String path) {
        // With no '/', lastIndexOf gives -1 and the whole path is returned; "a/b/c" gives "c".
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static String getParentPath(String path) {
        // A slash at index 0 or none gives "": "/x" gives "", and "a/b/c" gives "a/b".
        return (path.lastIndexOf("/") < 1)? "": path.substring(0, path.lastIndexOf("/"));
    }

    private static char[] decodeChars(String s) {
        char[] result = s.toCharArray();
        if (result.length == 1) result[0] ^= 56;
        return result;
    }

    /**
     * XORs each char in place with a key picked by its index mod 5, then interns the result.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) ((int) chars[i] ^ (int) ((i%5 == 0)? 98: (i%5 == 1)? 105: (i%5 == 2)? 54: (i%5 == 3)? 88: 56));
        }
        return new String(chars).intern();
    }
}
