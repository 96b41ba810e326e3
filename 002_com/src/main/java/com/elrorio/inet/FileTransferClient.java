package com.elrorio.inet;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface FileTransferClient extends com.elrorio.Service<Void> {

    /**
     * Retrieves file or folder info for the specified path.
     * 
     * @param path_ file or folder path.
     * @return file or folder info.
     * @throws InetException5 on errors.
     */
    PathInfo getPathInfo(String path_) throws InetException5;

    /**
     * Deletes the specified file or folder.
     * 
     * @param path_ file or folder path.
     * @throws InetException5 on errors.
     */
    void delete(String path_) throws InetException5;

    /**
     * Retrieves infos of the files and folders available at the specified path.
     * 
     * @param path_ start path.
     * @return list of file and folder infos.
     * @throws InetException5 on errors.
     */
    List<PathInfo> listPaths(String path_) throws InetException5;

    /**
     * Renames a file or folder.
     * 
     * @param oldName_ old file or folder name.
     * @param newName_ new file or folder name.
     * @throws InetException5 on errors.
     */
    void rename(String oldName_, String newName_) throws InetException5;

    /**
     * Creates a folder at the specified path.
     * 
     * @param path_ path for directory creation.
     * @throws InetException5 on errors.
     */
    void makeDirectory(String path_) throws InetException5;

    /**
     * Downloads the source file from the specified start position to the
     * specified output stream.
     * 
     * @param src_      source file name.
     * @param startPos_ start position.
     * @param dest_     output stream to download file to.
     * @param notifier_ progress notifier.
     * @throws InetException5 on errors.
     */
    void download(String src_, long startPos_, OutputStream dest_, Timer notifier_)
            throws InetException5;

    /**
     * Uploads data from the input stream to the specified destination from
     * the specified start position.
     * 
     * @param source_   source input stream.
     * @param dest_     destination path.
     * @param startPos_ start position.
     * @param notifier_ progress notifier.
     * @throws InetException5 on errors.
     */
    void upload(InputStream source_, String dest_, long startPos_, Timer notifier_)
            throws InetException5;

    /**
     * Disconnects client.
     */
    void disconnect();
}
