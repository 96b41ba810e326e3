package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransferChangeDirEvent;
import com.elrorio.filetransfer.FileTransferCommandEvent;
import com.elrorio.filetransfer.FileTransferConnectedEvent;
import com.elrorio.filetransfer.FileTransferCreateDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteFileEvent;
import com.elrorio.filetransfer.FileTransferDisconnectedEvent;
import com.elrorio.filetransfer.FileTransferDownloadEvent;
import com.elrorio.filetransfer.FileTransferListener;
import com.elrorio.filetransfer.FileTransferProgressEvent;
import com.elrorio.filetransfer.FileTransferRenameFileEvent;
import com.elrorio.filetransfer.FileTransferResponseEvent;
import com.elrorio.filetransfer.FileTransferUploadEvent;
import com.elrorio.filetransfer.SslHandshakeEvent;

public class FtpAppletAdapter implements FileTransferListener {

    private static final String[] STRINGS = {decode(toCharArray("")),
            decode(toCharArray("")), decode(toCharArray("")),
            decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
            decode(toCharArray("")), decode(toCharArray("")),
            decode(toCharArray("")), decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray(""))};

    @Override
    public void connected(FileTransferConnectedEvent evt) {
        System.out.println(STRINGS[0] + evt.getHostname());
    }

    @Override
    public void disconnected(FileTransferDisconnectedEvent evt) {
        System.out.println(STRINGS[1] + evt.getHostname());
    }

    @Override
    public void upload(FileTransferUploadEvent evt) {
        System.out.println(STRINGS[9] + evt.getFilename() + STRINGS[4] + evt.getPath());
    }

    @Override
    public void download(FileTransferDownloadEvent evt) {
        System.out.println(STRINGS[8] + evt.getFilename() + STRINGS[5] + evt.getPath());
    }

    @Override
    public void progress(FileTransferProgressEvent evt) {
    }

    @Override
    public void commandSent(FileTransferCommandEvent evt) {
    }

    @Override
    public void responseReceived(FileTransferResponseEvent fileTransferResponseEvent) {
    }

    @Override
    public void deleteDir(FileTransferDeleteDirEvent evt) {
        System.out.println(STRINGS[6] + evt.getDirectory() + STRINGS[5] + evt.getPath());
    }

    @Override
    public void deleteFile(FileTransferDeleteFileEvent evt) {
        System.out.println(STRINGS[7] + evt.getFile() + STRINGS[5] + evt.getPath());
    }

    @Override
    public void renameFile(FileTransferRenameFileEvent evt) {
        System.out.println(STRINGS[2] + evt.getOldFile() + STRINGS[4] + evt.getNewFile() + STRINGS[3] + evt.getPath());
    }

    @Override
    public void createDir(FileTransferCreateDirEvent evt) {
        System.out.println(STRINGS[10] + evt.getDirectory() + STRINGS[3] + evt.getPath());
    }

    @Override
    public void changeDir(FileTransferChangeDirEvent evt) {
        System.out.println(STRINGS[11] + evt.getDirectory());
    }

    @Override
    public void sslHandshakeCompleted(SslHandshakeEvent evt) {
    }

    private static char[] toCharArray(String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length != 1) {
            return charArray;
        }
        charArray[0] = (char) (charArray[0] ^ '1');
        return charArray;
    }

    private static String decode(char[] charArray) {
        final char[] array = charArray;
        for (int length = array.length, i = 0; length > i; ++i) {
            final int index = i;
            array[i] = (char) ((i % 5 != 0) ? ((i % 5 == 1) ? ('n' ^ array[index]) : ((i % 5 == 2) ? (array[index] ^ '\u0017') : ((i % 5 == 3) ? (array[index] ^ 'w') : (array[index] ^ '1')))) : ('\u0017' ^ array[index]));
        }
        return new String(array).intern();
    }
}
