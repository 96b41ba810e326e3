package com.elrorio;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.RemoteEntry;
import com.elrorio.filetransfer.TransferFailedException;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Thread that lists a local and a remote directory, transfers the differences
 * and optionally deletes the items missing on the source side.
 */
public class TransferThread extends CancellableThread {

    protected Logger2 settings;

    protected ConnectionProfile profile;
    protected File localDir;
    protected int direction;


    protected Vector localItems;
    protected Vector remoteItems;

    protected TransferThreadGroup subTransfer = null;

    protected FileTransfer client = null;


    private static final String[] strings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),

    };

    static private char[] decodeChars(String obfuscated) {

        char[] decoded = obfuscated.toCharArray();
        if (decoded.length == 1) {
            decoded[0] ^= 81;
        }
        return decoded;
    }

    static private String decodeString(char[] decoded) {
        char[] decrypted = decoded;
        int i = 0;
        int length = decrypted.length;
        for (int pos = i; length > pos; ++pos) {
            int testc = pos % 5;
            switch (testc) {
                case 0:
                    testc = 62;
                    break;
                case 1:
                    testc = 40;
                    break;
                case 2:
                    testc = 30;
                    break;
                case 3:
                    testc = 37;
                    break;
                default:
                    testc = 81;
            }

            decrypted[pos] = (char) (decrypted[pos] ^ testc);
        }

        return (new String(decrypted)).intern();
    }


    public TransferThread(ThreadGroup parent, Logger2 settings, ConnectionProfile profile, File localDir, int direction) {

        super(parent, strings[11]);

        this.settings = settings;
        this.profile = new ConnectionProfile(profile);
        this.localDir = localDir;
        this.direction = direction;

        localItems = new Vector();
        remoteItems = new Vector();
    }


    @Override
    public void run() {

        try {
            execute();
        }
        catch (Exception ex) {
            getThreadGroup().uncaughtException(this, ex);
        }
        finally {
            disconnect();
        }
    }

    protected void execute() throws TransferException3 {
        boolean flag = TextUtils.debugFlag;

        String srcDir = direction == 1 ? profile.getRemoteDir() : localDir.getAbsolutePath();
        String dstDir = direction == 1 ? localDir.getAbsolutePath() : profile.getRemoteDir();
        settings.fireInfo(new NameValue(srcDir, dstDir));

        checkCancelled();

        long touch = System.currentTimeMillis();
        checkCancelled();
        collectFiles();

        applyFilters();

        checkCancelled();
        try {
            subTransfer = new TransferThreadGroup(getThreadGroup(), strings[9], profile, localDir, computeDifferences(), direction, settings);
        }
        catch (TransferFailedException ex) {
            throw new TransferException3(ex.getMessage(), ex);
        }

        checkCancelled();

        subTransfer.startAll();
        subTransfer.awaitCompletion();

        checkCancelled();

        if (settings.isVerbose())
            deleteItems(getPendingItems());
        checkCancelled();
        settings.log(strings[10] + profile.getHost() + "" + profile.getPort() + "");
        settings.fireTimer(new TimerEvent(srcDir, dstDir, System.currentTimeMillis() - touch));


        if (flag) {
            Message.count++;
        }
    }

    protected void disconnect() {
        if (client == null)
            return;
        try {
            client.disconnect();
        }
        catch (TransferFailedException ex) {
        }
        finally {
            client = null;
        }
    }

    protected void collectFiles() throws TransferException3 {

        boolean flag = TextUtils.debugFlag;

        try {
            client = profile.createClient();

            client.setActive(settings.isActive());
            client.connect();
            settings.log(strings[17] + profile.getHost() + "" + profile.getPort() + strings[16] + profile.getUser() + strings[19] + profile.getProtocolName() + "");

        }
        catch (Exception e) {
            throw new TransferException3(strings[15] + profile.getHost() + "" + profile.getPort() + strings[16] + profile.getUser() + strings[19] + profile.getProtocolName() + "", e);
        }

        checkCancelled();

        // list remote files
        settings.log(strings[26]);
        try {
            String remoteDir = profile.getRemoteDir();
            if (remoteDir.startsWith("")) {

            } else {
                String baseDir2 = client.getDir();
                if (baseDir2.endsWith("")) {
                    profile.setRemoteDir(baseDir2 + profile.getRemoteDir());
                } else {
                    profile.setRemoteDir(baseDir2 + "" + profile.getRemoteDir());
                }
            }
            settings.log(strings[18] + profile.getRemoteDir());
            client.setDir(TextUtils.normalizeSlashes(profile.getRemoteDir()));
            listRemoteFiles(profile.getRemoteDir(), "", remoteItems, settings.isTimestamped(), settings.getThreshold(), settings.getBuffering() == 1, settings.getBuffering() == 0, settings.getBuffering() == 2);
            client.disconnect();
        }
        catch (Exception ex) {
            if (ex.getMessage().indexOf(strings[2]) != -1) {
                throw new TransferException3(ex.getMessage());
            }
            if (direction == 1 || ex.getMessage().indexOf(strings[3]) >= 0) {
                throw new TransferException3(strings[28], ex);
            }

        }
        checkCancelled();
        settings.log(strings[23] + remoteItems.size() + strings[24]);


        // list local files
        settings.log(strings[25]);

        try {
            settings.log(strings[20] + localDir.getAbsolutePath());
            listLocalFiles(localDir.getAbsolutePath(), "", localItems, settings.isTimestamped());

        }
        catch (Exception ex) {

            if (ex.getMessage().indexOf(strings[2]) != -1) {
                throw new TransferException3(ex.getMessage());
            }

            if (ex.getMessage().indexOf(strings[21]) != -1
                    && direction == 0) {
                throw new TransferException3(ex.getMessage());
            }

            if (direction == 0) {
                throw new TransferException3(strings[27], ex);
            }
        }
        checkCancelled();
        settings.log(strings[22] + localItems.size() + strings[24]);
        for (int i = 0; i < localItems.size(); i++) {
            RemoteItem item = (RemoteItem) localItems.elementAt(i);
            settings.log(item.getPath());
            if (flag)
                break;
        }

    }

    protected void applyFilters() {
        if ((settings.getSuffix() != null) && (settings.getSuffix().trim().length() > 0)) {
            settings.log(strings[14] + settings.getSuffix().trim() + "");
            TextUtils.removeMatching(remoteItems, true, settings.getSuffix());
            TextUtils.removeMatching(localItems, true, settings.getSuffix());
        }
        if ((settings.getPrefix() != null) && (settings.getPrefix().trim().length() > 0)) {
            settings.log(strings[13] + settings.getPrefix().trim() + "");
            TextUtils.removeMatching(remoteItems, false, settings.getPrefix());
            TextUtils.removeMatching(localItems, false, settings.getPrefix());
        }
    }

    protected Vector computeDifferences() {

        // sort source and target file arrays
        Vector r = TextUtils.filterFiles(remoteItems);
        Vector l = TextUtils.filterFiles(localItems);

        // compute differences
        Vector diff = null;
        if (direction == 1) {
            diff = TextUtils.subtractMatching(l, r, settings.getBuffering());
        }
        if (direction == 0) {
            diff = TextUtils.subtractMatching(r, l, settings.getBuffering());
        }
        return diff;
    }

    protected Object[] getPendingItems() {
        Vector delItems = new Vector();
        if (direction == 0)
            delItems = TextUtils.subtractMatching(localItems, remoteItems, -1);

        if (direction == 1)
            delItems = TextUtils.subtractMatching(remoteItems, localItems, -1);

        Object[] items = delItems.toArray();
        items = TextUtils.sortArray(items);
        return items;
    }

    protected void deleteItems(Object[] items) throws TransferException3 {
        boolean flag = TextUtils.debugFlag;

        FileTransfer uploadClient = null;
        try {
            uploadClient = profile.createClient();
        }
        catch (TransferFailedException e) {
            throw new TransferException3(e.getMessage(), e);
        }


        for (int i = 0; i < items.length; i++) {

            int retries = 1;
            boolean isDeleted = false;
            String name = null;

            try {

                RemoteItem item = (RemoteItem) items[i];
                boolean isRemoteDirEmpty = true;

                if (direction == 1) {
                    name = localDir + item.getPath();
                }

                if (direction == 0) {
                    name = profile.getRemoteDir() + item.getPath();

                    uploadClient.setActive(settings.isActive());
                    if (!uploadClient.isConnected()) {
                        uploadClient.connect();
                    }
                }


                if (item.isDirectory()) {
                    if (direction == 1)
                        isRemoteDirEmpty = new File(name).list().length == 0;
                    if (direction == 0) {
                        isRemoteDirEmpty = !remoteDirHasEntries(name, settings.getThreshold());
                    }
                }

                checkCancelled();
                if (isRemoteDirEmpty) {

                    if (direction == 1)
                        isDeleted = new File(name).delete();

                    if (direction == 0) {

                        if (item.isDirectory()) {
                            uploadClient.deleteDir(name);
                            if (flag) {
                                uploadClient.deleteFile(name);
                            }
                        } else {
                            uploadClient.deleteFile(name);
                        }
                        isDeleted = true;
                    }

                }

            }
            catch (TransferFailedException ex) {

                if ((direction == 1 && ex.getMessage().trim().startsWith("")) || (direction == 0 && ex.getMessage().toLowerCase().indexOf(strings[32]) >= 0)) {
                    isDeleted = true;

                    checkCancelled();
                }
                else if (retries < settings.getThreshold()) {
                    retries++;
                    try {
                        uploadClient.disconnect();
                    }
                    catch (Exception e) {
                    }
                }
                else {
                    throw new TransferException3(strings[29] + retries + strings[31] + name, ex);
                }
            }
            if (isDeleted) {
                settings.fireStatus(new ScrambledString(name));
            }
            else {
                throw new TransferException3(strings[30] + name);
            }
            if (flag) {
                break;
            }
        }
        if (direction == 0) {
            if (uploadClient != null && uploadClient.isConnected()) {
                try {
                    uploadClient.disconnect();
                }
                catch (Exception e) {

                }
            }
        }
    }

    public void listRemoteFiles(
            String baseDir,
            String dir,
            Vector files,
            boolean recursive,
            int retries,
            boolean useFileSize,
            boolean useTimestampBuffering,
            boolean useChecksumBuffering) throws TransferException3 {
        boolean flag = TextUtils.debugFlag;

        for (int count = 0; true; count++) {

            try {
                if (!client.isConnected()) {
                    client.connect();
                }

                client.setDir(TextUtils.normalizeSlashes(baseDir + dir));

                Enumeration f = client.listEntries();
                while (f.hasMoreElements()) {
                    RemoteEntry tmp = (RemoteEntry) f.nextElement();
                    String name = tmp.getName();
                    String tmpFile = TextUtils.normalizeSlashes(baseDir + dir + "" + name);
                    if ((!name.equals("")) && (!name.equals(strings[4]))) {
                        boolean b = tmp.isDirectory();

                        {
                            Date timestamp = null;
                            long timestampbuffer = -1L;

                            String chksumbuffer = null;

                            // get timestamp
                            if (!b && useTimestampBuffering)
                                timestamp = client.getFileTimestamp(tmpFile);
                            if (!b && useFileSize) {
                                timestampbuffer = client.getFilesize(tmpFile);
                            }

                            if (!b && useChecksumBuffering) {
                                if (profile.getProtocol() == 3) {
                                    throw new TransferException3(strings[1]);
                                } else if (profile.getProtocol() == 0) {
                                    chksumbuffer = ((FtpTransfer) client).getChecksum(tmpFile);
                                } else if (profile.getProtocol() == 2
                                        || profile.getProtocol() == 1) {
                                    chksumbuffer = ((FtpsTransfer) client).getChecksum(tmpFile);
                                }
                            }


                            files.add(new RemoteItem(name, dir, timestampbuffer, timestamp, chksumbuffer, b));
                            if (b && recursive) {
                                listRemoteFiles(baseDir, dir + "" + name, files, recursive, retries, useFileSize, useTimestampBuffering, useChecksumBuffering);
                            }
                        }
                    }
                    if (flag) {
                        break;
                    }
                }
                return;
            }
            catch (Exception ex) {
                if (ex.getMessage().indexOf(strings[3]) >= 0) {
                    throw new TransferException3(strings[0], ex);
                }
                else if (ex.getMessage().indexOf(strings[5]) != -1) {
                    throw new TransferException3(strings[7]);
                }
                else if (ex.getMessage().indexOf(strings[2]) != -1) {
                    throw new TransferException3(ex.getMessage());
                }

                if (count < retries - 1) {
                    try {
                        client.disconnect();
                    }
                    catch (Exception e2) {

                    }
                    continue;
                }
                else {
                    throw new TransferException3(strings[6] + (count + 1), ex);
                }
            }
        }
    }

    public void listLocalFiles(
            String baseDir,
            String dir,
            Vector files,
            boolean recursive)
            throws TransferException3 {
        boolean flag = TextUtils.debugFlag;

        try {
            if (!client.isConnected()) {
                client.connect();
            }
            File[] tmp = new File(baseDir + "" + dir).listFiles();

            if (tmp != null) {
                for (int i = 0; i < tmp.length; i++) {
                    File newFile = tmp[i];

                    String chksumbuffer = getFileChecksum(newFile);

                    files.add(new RemoteItem(newFile.getName(), dir, newFile.length(), new Date(newFile.lastModified()), chksumbuffer, newFile.isDirectory()));
                    if (newFile.isDirectory() && recursive) {
                        listLocalFiles(baseDir, dir + "" + newFile.getName(), files, recursive);
                    }
                    if (flag) {
                        break;
                    }
                }
                if (!flag) {

                    return;
                }
            }

            if (direction == 0) {
                throw new Exception(strings[8] + baseDir
                        + "" + dir);
            }

            // the local directory is missing: create it
            String newDir = baseDir;
            if (PathUtils.isNotEmpty(dir)) {
                newDir = newDir + "" + dir;
            }

            File tmpDir = new File(newDir);
            FileUtil.getFile(tmpDir);
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new TransferException3(ex.getMessage());
        }

    }

    private String getFileChecksum(File newFile) throws TransferException3 {
        String chksumbuffer = null;
        try {
            if (!newFile.isDirectory()) {
                if (profile.getProtocol() == 0) {
                    chksumbuffer = ((FtpTransfer) client).getLocalChecksum(newFile);
                } else if (profile.getProtocol() == 2
                        || profile.getProtocol() == 1) {
                    chksumbuffer = ((FtpsTransfer) client).getLocalFileChecksum(newFile);
                } else if (settings.getBuffering() == 2) {
                    if (profile.getProtocol() == 3
                            || profile.getProtocol() == 4
                            || profile.getProtocol() == 5
                            || profile.getProtocol() == 6) {
                        throw new TransferException3(strings[1]);
                    }
                }
            }
        }
        catch (Exception exc3) {
            throw new TransferException3(exc3.getMessage());
        }

        return chksumbuffer;
    }

    public boolean remoteDirHasEntries(String dir, int retries)
            throws TransferException3 {

        boolean flag = TextUtils.debugFlag;
        for (int count = 0; true; count++) {

            try {
                if (!client.isConnected()) {
                    client.connect();
                }
                client.setDir(
                        TextUtils.normalizeSlashes(dir));

                Enumeration f = client.listNames();


                while (f.hasMoreElements()) {
                    String name = (String) f.nextElement();

                    if ((!name.equalsIgnoreCase("")) && (!name.equalsIgnoreCase(strings[4]))) {
                        return true;
                    }
                    if (flag) {
                        break;
                    }
                }
                return false;
            }
            catch (Exception ex) {

                if (count < retries - 1) {
                    try {
                        client.disconnect();
                    }
                    catch (Exception e2) {

                    }
                    continue;
                }
                else {
                    throw new TransferException3(strings[12] + (count + 1), ex);
                }
            }
        }
    }
}
