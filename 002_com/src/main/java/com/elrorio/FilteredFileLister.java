package com.elrorio;

import java.io.File;
import java.io.FileFilter;
import java.util.Collection;

public class FilteredFileLister extends Converter<File, Collection<File>> {

    private final FileFilter filter;

    public FilteredFileLister(FileFilter filter) {
        this.filter = filter;
    }

    public Collection<File> convert(File data) {
        return FileUtil.listMatching(data, filter);
    }
}
