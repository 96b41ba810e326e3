package com.elrorio;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
