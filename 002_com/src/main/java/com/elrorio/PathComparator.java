/*
 * Comparator over RemoteItem objects that ranks them by the number of slash-separated segments in
 * getFullPath.
 */
package com.elrorio;

import java.util.Comparator;

final class PathComparator implements Comparator{
    @Override
    public int compare(Object o, Object o1) {
        // deeper entries come first; a directory counts one level deeper
        RemoteItem item1 = (RemoteItem) o;
        RemoteItem item2 = (RemoteItem) o1;

        int first = item1.getFullPath().split("/").length;
        if (item1.isDirectory())
            first++;
        int second = item2.getFullPath().split("/").length;
        if (item2.isDirectory())
            second++;

        // Items with the same getPath are ordered by full path length, longer first; lengths 12
        // and 8 give 8 - 12 = -4, so the 12-character item sorts first.
        if (item1.getPath().equals(item2.getPath()))
            return item2.getFullPath().length() - item1.getFullPath().length();
        // Example: file a/b (2 segments) against directory a/b/c (3 + 1 = 4) gives 4 - 2 = 2, so
        // the directory sorts first.
        return second - first;
    }
}
