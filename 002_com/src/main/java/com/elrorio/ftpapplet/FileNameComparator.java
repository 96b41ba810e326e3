package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Comparator;

/**
 * <p>Orders two files, or two strings, by their natural order.</p>
 */
class FileNameComparator implements Comparator {
	final DirectoryChooserDialog dialog;

	FileNameComparator(final DirectoryChooserDialog dialog) {
		this.dialog = dialog;
	}

	//////////////////////////////////////////////////////////////////////
	// implementation of comparator
	//////////////////////////////////////////////////////////////////////

	/**
	 * Compares two files or two strings; any other pair is equal.
	 *
	 * @param o1 first item
	 * @param o2 second item
	 * @return comparison result
	 */
	@Override
	public int compare(final Object o1, final Object o2) {
		int result = 0;

		// compare names
		if ((o1 instanceof File) && (o2 instanceof File)) {
			result =  ((File) o1).compareTo((File) o2);
		} else if ((o1 instanceof String) && (o2 instanceof String)) {
			result = ((String) o1).compareTo((String) o2);
		}

		return result;
	}

}
