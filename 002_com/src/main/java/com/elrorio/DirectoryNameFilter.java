package com.elrorio;

import java.io.File;
import java.io.FilenameFilter;

final class DirectoryNameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        return file.isDirectory();
    }
}
