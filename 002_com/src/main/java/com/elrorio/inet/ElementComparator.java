/*
 * Sorts directories before all other entries. Two entries of the same kind are ordered by name
 * with String.compareTo, which is case-sensitive.
 */
package com.elrorio.inet;

import java.util.Comparator;

public class ElementComparator implements Comparator<FileEntry> {

    @Override
    public int compare(FileEntry firstElement, FileEntry secondElement) {
        if (firstElement.isDirectory() && !secondElement.isDirectory()) {
            return -1;
        }
        if (secondElement.isDirectory() && !firstElement.isDirectory()) {
            return 1;
        }
        return firstElement.name.compareTo(secondElement.name);
    }
}
