package com.elrorio.ftpapplet;

import java.io.File;

/**
 * Class for a File and the state of the transfer.
 */
public class FileResult {
    /**
     * File transfer attempted.
     */
    private File file = null;

    /**
     * Whether the transfer was successful.
     */
    private boolean success = false;

    /**
     * Constructor.
     *
     * <p>
     * Caches the File and success of the Transfer.
     *
     * @param file    The File that was transferred
     * @param success the State of the transfer
     */
    public FileResult(File file, boolean success) {
        this.file = file;
        this.success = success;
    }

    /**
     * Gets the State of the transfer.
     *
     * @return the State of the transfer
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Gets the File that was transferred.
     *
     * @return the File that was transferred
     */
    public File getFile() {
        return file;
    }
}
