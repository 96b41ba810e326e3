package com.elrorio;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the plain files whose name the predicate accepts.
 */
public class PredicateFileFilter implements FileFilter {
    private final StringPredicate predicate;

    public PredicateFileFilter(StringPredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && predicate.accepts(file.getName());
    }
}
