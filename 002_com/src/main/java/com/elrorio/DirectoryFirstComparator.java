package com.elrorio;

import java.util.Comparator;

/**
 * A {@link Comparator} that compares the supplied {@link FileInfo}
 * instances using a case-insensitive lexicographic ordering of names
 * where all directories precede all other entries.
 *
 */
public class DirectoryFirstComparator
        implements Comparator<FileInfo> {

    /**
     * Orders all directories before all other entries.
     *
     * @param info1 The first {@link FileInfo} instance to be compared.
     * @param info2 The second {@link FileInfo} instance to be compared.
     *
     * @return A negative value if {@code info1} should come first;
     *         a positive value if {@code info2} should come first;
     *         or zero if they should be considered equal.
     */
    @Override
    public int compare(FileInfo info1, FileInfo info2) {

        if ((info1.getType() == 'd') && (info2.getType() != 'd')) {

            //--
            // info1 is a directory but info2 is not: push info1 to the top of the list
            //--
            return -1;

        }
        else if ((info1.getType() != 'd') && (info2.getType() == 'd')) {

            //--
            // info2 is a directory, info1 isn't.  This is the precise opposite of the comparison above.
            //--
            return 1;

        }

        //--
        // Both items are either directories or not.  As such, just compare their names
        //--
        return info1.getName().compareToIgnoreCase(info2.getName());

    }

}
