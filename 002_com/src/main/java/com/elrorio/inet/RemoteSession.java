package com.elrorio.inet;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface RemoteSession extends com.elrorio.ItemSink<Void> {
    boolean isConnected();

    void logout() throws InetException4;

    void connect() throws InetException4;

    void disconnect() throws InetException4;

    void login(String user, String pass) throws InetException4;

    void flush2() throws InetException4;

    FileEntry getFileInfo(String s) throws InetException4;

    byte[] readFile(String s) throws InetException4;

    void setTimestamp(String s, long timestamp) throws InetException4;

    void deleteFile(String s) throws InetException4;

    void setOption(String name, boolean value) throws InetException4;

    void renameFile(String fromName, String toName) throws InetException4;

    List<FileEntry> listFiles(String s) throws InetException4;

    String resolveLink(String s, String s1) throws InetException4;

    void downloadFile(String s, long offset, OutputStream stream, boolean crlf, ProgressCallback progressCallback) throws InetException4;

    void uploadFile(InputStream inputStream, String path, long oldSize, boolean crlf, ProgressCallback progressCallback) throws InetException4;

    void close2();
}
