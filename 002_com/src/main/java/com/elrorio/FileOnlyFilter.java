/*
 * Directory filter that accepts entries for which File.isFile is true, so directories are
 * excluded.
 */
package com.elrorio;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {

    @Override
    public boolean accept(final File file) {
        return file.isFile();

    }
}
