package com.elrorio.ftpapplet;

import java.io.File;

/**
 * Links a local file to its remote path.
 */
public class PathLocation {

    private File file = null;
    private String path = null;

    public PathLocation() {
    }

    public PathLocation(File file, String path) {
        this.file = file;
        this.path = path;
    }

    public void setFile(File value) {
        file = value;
    }

    public File getFile() {
        return file;
    }

    public void setPath(String value) {
        path = value;
    }

    public String getPath() {
        return path;
    }

    public String getRelativePath() {
        if (getPath().equals("/")) {
            return "";
        } else {
            return getPath();
        }
    }
}
