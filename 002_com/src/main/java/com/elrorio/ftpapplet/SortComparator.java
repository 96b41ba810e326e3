package com.elrorio.ftpapplet;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders the rows of a {@link FileTableModel2} by the column the user sorted on (its model
 * index: 2 size, 3 date, otherwise name), ascending or descending.
 */
class SortComparator implements Comparator {
    private final boolean ascending;
    private final int sortType;

    SortComparator(boolean ascending, int sortType) {
        this.ascending = ascending;
        this.sortType = sortType;
    }

    public int compare(Object first, Object second) {
        FileListItem a = (FileListItem) first;
        FileListItem b = (FileListItem) second;
        int result;
        if (this.sortType == 2) {
            result = Long.compare(value(a.getSize()), value(b.getSize()));
        } else if (this.sortType == 3) {
            result = Long.compare(time(a.getModified()), time(b.getModified()));
        } else {
            result = a.compareTo(b);
        }
        return this.ascending ? result : -result;
    }

    private static long value(Long size) {
        return size == null ? 0L : size.longValue();
    }

    private static long time(Date date) {
        return date == null ? 0L : date.getTime();
    }
}
