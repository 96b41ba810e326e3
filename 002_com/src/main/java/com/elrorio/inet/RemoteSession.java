/*
 * Service contract for a remote file session. It covers connection and authentication steps, file
 * queries and changes, listings, and downloads and uploads with progress reports. Every method
 * except isConnected and cancelTransfer declares InetException4.
 */
package com.elrorio.inet;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface RemoteSession extends com.elrorio.Service<Void> {
    boolean isConnected();

    void authenticateKey() throws InetException4;

    void authenticate() throws InetException4;

    void disconnect() throws InetException4;

    void createSymlink(String user, String pass) throws InetException4;

    void negotiateKeys() throws InetException4;

    FileEntry getFileInfo(String s) throws InetException4;

    byte[] readFile(String s) throws InetException4;

    void setFileSize(String s, long timestamp) throws InetException4;

    void deleteFile(String s) throws InetException4;

    void setFileFlag(String name, boolean value) throws InetException4;

    void rename(String fromName, String toName) throws InetException4;

    List<FileEntry> listFiles(String s) throws InetException4;

    String readLink(String s, String s1) throws InetException4;

    /**
     * ProgressCallback.NO_OP can be passed when no progress reports are wanted.
     */
    void download(String s, long offset, OutputStream stream, boolean crlf, ProgressCallback progressCallback) throws InetException4;

    /**
     * Reads from the given input stream and writes to the remote path.
     */
    void upload(InputStream inputStream, String path, long oldSize, boolean crlf, ProgressCallback progressCallback) throws InetException4;

    /**
     * Declares no exception, so a call to cancel a transfer cannot fail with InetException4.
     */
    void cancelTransfer();
}
