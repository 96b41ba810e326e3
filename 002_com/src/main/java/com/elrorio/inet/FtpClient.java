package com.elrorio.inet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.MimeType;
import javax.activation.MimetypesFileTypeMap;

import com.elrorio.AcceptAllPredicate;
import com.elrorio.DefaultResourceResolver;
import com.elrorio.PathUtils;
import com.elrorio.Preconditions;
import com.elrorio.ResourceResolver;
import com.elrorio.StringPredicate;
import com.elrorio.Timeout;

/**
 * FTP client working over a control connection and a data connection.
 */
public class FtpClient
        extends TransferSession {

    private static final int IPV4_LENGTH = 4;
    private static final int IPV6_LENGTH = 16;

    private static final String START_MARK = "";
    private static final String END_MARK = "";
    private static final String SEP_MARK = "";

    private static final String PREFIX = "";
    private static final String SUFFIX = "";

    private static final String EOL = decode(toChars(""));
    private static final int DEFAULT_FLAG = 0;

    private static final ListingParser2 LISTING_PARSER = new ListingParser();
    private static final ResourceResolver RESOLVER = new DefaultResourceResolver();
    private boolean autoPassive = true;
    private String lastResponse = "";
    private int transferType = 2;
    private int retries = 0;
    private RoundRobinCounter range = new RoundRobinCounter(0, 0);
    private RemoteConnection controlSocket;
    private RemoteConnection dataSocket;
    private BufferedReader controlReader;
    private BufferedWriter controlWriter;
    private String connectedHost;
    private String systemType;
    private boolean sendCommandFirst = true;
    private String listFormat = null;
    private boolean extendedPassive = false;
    private boolean passive = false;
    private boolean strictSize = false;
    private boolean secure = false;
    private Vector features;
    static final String MESSAGES[] = new String[74];

    static {
        MESSAGES[0] = decode(toChars(""));
        MESSAGES[1] = decode(toChars(""));
        MESSAGES[2] = decode(toChars(""));
        MESSAGES[3] = decode(toChars(""));
        MESSAGES[4] = decode(toChars(""));
        MESSAGES[5] = decode(toChars(""));
        MESSAGES[6] = decode(toChars(""));
        MESSAGES[7] = decode(toChars(""));
        MESSAGES[8] = decode(toChars(""));
        MESSAGES[9] = decode(toChars(""));
        MESSAGES[10] = decode(toChars(""));
        MESSAGES[11] = decode(toChars(""));
        MESSAGES[12] = decode(toChars(""));
        MESSAGES[13] = decode(toChars(""));
        MESSAGES[14] = decode(toChars(""));
        MESSAGES[15] = decode(toChars(""));
        MESSAGES[16] = decode(toChars(""));
        MESSAGES[17] = decode(toChars(""));
        MESSAGES[18] = decode(toChars(""));
        MESSAGES[19] = decode(toChars(""));
        MESSAGES[20] = decode(toChars(""));
        MESSAGES[21] = decode(toChars(""));
        MESSAGES[22] = decode(toChars(""));
        MESSAGES[23] = decode(toChars(""));
        MESSAGES[24] = decode(toChars(""));
        MESSAGES[25] = decode(toChars(""));
        MESSAGES[26] = decode(toChars(""));
        MESSAGES[27] = decode(toChars(""));
        MESSAGES[28] = decode(toChars(""));
        MESSAGES[29] = decode(toChars(""));
        MESSAGES[30] = decode(toChars(""));
        MESSAGES[31] = decode(toChars(""));
        MESSAGES[32] = decode(toChars(""));
        MESSAGES[33] = decode(toChars(""));
        MESSAGES[34] = decode(toChars(""));
        MESSAGES[35] = decode(toChars(""));
        MESSAGES[36] = decode(toChars(""));
        MESSAGES[37] = decode(toChars(""));
        MESSAGES[38] = decode(toChars(""));
        MESSAGES[39] = decode(toChars(""));
        MESSAGES[40] = decode(toChars(""));
        MESSAGES[41] = decode(toChars(""));
        MESSAGES[42] = decode(toChars(""));
        MESSAGES[43] = decode(toChars(""));
        MESSAGES[44] = decode(toChars(""));
        MESSAGES[45] = decode(toChars(""));
        MESSAGES[46] = decode(toChars(""));
        MESSAGES[47] = decode(toChars(""));
        MESSAGES[48] = decode(toChars(""));
        MESSAGES[49] = decode(toChars(""));
        MESSAGES[50] = decode(toChars(""));
        MESSAGES[51] = decode(toChars(""));
        MESSAGES[52] = decode(toChars(""));
        MESSAGES[53] = decode(toChars(""));
        MESSAGES[54] = decode(toChars(""));
        MESSAGES[55] = decode(toChars(""));
        MESSAGES[56] = decode(toChars(""));
        MESSAGES[57] = decode(toChars(""));
        MESSAGES[58] = decode(toChars(""));
        MESSAGES[59] = decode(toChars(""));
        MESSAGES[60] = decode(toChars(""));
        MESSAGES[61] = decode(toChars(""));
        MESSAGES[62] = decode(toChars(""));
        MESSAGES[63] = decode(toChars(""));
        MESSAGES[64] = decode(toChars(""));
        MESSAGES[65] = decode(toChars(""));
        MESSAGES[66] = decode(toChars(""));
        MESSAGES[67] = decode(toChars(""));
        MESSAGES[68] = decode(toChars(""));
        MESSAGES[69] = decode(toChars(""));
        MESSAGES[70] = decode(toChars(""));
        MESSAGES[71] = decode(toChars(""));
        MESSAGES[72] = decode(toChars(""));
        MESSAGES[73] = decode(toChars(""));

    }

    /**
     * Creates an FTP client using the given control and data connections.
     */
    public FtpClient(RemoteConnection controlSocket1, RemoteConnection dataSocket1) {
        port = 21;
        controlSocket = controlSocket1;
        dataSocket = dataSocket1;
        features = new Vector();
    }

    /**
     * Creates an FTP client with socket based connections.
     */
    public FtpClient() {
        this(new SocketConnection(), new SocketConnection());
    }

    /**
     * Retrieves the last reply from the FTP server.
     *
     * @return reply from the server
     */
    public String getLastResponse() {
        return lastResponse;
    }

    /**
     * Connects to the FTP server and logs in.
     *
     * @throws  InetException if an error is encountered when connecting.
     */
    @Override
    public synchronized void connect()
            throws InetException {
        connect(true);
    }

    /**
     * Connects to the FTP server, logging in if login is true.
     *
     * @throws  InetException if an error is encountered when connecting.
     */
    @Override
    public synchronized void connect(boolean login)
            throws InetException {
        connectedHost = null;
        if (isConnected())
            disconnect();
        log(MESSAGES[23] + host + MESSAGES[22] + port);
        if (proxyHost == null)
            controlSocket.connect(host, port, timeout, useSsl, bufferSize);
        else
            controlSocket.connect(host, port, timeout, bufferSize, useSsl,
                    proxyHost, proxyUser, proxyPort, proxyType, proxySecure);
        fireEvent(new NamedNode2(this, host));
        openStreams();
        checkReply();
        if (isMultiLineReply())
            checkReply();
        if (login)
            login();
        loadFeatures();
        try {
            systemType = getSystemType();
        } catch (Exception e) {
            // the system type is optional
        }
        if (secure)
            enableSecureData();
        else {
            dataSocket.setSecure(false);
        }
    }

    private void loadFeatures() {
        try {
            features = readFeatures();
        } catch (InetException e) {
            features = new Vector();
        }
    }

    /**
     * Log in to the FTP server.
     *
     * @throws  InetException if an error is encountered when logging in.
     */
    @Override
    public synchronized void login()
            throws InetException {
        sendCredentials();
        ListingParser2 currentParser = client.getListingParser();
        if (currentParser == null) {
            try {
                String resp = command(MESSAGES[36]);
                StringTokenizer st = new StringTokenizer(resp);
                st.nextToken();
                String system = st.nextToken();
                if (system.equalsIgnoreCase(MESSAGES[32])) {
                    client.setListingParser(new ListingParser3());
                } else if (system.equalsIgnoreCase(MESSAGES[31])) {
                    client.setListingParser(new MultiLineListParser());
                } else if (system.equalsIgnoreCase(MESSAGES[33])) {
                    client.setListingParser(new ListingParser4());
                } else if (system.equalsIgnoreCase(MESSAGES[35])) {
                    client.setListingParser(new DirectoryListingParser());
                } else {
                    client.setListingParser(new ListingParser3());
                }
            } catch (Exception e) {
                client.setListingParser(new ListingParser3());
            }
        }

        execute(MESSAGES[34]);
    }

    /**
     * Close the connection to the FTP server.
     */
    @Override
    public synchronized void disconnect() {
        if (dataSocket.isConnected())
            dataSocket.disconnect();
        if (controlSocket.isConnected()) {
            quit();
            fireEvent(new NamedEvent2(this, host));
        }
    }

    /**
     * Test if we're connected to an FTP server.
     *
     * @return  true if connected, false otherwise
     */
    @Override
    public synchronized boolean isConnected() {
        boolean socketActive = controlSocket.isConnected();
        boolean conected = false;
        if (socketActive) {
            try {
                noop();
                conected = true;
            } catch (InetException e) {
                if (e.getMessage().startsWith("")) {
                    conected = true;
                }
            }
        }
        if (socketActive && !conected) {
            fireEvent(new NamedEvent(client, host));
        }
        return socketActive && conected;
    }

    /**
     * Sends a command to the FTP server.
     *
     * @param   s  command to send
     *
     * @return  server's response to command
     */
    @Override
    public synchronized String sendCommand(String s)
            throws InetException {
        writeCommand(s);
        readResponse();
        if (isMultiLineReply())
            readResponse();
        return lastResponse;
    }

    @Override
    public String command(String s)
            throws InetException {
        execute(s);
        if (isMultiLineReply())
            checkReply();
        return lastResponse;
    }

    /**
     * Tests if the server announced the given feature.
     *
     * @param command feature to check for support
     * @return  true if supported on the server, or false otherwise
     */
    @Override
    public boolean hasFeature(String command) {
        boolean enabled = DispatchableEvent.enabled;
        String cmd = command.trim();
        for (int i = 0; i < features.size(); i++) {
            if (features.get(i).toString().trim().startsWith(cmd)) {
                return true;
            }
            if (enabled) {
                break;
            }
        }
        return false;
    }

    /**
     * Returns an output stream for writing to a file on the server.
     *
     * <p>This method opens the data connection. The returned output stream
     * should be closed as soon as it is done being used.
     *
     * @param        remotePath the name to call the file on the remote host.
     * @param        append true if a previous file by the same name should
     *               be appended to.
     * @param        offset offset for restarting transfers.
     * @return       the output stream.
     */
    @Override
    public synchronized OutputStream openOutputStream(String remotePath, boolean append, long offset)
            throws InetException {
        Preconditions.hasText(remotePath, MESSAGES[26]);
        if (offset <= 0)
            prepareData((append ? MESSAGES[25] : MESSAGES[24]) + remotePath);
        else {
            prepareData(MESSAGES[27] + offset);
            execute(MESSAGES[24] + remotePath);
        }
        return new WrappedOutputStream(this, dataSocket);
    }

    /**
     * Stores a file on the server given an input stream.
     *
     * @return the actual name on the remote host.
     */
    @Override
    public synchronized String store(InputStream in, String remotePath)
            throws InetException {
        return store(in, remotePath, false, 0, 0, true);
    }

    private synchronized String baseName(String remotePath) {
        boolean enabled = DispatchableEvent.enabled;
        String baseFileName = "";
        int i = remotePath.length() - 1;
        while (i > 0 && remotePath.charAt(i - 1) != '/') {
            i--;
            if (enabled) {
                break;
            }
        }
        baseFileName = remotePath.substring(i, remotePath.length());
        return baseFileName;
    }

    private synchronized String findMatch(String lstResponse, String remoteName) {
        boolean enabled = DispatchableEvent.enabled;
        String resp = "";
        if (remoteName != null && lstResponse != null) {
            remoteName = baseName(remoteName);
            StringTokenizer st = new StringTokenizer(lstResponse);
            while (st.hasMoreElements()) {
                String token = (String) st.nextElement();
                if (token.indexOf(remoteName) != -1) {
                    resp = token;
                    break;
                }
                if (enabled) {
                    break;
                }
            }
            if (resp.equals("")) {
                StringTokenizer st1 = new StringTokenizer(lstResponse);
                while (st1.hasMoreElements()) {
                    resp = (String) st1.nextElement();
                    if (enabled) {
                        break;
                    }
                }
            }
        } else if (remoteName == null && lstResponse != null) {

            StringTokenizer st1 = new StringTokenizer(lstResponse);
            while (st1.hasMoreElements()) {
                resp = (String) st1.nextElement();
                if (enabled) {
                    break;
                }
            }
        }


        if (resp.endsWith(""))
            resp = resp.substring(0, resp.length() - 1);
        return resp;
    }

    /**
     * Transfer data from an input stream to the server.
     *
     * @param in         the input stream to transfer to the server
     * @param remoteName the file name on the server
     * @param append     if true append the file, else overwrite,
     *                   (this parm is ignored if resuming)
     * @param resumeAt   the byte to resume from, 0 for new transfers.
     * @param knownSize  the size of the local file being transfered.
     * @param chkExist   if true the server chooses the name and the actual name is looked up
     * @return the actual name saved on the remote machine.
     */
    @Override
    public synchronized String store(InputStream in, String remoteName,
                                     boolean append, long resumeAt, long knownSize, boolean chkExist)
            throws InetException {
        String rmtName = "";
        skipBytes(in, resumeAt);
        if (binaryOnly)
            adjustTransferType();
        try {
            if (chkExist) {
                if (remoteName != null) {
                    prepareData(MESSAGES[64] + remoteName);
                } else {
                    prepareData(MESSAGES[63]);
                }
                rmtName = findMatch(lastResponse, remoteName);
            } else if (resumeAt <= 0)
                prepareData((append ? MESSAGES[25] : MESSAGES[24]) + remoteName);
            else {
                prepareData(MESSAGES[27] + resumeAt);
                execute(MESSAGES[24] + remoteName);
            }
            OutputStream out = dataSocket.getOutputStream();
            long startTime = System.currentTimeMillis();
            long bytesTransfered = transfer(in, out, 0, resumeAt, knownSize);
            long timeTaken = System.currentTimeMillis() - startTime;
            if (remoteName == null) {
                fireEvent(new TransferEvent(client, rmtName, systemType,
                        sessionId, bytesTransfered, timeTaken));
                return rmtName;
            }
            //notify of transfers
            fireEvent(new TransferEvent(client, remoteName, systemType,
                    sessionId, bytesTransfered, timeTaken));
        } finally {
            dataSocket.disconnect();
            if (isMultiLineReply())
                checkReply();
        }
        return rmtName;
    }

    /**
     * Returns an input stream for reading a file from the server.
     * <p>
     * This method opens the data connection.  This input stream should be closed
     * as soon as it is done being used.
     *
     * @param name     the name on the remote machine.
     * @param resumeAt offset for restarting transfers.
     * @return the input stream.
     */
    @Override
    public synchronized InputStream openInputStream(String name, long resumeAt)
            throws InetException {
        Preconditions.hasText(name, MESSAGES[26]);
        if (resumeAt <= 0)
            prepareData(MESSAGES[28] + name);
        else {
            prepareData(MESSAGES[27] + resumeAt);
            execute(MESSAGES[28] + name);
        }
        return new ProtocolInputStream(this, dataSocket);
    }

    /**
     * Retrieve a file.
     *
     * @param out        the output stream to write to
     * @param remoteName the file name on the server
     * @param resumeAt   the byte to resume from, 0 for new transfers.
     */
    @Override
    public synchronized void retrieve(OutputStream out, String remoteName, long resumeAt)
            throws InetException {
        long knownSize = -1;
        try {
            knownSize = getSize(remoteName);
        } catch (InetException e) {
            if (strictSize)
                throw e;
        }
        if (binaryOnly)
            adjustTransferType();
        try {
            if (resumeAt <= 0)
                prepareData(MESSAGES[28] + remoteName);
            else {
                prepareData(MESSAGES[27] + resumeAt);
                execute(MESSAGES[28] + remoteName);
            }
            InputStream in = dataSocket.getInputStream();
            long startTime = System.currentTimeMillis();
            long bytesTransfered = transfer(in, out, 1, resumeAt, knownSize);
            long timeTaken = System.currentTimeMillis() - startTime;
            fireEvent(new PathEvent(client, remoteName, systemType,
                    sessionId, bytesTransfered, timeTaken));
        } finally {
            dataSocket.disconnect();
            if (isMultiLineReply())
                checkReply();
        }
    }

    /**
     * Gets the size of a file on the FTP server.
     *
     * @param   remoteName  the name of the file.
     * @return  the size of the remote file in bytes.
     */
    @Override
    public synchronized long getSize(String remoteName)
            throws InetException {
        String cmd = MESSAGES[57] + remoteName;
        execute(cmd);
        StringTokenizer st = new StringTokenizer(lastResponse);
        st.nextToken();
        String size = st.nextToken();
        try {
            return Long.parseLong(size);
        } catch (NumberFormatException nfe) {
        }
        throw new InetException(MESSAGES[56] + size);
    }

    /**
     * Gets the last modified date of a file on the FTP server.
     *
     * @param   remoteName the name of the file.
     * @return  a Date that signifies last modified date of the remote file.
     */
    @Override
    public synchronized Date getModifiedDate(String remoteName)
            throws InetException {
        String cmd = MESSAGES[5] + remoteName;
        execute(cmd);
        StringTokenizer st = new StringTokenizer(lastResponse);
        st.nextToken();
        String date = st.nextToken();
        SimpleDateFormat sdf = new SimpleDateFormat(MESSAGES[4]);
        sdf.setTimeZone(getTimeZone());
        try {
            Date d = sdf.parse(date);
            return d;
        } catch (ParseException pe) {
        }
        throw new InetException(MESSAGES[6] + date);
    }

    /**
     * Sets modified date of remote file.
     *
     * @param dateToSet timestamp, formatted in the client's time zone
     */
    @Override
    public synchronized void setModifiedDate(String remoteName, Date dateToSet)
            throws InetException {
        SimpleDateFormat sdf = new SimpleDateFormat(MESSAGES[4]);
        sdf.setTimeZone(getTimeZone());
        String date = sdf.format(dateToSet);
        String cmd = MESSAGES[44] + date + " " + remoteName;
        execute(cmd);
    }

    /**
     * Sets modified date of remote file.
     *
     * @param dateToSet timestamp, formatted in the default time zone.
     */
    @Override
    public synchronized void setModifiedDateLocal(String remoteName, Date dateToSet)
            throws InetException {
        SimpleDateFormat sdf = new SimpleDateFormat(MESSAGES[4]);
        String date = sdf.format(dateToSet);
        String cmd = MESSAGES[58] + date + " " + remoteName;
        execute(cmd);
    }

    /**
     * Deletes a file from the currently connected server.
     *
     * @param   fileName    the name of the file to delete on the server.
     */
    @Override
    public synchronized void deleteFile(String fileName)
            throws InetException {
        String cmd = MESSAGES[21] + fileName;
        execute(cmd);
        fireEvent(new NameValuePair(this, fileName, systemType));
    }

    /**
     * Renames a file.
     *
     * @param remoteNameOld the file's original name
     * @param remoteNameNew the file's new name
     */
    @Override
    public synchronized void rename(String remoteNameOld, String remoteNameNew)
            throws InetException {
        String cmd = MESSAGES[15] + remoteNameOld;
        execute(cmd);
        cmd = MESSAGES[14] + remoteNameNew;
        execute(cmd);
        fireEvent(new ThreeFieldNode(this, remoteNameOld, remoteNameNew, systemType));
    }

    /**
     * Returns the raw text of a remote directory listing.
     * @param prefix argument of the listing, or <code>null</code> for none.
     * @return the listing text.
     */
    @Override
    public synchronized String listText(String prefix)
            throws InetException {
        boolean enabled = DispatchableEvent.enabled;
        String cmd = MESSAGES[11];
        StringBuffer sbf = new StringBuffer();
        cmd += ((prefix == null || prefix.length() <= 0) ? "" : (" " + prefix));

        try {
            prepareData(cmd);
            InputStreamReader reader = charsetReader(dataSocket.getInputStream());
            BufferedReader lis = new BufferedReader(reader);
            String line = null;
            while ((line = lis.readLine()) != null) {
                sbf.append(line).append(EOL);
                if (enabled) {
                    break;
                }
            }
            return sbf.toString();
        }
        catch (IOException ioe) {
            throw new InetException(ioe.getMessage(), ioe);
        } finally {
            dataSocket.disconnect();
            if (isMultiLineReply()) {
                checkReply();
            }
        }
    }

    /**
     * Lists the contents of a remote directory, parsed by the client's listing parser.
     *
     * @param prefix argument of the listing, or <code>null</code> for none.
     *
     * @return the parsed entries.
     */
    @Override
    public synchronized Vector listEntries(String prefix)
            throws InetException {
        boolean enabled = DispatchableEvent.enabled;
        String cmd = MESSAGES[11];
        cmd += ((prefix == null || prefix.length() <= 0) ? "" : (" " + prefix));

        try {
            prepareData(cmd);

            InputStreamReader reader = charsetReader(dataSocket.getInputStream());
            BufferedReader lis = new BufferedReader(reader);
            ListingParser2 lp = client.getListingParser();
            Vector files = new Vector();
            Enumeration list = lp.parseListing(lis);
            while (list.hasMoreElements()) {
                files.addElement(list.nextElement());
                if (enabled) {
                    break;
                }
            }
            notifyListing(files);
            return files;
        } catch (IOException ioe) {
            throw new InetException(ioe.getMessage(), ioe);
        } finally {
            dataSocket.disconnect();
            if (isMultiLineReply()) {
                checkReply();
            }
        }
    }

    /**
     * Returns information about the specified remote directory entry.
     *
     * @param    name    name of remote directory entry to query.
     * @return entry information.
     * @throws InetException
     */
    @Override
    public ListingEntry getFileInfo(String name) throws InetException {
        InfoRequest infoRequest = new InfoRequest();
        infoRequest.setName(name);
        infoRequest.readInfo(new ChannelWrapper(this));
        return infoRequest.getInfo();
    }

    /**
     * Returns list of entries found on remote path matched by the specified filter.
     *
     * @param    remotePath        remote path.
     * @param    resolver    filter spec, resolved to a StringPredicate; none accepts all.
     * @throws InetException
     */
    @Override
    public Vector listFiltered(String remotePath, String resolver) throws InetException {
        boolean enabled = DispatchableEvent.enabled;
        StringPredicate f = createPredicate(resolver);
        try {
            String cmd = MESSAGES[54] + remotePath;
            prepareData(cmd);
            InputStreamReader reader = charsetReader(dataSocket.getInputStream());
            BufferedReader lis = new BufferedReader(reader);
            Vector<ListingEntry> files = new Vector<ListingEntry>();
            Enumeration list = LISTING_PARSER.parseListing(lis);
            while (list.hasMoreElements()) {
                ListingEntry entry = (ListingEntry) list.nextElement();
                if (f.accepts(entry.getName())) {
                    files.addElement(entry);
                }
                if (enabled) {
                    break;
                }
            }
            notifyListing(files);
            return files;
        } catch (IOException ioe) {
            throw new InetException(ioe.getMessage(), ioe);
        } finally {
            dataSocket.disconnect();
            if (isMultiLineReply()) {
                checkReply();
            }
        }
    }

    /**
     * Returns list of entries found on remote path.
     *
     * @param    remotePath        remote path.
     * @throws InetException
     */
    @Override
    public Vector listDirectory(String remotePath) throws InetException {
        return listFiltered(remotePath, null);
    }

    /**
     * Returns features supported by the remote server.
     *
     * @return Vector of features
     * @throws InetException
     */
    @Override
    public Vector readFeatures() throws InetException {
        MultiLineRequest mlr = new MultiLineRequest();
        mlr.readResponse(new ChannelWrapper(this));
        return new Vector<>(Arrays.asList(mlr.getLines()));
    }

    /**
     * Lists the names of files in a remote directory.
     *
     * @param prefix argument of the listing, or <code>null</code> for none.
     * @return the names, one per line of the listing.
     */
    @Override
    public synchronized Vector listNames(String prefix)
            throws InetException {
        boolean enabled = DispatchableEvent.enabled;
        String cmd = MESSAGES[62];
        cmd += ((prefix == null || prefix.length() <= 0) ? "" : (" " + prefix));
        try {
            prepareData(cmd);
            InputStreamReader reader = charsetReader(dataSocket.getInputStream());
            BufferedReader lis = new BufferedReader(reader);
            Vector files = new Vector();
            String line = null;
            while ((line = lis.readLine()) != null) {
                files.addElement(line);
                if (enabled) {
                    break;
                }
            }
            notifyListing(files);
            return files;
        } catch (IOException ioe) {
            throw new InetException(ioe.getMessage(), ioe);
        } finally {
            dataSocket.disconnect();
            if (isMultiLineReply())
                checkReply();
        }
    }

    /**
     * Gets the ftp server system type.
     */
    @Override
    public synchronized String getSystemType()
            throws InetException {
        String cmd = MESSAGES[13];
        execute(cmd);
        try {
            return ResponseParser.parse(lastResponse);
        } catch (Exception e) {
            throw new InetException(MESSAGES[12], e);
        }
    }

    /**
     * Returns the text between the start and end marks of the server's reply.
     */
    public String getQuotedPath()
            throws InetException {
        execute(MESSAGES[13]);
        try {
            return lastResponse.substring(lastResponse.indexOf(START_MARK) + 1, lastResponse.lastIndexOf(END_MARK));
        } catch (Exception e) {
            throw new InetException(MESSAGES[12], e);

        }

    }

    /**
     * Changes the working directory.
     *
     * @param remoteName the directory to change to
     */
    @Override
    public synchronized void changeDirectory(String remoteName)
            throws InetException {
        String cmd = MESSAGES[53] + remoteName;
        execute(cmd);
        systemType = getSystemType();
        fireEvent(new NamedNode(this, systemType));
    }

    /**
     * Sends a command and then refreshes the reported system type.
     */
    @Override
    public synchronized void refreshSystemType()
            throws InetException {
        String cmd = MESSAGES[2];
        execute(cmd);
        systemType = getSystemType();
        fireEvent(new NamedNode(this, systemType));
    }

    /**
     * Sets whether a failure to read a file's size aborts retrieving it.
     *
     * @param strict  true if a file's size must be determined before
     *                downloading it.
     */
    @Override
    public synchronized void setStrictSize(boolean strict) {
        strictSize = strict;
    }

    /**
     * Returns whether a file's size must be determined before downloading it.
     */
    @Override
    public synchronized boolean isStrictSize() {
        return strictSize;
    }

    /**
     * Restarts the transfer at the given offset.
     *
     * @param resumeAt offset to restart transfers at.
     */
    @Override
    public synchronized void restart(String resumeAt)
            throws InetException {
        String cmd = MESSAGES[52] + resumeAt;
        execute(cmd);
        fireEvent(new NamedValue(this, resumeAt, systemType));
    }

    /**
     * Sets file access.
     *
     * @param chmodArg file access code
     * @param useSite  true to send it as a site command
     * @throws InetException
     */
    @Override
    public synchronized void setFileAccess(String chmodArg, boolean useSite)
            throws InetException {
        if (useSite) {
            site(chmodArg);
            return;
        }
        String cmd = MESSAGES[17] + chmodArg;
        execute(cmd);
        fireEvent(new NamedValue2(this, chmodArg, systemType));
    }

    /**
     * Sends a site request to the FTP server
     *
     * @param command site command to send
     * @param arg     argument of the command
     */
    @Override
    public synchronized void site(String command, String arg)
            throws InetException {
        String cmd = MESSAGES[60] + command + MESSAGES[59] + START_MARK + arg + END_MARK;
        execute(cmd);
    }

    /**
     * Reads the server's reply that ends a data transfer.
     */
    void finishTransfer()
            throws InetException {
        readResponse();
    }

    /**
     * Sends a site command without an argument.
     */
    private void site(String command)
            throws InetException {
        execute(MESSAGES[60] + command);
    }

    /**
     * Gets the ftp server's reply message.
     */
    @Override
    public synchronized String getReplyMessage()
            throws InetException {
        String cmd = MESSAGES[36];
        execute(cmd);
        return lastResponse.substring(lastResponse.indexOf(" ")).trim();
    }

    /**
     * Sends a request with the intention of keeping the connection open.
     */
    @Override
    public synchronized String noop()
            throws InetException {
        String cmd = MESSAGES[50];
        execute(cmd);
        return lastResponse;
    }

    /**
     * Gets the current transfer type.
     *
     * @return  0 if the type is chosen per file, otherwise the set transfer type
     */
    @Override
    public synchronized int getTransferType() {
        return binaryOnly ? 0 : transferType;
    }

    /**
     * Sets whether the extended passive mode is used.
     *
     * @param useEPRT - set to true if the extended mode should be used.
     */
    @Override
    public synchronized void setExtendedPassive(boolean useEPRT) {
        extendedPassive = useEPRT;
    }

    /**
     * Returns true if the extended passive mode is used.
     *
     */
    @Override
    public synchronized boolean isExtendedPassive() {
        return extendedPassive;
    }

    @Override
    public synchronized boolean isPassive() {
        return passive;
    }

    @Override
    public synchronized void setPassive(boolean passive) {
        this.passive = passive;
    }

    /**
     * Sets the transfer type.
     *
     * @param typ  0, 1 or 2; 2 copies data unchanged, the other types convert line ends
     */
    @Override
    public synchronized void setTransferType(int typ)
            throws InetException {
        switch (typ) {
            case 0:
                transferType = typ;
                break;
            case 1:
                if (transferType != 1)
                    execute(MESSAGES[38]);
                transferType = typ;
                break;
            case 2:
                if (transferType != 2)
                    execute(MESSAGES[34]);
                transferType = typ;
                break;
            default:
                throw new InetException(MESSAGES[39] + typ);
        }
    }

    private synchronized void adjustTransferType()
            throws InetException {
        MimetypesFileTypeMap mt = new MimetypesFileTypeMap();
        String type = mt.getContentType(localFile);
        try {
            MimeType mimeType = new MimeType(type);
            boolean isText = mimeType.getPrimaryType().equals(MESSAGES[43]);
            if (isText && (transferType == 2)) {
                setTransferType(1);
            } else if (!isText && (transferType != 2)) {
                setTransferType(2);
            }
        } catch (Exception e) {
            throw new InetException(MESSAGES[42], e);
        }
    }

    /**
     * Checks if transfers should be made automatically in passive mode
     */
    @Override
    public synchronized boolean isAutoPassive() {
        return autoPassive;
    }

    /**
     * Enables or disables automatic passive transfers
     */
    @Override
    public synchronized void setAutoPassive(boolean autoPassive) {
        this.autoPassive = autoPassive;
    }

    /**
     * Sets the buffer size of the data connection.
     *
     * @param  n size in bytes of the buffer
     */
    @Override
    public synchronized void setBufferSize(int n) {
        dataSocket.setBufferSize(n);
    }

    /**
     * Sets the timeout of the data connection.
     *
     * @param    seconds   timeout value
     */
    @Override
    public synchronized void setTimeout(int seconds) {
        dataSocket.setTimeout(seconds);
    }


    /**
     * Sets the list format.
     * @param format the format to use when parsing the passive reply
     */
    @Override
    public synchronized void setListFormat(String format)
            throws InetException {
        if (!hasFourTokens(format))
            throw new InetException(MESSAGES[45]);
        listFormat = format;
    }

    /**
     * Gets the most recent list format set.
     */
    @Override
    public synchronized String getListFormat() {
        return listFormat;
    }

    /**
     * Sets the secure flag.
     */
    @Override
    public synchronized void setSecure(boolean secure1) {
        secure = secure1;
    }

    /**
     * Returns true if the data connection is to be secured.
     */
    @Override
    public synchronized boolean isSecure() {
        return secure;
    }

    /**
     * Gets the numeric response code for the last reply from the server.
     */
    @Override
    public synchronized int getReplyCode() {
        int code = -1;
        try {
            code = Integer.parseInt(lastResponse.substring(0, 3));
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Gets the number of retries.
     */
    @Override
    public synchronized int getRetries() {
        return retries;
    }

    /**
     * Sets the order of the data connection and the transfer command in passive mode.
     */
    @Override
    public synchronized void setSendCommandFirst(boolean test) {
        sendCommandFirst = test;
    }

    /**
     * Gets the order of the data connection and the transfer command in passive mode.
     */
    @Override
    public synchronized boolean isSendCommandFirst() {
        return sendCommandFirst;
    }

    /**
     * Sets the number of retries.
     */
    @Override
    public synchronized void setRetries(int nRetries) {
        retries = nRetries;
    }

    /**
     * Gets the lower bound of the range used for the data connection.
     */
    @Override
    public synchronized int getRangeStart() {
        return range.rangeStart;
    }

    /**
     * Gets the upper bound of the range used for the data connection.
     */
    @Override
    public synchronized int getRangeEnd() {
        return range.rangeEnd;
    }

    /**
     * Sets the lower bound of the range used for the data connection.
     */
    @Override
    public synchronized void setRangeStart(int range) {
        if (range > getRangeEnd())
            throw new IllegalArgumentException(MESSAGES[70]);
        this.range = new RoundRobinCounter(range, this.range.rangeEnd);
    }

    /**
     * Sets the upper bound of the range used for the data connection.
     */
    @Override
    public synchronized void setRangeEnd(int range) {
        if (range < getRangeStart())
            throw new IllegalArgumentException(MESSAGES[55]);
        this.range = new RoundRobinCounter(this.range.rangeStart, range);
    }

    private synchronized void sendCredentials()
            throws InetException {
        String cmd = MESSAGES[9] + user;
        execute(cmd);
        int commandCode = 0;
        try {
            commandCode = getReplyCode();
        } catch (Exception e) {
            throw new InetException(MESSAGES[10] + lastResponse);
        }
        if (commandCode != 230) {
            // reply code 230 means no password is needed
            if (password != null) {
                // if the password is null, bypass the call
                cmd = MESSAGES[8] + password;
                execute(cmd);
            }
        }
        if (account != null) {
            cmd = MESSAGES[7] + account;
            execute(cmd);
        }
    }

    private void quit() {
        try {
            execute(MESSAGES[0]);
        } catch (Exception e) {
        }
        controlSocket.disconnect();
        controlReader = null;
        controlWriter = null;
    }

    /**
     * Writes a command to the FTP server.
     *
     * @throws InetException
     */
    public void writeCommand(String command)
            throws InetException {
        ensureConnected();
        fireEvent(new LabeledNode(client, command));
        try {
            // keep the password out of the log
            log(password != null && password.length() > 0 && command.endsWith(password)
                    ? command.substring(0, command.length() - password.length()) + "****"
                    : command);
            controlWriter.write(command + EOL);
            controlWriter.flush();
        } catch (IOException ioe) {
            throw new InetException2(ioe.getMessage(), ioe);
        }
    }

    /**
     * Writes a command to the FTP server and reads the reply.
     *
     * @throws InetException
     */
    private void execute(String command)
            throws InetException {
        writeCommand(command);
        checkReply();
    }

    private void enableSecureData()
            throws InetException {
        if (hasFeature(MESSAGES[29])) {
            writeCommand(MESSAGES[29]);
            checkReply();
            dataSocket.setSecure(true);
        } else {
            dataSocket.setSecure(false);
        }
    }

    /**
     * Reads the next reply from the server.
     *
     * @throws InetException if an error reply was received.
     */
    private void checkReply()
            throws InetException {
        readResponse();
        if (isErrorReply())
            throw new InetException(lastResponse);
    }

    /**
     * Reads a response from the server.
     *
     * @throws InetException if an error occurs.
     */
    @Override
    public void readResponse()
            throws InetException {
        lastResponse = "";
        String line = null;
        StringBuffer sbf = new StringBuffer();
        try {
            line = controlReader.readLine();
            // skip empty lines before the reply
            if (line != null && line.trim().equals(""))
                while ((line = controlReader.readLine()) != null && line.equals(""))
                    ;
            log(line);
            if (line != null)
                sbf.append(line).append(EOL);
            if (isMultiLine(line)) {
                //multi-line responses
                readMultiline(sbf);
            }
        } catch (IOException ioe) {
            throw new InetException2(ioe.getMessage(), ioe);
        }
        lastResponse = sbf.toString();
        fireEvent(new NamedValue4(client, lastResponse));
    }

    private void openStreams()
            throws InetException {
        try {
            InputStream cin = controlSocket.getInputStream();
            OutputStream cout = controlSocket.getOutputStream();
            if (charset != null) {
                controlReader = new BufferedReader(new InputStreamReader(cin, charset));
                controlWriter = new BufferedWriter(new OutputStreamWriter(cout, charset));
            } else {
                controlReader = new BufferedReader(new InputStreamReader(cin));
                controlWriter = new BufferedWriter(new OutputStreamWriter(cout));
            }
        } catch (UnsupportedEncodingException e) {
            throw new InetException(e.getMessage(), e);
        }

    }

    private long transfer(InputStream in, OutputStream out, int direction, long resumeAt, long knownSize)
            throws InetException {
        BufferedInputStream binaryIn = new BufferedInputStream(in);
        BufferedOutputStream binaryOut = new BufferedOutputStream(out);
        long numBytes = 0;
        try {
            numBytes = transferType == 2 ? copyBinary(binaryIn, binaryOut, direction, resumeAt, knownSize) : copyAscii(binaryIn, binaryOut, direction, resumeAt, knownSize);
        } catch (IOException e) {
            throw new InetException(e.getMessage(), e);
        }
        return numBytes;
    }

    private long copyBinary(BufferedInputStream binaryIn, BufferedOutputStream binaryOut,
                            int direction, long resumeAt, long knownSize)
            throws IOException {
        boolean enabled = DispatchableEvent.enabled;
        long numBytes = resumeAt;
        int read = 0;
        byte[] block = new byte[blockSize];
        if (knownSize == 0) {
            fireEvent(new FileEvent2(client, localFile, systemType,
                    sessionId, direction, numBytes, read, knownSize));
        }
        while ((read = binaryIn.read(block)) != -1 && !aborted) {
            binaryOut.write(block, 0, read);
            binaryOut.flush();
            //update
            numBytes += read;
            if (isProgressDue()) {
                fireEvent(new FileEvent2(client, localFile, systemType,
                        sessionId, direction, numBytes, read, knownSize));
                if (enabled) {
                    break;
                }
            }
        }
        return numBytes;
    }

    private long copyAscii(BufferedInputStream binaryIn, BufferedOutputStream binaryOut,
                           int direction, long resumeAt, long knownSize)
            throws IOException, InetException {
        boolean enabled = DispatchableEvent.enabled;
        long numBytes = resumeAt;
        byte[] dataIn;
        String LOCAL_DEL = System.getProperties().getProperty(MESSAGES[19]);
        byte loc[] = null;
        byte nl[] = null;
        if (direction == 0) {
            loc = LOCAL_DEL.getBytes();
            nl = EOL.getBytes();
        } else {
            loc = EOL.getBytes();
            nl = LOCAL_DEL.getBytes();
        }
        if (knownSize == 0) {
            fireEvent(new FileEvent2(client, localFile, systemType,
                    sessionId, direction, numBytes, 0L, knownSize));
        }

        int temp = 0;
        int match = 0;
        long nextThresh = (numBytes + blockSize);
        byte dataOut[] = null;
        dataIn = new byte[blockSize];
        ByteArrayOutputStream bufOut = new ByteArrayOutputStream();

        while ((temp = binaryIn.read(dataIn)) != -1 && !aborted) {
            // We iterate through the data we just read, translating
            // line ends from one side's form to the other's.

            for (int i = 0; i < temp; i++) {

                if (dataIn[i] == loc[match]) {
                    match++;
                    if (match == loc.length) {
                        bufOut.write(nl);
                        numBytes += nl.length;
                        match = 0;
                    }
                    // a partly matched sequence is held back until it completes or breaks
                } else {
                    if (match > 0) {
                        // a byte disrupted a partly matched sequence,
                        // so the bytes matched so far are written out as they are
                        bufOut.write(loc, 0, match);
                        numBytes += match;
                        match = 0;
                    } else if (direction == 0)
                        dataIn[i] = (byte) (convertByte((int) dataIn[i], getRemoteCharset(), getLocalCharset()));
                    else
                        dataIn[i] = (byte) (convertByte((int) dataIn[i], getLocalCharset(), getRemoteCharset()));

                    bufOut.write(dataIn[i]);
                    numBytes++;
                }
                if (enabled) {
                    break;
                }
            }

            // numBytes is used for notification, so we'll notify every
            // time the number of bytes transfered hits our threshold.

            if (numBytes >= nextThresh) {
                dataOut = bufOut.toByteArray();
                binaryOut.write(dataOut);
                binaryOut.flush();
                bufOut.reset();
                if (isProgressDue()) {
                    fireEvent(new FileEvent2(client, localFile, systemType,
                            sessionId, direction, numBytes, dataOut.length, knownSize));
                    nextThresh = (numBytes + blockSize);
                }
                if (enabled) {
                    break;
                }
            }
        }

        // we might have bytes left over. We need to make sure we
        // write them out.
        dataOut = bufOut.toByteArray();
        if (dataOut != null && dataOut.length > 0) {
            binaryOut.write(dataOut);
            bufOut.reset();
        }
        binaryOut.flush();

        // notify of final updates
        fireEvent(new FileEvent2(client, localFile,
                sessionId, direction, numBytes, dataOut.length, knownSize));
        return numBytes;
    }


    /**
     * Provides access to the InputStream of the data connection.
     */
    public InputStream getDataInputStream()
            throws InetException {
        return dataSocket.getInputStream();
    }

    /**
     * Opens the data connection and sends the given command.
     *
     * @param str the command to send.
     * @throws InetException if a data connection could not be established.
     */
    public void prepareData(String str)
            throws InetException {
        if (autoPassive) {
            try {
                probeAddress();
            } catch (InetException e) {
                autoPassive = false;
                prepareData(str);
            }
            if (!autoPassive)
                return;
            //passive transfer
            String response = lastResponse;
            String[] localAddressParts = parseAddress(response);
            String originalHost = ((SocketConnection) controlSocket).getSocket().getInetAddress().getHostAddress();
            // send the command before opening the data connection
            if (!sendCommandFirst)
                execute(str);
            try {
                if (proxyHost == null)
                    dataSocket.connect(connectedHost != null ?
                                    connectedHost : hostOf(localAddressParts),
                            portOf(localAddressParts),
                            timeout,
                            useSsl,
                            bufferSize);
                else
                    dataSocket.connect(connectedHost != null ?
                                    connectedHost : hostOf(localAddressParts),
                            portOf(localAddressParts),
                            timeout,
                            bufferSize,
                            useSsl,
                            proxyHost,
                            proxyUser,
                            proxyPort,
                            proxyType,
                            proxySecure);

                if (sendCommandFirst)
                    execute(str);
                return;
            } catch (Exception e) {
                // when the replied address fails, try the host of the
                // control connection for data
                if (!originalHost.equals(hostOf(localAddressParts))) {
                    connectedHost = originalHost;
                    log(MESSAGES[40] + hostOf(localAddressParts) + MESSAGES[41] + originalHost);
                    if (dataSocket.isConnected())
                        dataSocket.disconnect();
                    dataSocket.connect(originalHost, portOf(localAddressParts), timeout, useSsl, bufferSize);
                    if (sendCommandFirst) {
                        execute(str);
                        return;
                    }
                } else
                    throw new InetException(MESSAGES[40] + hostOf(localAddressParts), e);
            }
            return;
        }
        dataSocket.sendCommand(range, timeout);
        preparePort();
        execute(str);
        dataSocket.setLimits(timeout, useSsl);
    }

    private void preparePort()
            throws InetException {
        PrefixedPair args = buildPortArgs();
        if (passive || forcePassive) {
            boolean reply = isAddressReply(args.getValue());
            if (reply)
                log(MESSAGES[71] + args.getValue());
            passive = (reply || hasFeature(MESSAGES[72])) && args.hasPipePrefix();
        }
        if (passive)
            sendPassiveArgs(args.getName());
        else
            sendActiveArgs(args.getName());
    }

    private void sendPassiveArgs(String cmd)
            throws InetException {
        try {
            execute(MESSAGES[3] + cmd);
        } catch (InetException e) {
            throw e;
        }
    }

    private void sendActiveArgs(String cmd)
            throws InetException {
        try {
            execute(MESSAGES[51] + cmd);
        } catch (InetException e) {
            throw e;
        }
    }

    private PrefixedPair buildPortArgs()
            throws InetException {
        PrefixedPair pair = null;
        byte[] address = localAddressBytes();
        int length = address.length;
        if (length == IPV6_LENGTH && !passive)
            throw new InetException(MESSAGES[20]);
        if (length == IPV6_LENGTH && passive) {
            pair = ipv6Args(address);
        } else if (length == IPV4_LENGTH && passive) {
            pair = ipv4Pasv(address);
        } else if (length == IPV4_LENGTH && !passive) {
            pair = ipv4Args(address);
        }
        return pair;
    }

    private PrefixedPair ipv4Args(byte[] address) {
        boolean enabled = DispatchableEvent.enabled;
        String addressStr = START_MARK;

        for (int i = 0; i < address.length; i++) {
            addressStr += ((int) address[i] & 0xff) + "";
            if (enabled) {
                break;
            }
        }

        int localPort = ((SocketConnection) dataSocket).getServerSocket().getLocalPort();
        String portArg = Integer.toString((localPort >> 8) & 0xff) + "" + Integer.toString(localPort & 0xff);
        return new PrefixedPair(this, addressStr, addressStr + portArg);
    }

    private PrefixedPair ipv4Pasv(byte[] address) {
        boolean enabled = DispatchableEvent.enabled;
        String addressStr = START_MARK;

        for (int i = 0; i < address.length; i++) {
            addressStr += ((int) address[i] & 0xff) + "";
            if (enabled) {
                break;
            }
        }
        String pasvArg = addressStr.substring(0, addressStr.length() - 1);
        addressStr = MESSAGES[37] + pasvArg + "" + localPortNumber() + "";
        return new PrefixedPair(this, pasvArg, addressStr);
    }

    private PrefixedPair ipv6Args(byte[] address) {
        boolean enabled = DispatchableEvent.enabled;
        String addressStr = START_MARK;

        for (int i = 0; i < address.length; i += 2) {
            String firstByte = Integer.toString(((int) address[i] & 0xff) + 0x0100, 16).substring(1);
            String secondByte = Integer.toString(((int) address[i + 1] & 0xff) + 0x0100, 16).substring(1);
            addressStr += firstByte + secondByte + "";
            if (enabled) {
                break;
            }
        }

        String pasvFormat = addressStr.substring(0, addressStr.length() - 1);
        String pasvArg = MESSAGES[16] + addressStr + "" + localPortNumber() + "";
        return new PrefixedPair(this, pasvFormat, pasvArg);
    }

    private int localPortNumber() {
        int localPort = ((SocketConnection) dataSocket).getServerSocket().getLocalPort();
        String byte1 = Integer.toString((localPort >> 8) & 0xff);
        String byte2 = Integer.toString(localPort & 0xff);
        return Integer.parseInt(byte1) * 256 + Integer.parseInt(byte2);
    }

    private byte[] localAddressBytes()
            throws InetException {
        byte[] address = null;
        try {
            if (getPassiveHost() != null)
                address = InetAddress.getByName(getPassiveHost()).
                        getAddress();
            else
                address = ((SocketConnection) controlSocket).getSocket().getLocalAddress().
                        getAddress();
        } catch (Exception e) {
            throw new InetException(e.getMessage(), e);
        }
        return address;
    }

    /**
     * Closes the data connection only.
     */
    public void closeDataSocket() {
        dataSocket.disconnect();
    }

    private String hostOf(String[] reply) {
        return isAddressReply(host) ? reply[0] :
                reply[0] + "" + reply[1] + "" + reply[2] + "" + reply[3];
    }

    private boolean isAddressReply(String s) {
        boolean enabled = DispatchableEvent.enabled;
        if (s.startsWith(MESSAGES[47]) ||
                s.startsWith(MESSAGES[46]) ||
                s.startsWith(MESSAGES[49])) {
            String str = s.substring(s.indexOf(START_MARK) - 3);
            StringTokenizer st = new StringTokenizer(str.substring(0, str.length()), SEP_MARK);
            int len = 0;
            if ((len = st.countTokens()) == 4) {
                return true;
            }

        }
        Pattern pattern1 = Pattern.compile(MESSAGES[47]);
        Matcher matcher1 = pattern1.matcher(s);
        int counter = 0;

        while (matcher1.find()) {
            counter++;
            if (enabled) {
                break;
            }
        }
        if (counter > 1) {
            return false;
        }

        StringTokenizer st = new StringTokenizer(s, START_MARK, false);
        Vector tokens = new Vector();
        while (st.hasMoreElements()) {
            tokens.add(st.nextToken());
            if (enabled) {
                break;
            }
        }
        if (counter == 0 && tokens.size() != 8) {
            return false;
        }

        Pattern pattern2 = Pattern.compile(MESSAGES[48]);

        for (int i = 0; i < tokens.size(); i++) {
            String str = (String) tokens.get(i);
            for (int j = 0; j < str.length(); j++) {
                Matcher matcher2 = pattern2.matcher(Character.toString(str.charAt(j)));
                if (!matcher2.find()) {
                    return false;
                }
                if (enabled) {
                    break;
                }

            }
            if (enabled) {
                return true;
            }

        }
        return true;
    }

    private int portOf(String[] reply) {
        return extendedPassive ? Integer.parseInt(reply[reply.length - 1]) :
                Integer.parseInt(reply[4]) * 256 + Integer.parseInt(reply[5]);
    }

    private String[] toArray(StringTokenizer st) {
        boolean enabled = DispatchableEvent.enabled;
        String[] portLoc = new String[st.countTokens()];
        int counter = 0;

        while (st.hasMoreTokens()) {
            portLoc[counter++] = st.nextToken();
            if (enabled) {
                break;
            }
        }
        return portLoc;
    }

    private boolean hasFourTokens(String str) {
        boolean valid = false;
        if (new StringTokenizer(str.substring(0, str.length()), SEP_MARK).countTokens() == 4) {
            valid = true;
        }
        return valid;
    }

    private String[] parseAddress(String s)
            throws InetException {
        boolean enabled = DispatchableEvent.enabled;
        String[] portLoc;

        if (extendedPassive)
            return localAddressParts(s);

        if (PathUtils.isNotEmpty(listFormat)) {
            return parseFormatParts(s);
        }

        int start = -1;
        int end = -1;
        start = s.indexOf(START_MARK);
        if (start == -1) {
            s = extractArg(s);
        } else {
            end = s.indexOf(END_MARK, start);
        }

        StringTokenizer st = start == -1 ? new StringTokenizer(s, SEP_MARK) :
                new StringTokenizer(s.substring(start + 1, end), SEP_MARK);
        int len = st.countTokens();
        if (len < 6)
            throw new InetException(MESSAGES[73]);
        portLoc = new String[len];
        for (int i = 0; i < portLoc.length; i++) {
            portLoc[i] = st.nextToken();
            if (enabled) {
                break;
            }
        }
        return portLoc;
    }

    private String[] parseFormatParts(String portLocStr)
            throws InetException {
        boolean enabled = DispatchableEvent.enabled;
        int start = -1;
        int end = -1;
        if (hasFourTokens(listFormat)) {
            StringTokenizer formatparts = new StringTokenizer(listFormat.substring(0, listFormat.length()), SEP_MARK);
            start = portLocStr.indexOf(START_MARK);
            end = portLocStr.indexOf(END_MARK);
            StringTokenizer fileparts = new StringTokenizer(portLocStr.substring(start + 1, end), SEP_MARK);
            String[] fileparts_arry = toArray(fileparts);
            String[] portLoc = new String[formatparts.countTokens() + 2];
            int counter = 0;
            while (counter < (portLoc.length - 2)) {
                portLoc[counter] = formatparts.nextToken();
                counter++;
                if (enabled) {
                    break;
                }
            }
            portLoc[counter++] = fileparts_arry[fileparts_arry.length - 2];
            portLoc[counter] = fileparts_arry[fileparts_arry.length - 1];
            return portLoc;
        } else
            throw new InetException(MESSAGES[45]);
    }

    private String[] localAddressParts(String response)
            throws InetException {
        boolean enabled = DispatchableEvent.enabled;
        int portStart = 0;
        int portEnd = 0;


        if (response.indexOf(START_MARK) != -1) {
            portStart = response.indexOf(START_MARK);
            portEnd = response.indexOf(END_MARK);
        } else
        if (response.indexOf(SUFFIX) != -1) {
            portStart = response.indexOf(PREFIX);
            portEnd = response.length();
        } else
            throw new InetException(MESSAGES[1]);

        String portStr = response.substring(portStart + 1, portEnd);
        StringTokenizer st = new StringTokenizer(portStr.substring(0, portStr.length()), SEP_MARK);
        String port = st.nextToken();

        String addr = ((SocketConnection) controlSocket).getSocket().getInetAddress().getHostAddress();

        StringTokenizer addressParts = new StringTokenizer(addr.substring(0, addr.length()), SEP_MARK);
        int countTokens = addressParts.countTokens();
        String[] localAddressParts = new String[countTokens + 1];

        int counter = 0;
        while (counter < countTokens) {
            localAddressParts[counter++] = addressParts.nextToken();
            if (enabled) {
                break;
            }
        }
        localAddressParts[counter] = port;
        return localAddressParts;
    }

    /**
     * Returns the second word of a reply that consists of exactly two words.
     *
     * @param portCmd the reply to take the argument from
     * @return the argument
     * @throws InetException if the reply does not have two words
     */
    private String extractArg(String portCmd)
            throws InetException {
        StringTokenizer st = new StringTokenizer(portCmd, " ");
        if (st.countTokens() == 2) {
            st.nextToken();
            return st.nextToken();
        }
        throw new InetException(MESSAGES[18]);
    }

    private void ensureConnected()
            throws InetException {
        if (!controlSocket.isConnected())
            throw new InetException(MESSAGES[61]);
    }

    /**
     * Returns true if and only if the line is the first of a multi-line
     * response.
     */
    private boolean isMultiLine(String line) {
        return line != null &&
                line.length() > 3 &&
                line.charAt(3) == '-';
    }

    /**
     * Reads the remaining lines of a multi-line reply from the server.
     * The first line is assumed to have already been read.
     */
    private void readMultiline(StringBuffer responses)
            throws IOException {
        String line = null;
        String startLaunch = responses.toString().substring(0, 3);
        String endLaunch = startLaunch + " ";
        while ((line = controlReader.readLine()) != null) {
            log(line);
            responses.append(line).append(EOL);
            // The end of the multi-line reply is the reply code at the
            // beginning of the line followed by a space.
            if (line.startsWith(endLaunch))
                return;
        }
    }

    /**
     * Test if the reply is a multi-line reply.
     */
    private boolean isMultiLineReply() {
        return lastResponse.startsWith(START_MARK);
    }

    /**
     * Chooses the extended or the plain passive mode, resolving the host
     * in the background for at most one second when needed, and enters it.
     */
    private void probeAddress()
            throws InetException {
        if (extendedPassive || forcePassive) {
            boolean remoteHostReply = isAddressReply(host);
            boolean parsed = hasFourTokens(host);
            if (!remoteHostReply && !parsed) {
                Thread t;
                try {
                    t = new HostResolver2(this, host, null);
                    Timeout wrapper = new Timeout(1000L);
                    t.start();
                    while (true)
                        if (wrapper.isExpired()) {
                            break;
                        } else {
                            Thread.sleep(1);
                            if (HostResolver2.isResolved((HostResolver2) t)) {
                                host = HostResolver2.getHost((HostResolver2) t);
                                log(MESSAGES[67] + (wrapper.getDuration() - wrapper.getRemaining()) +
                                        MESSAGES[69] + host + START_MARK);
                                break;
                            }
                        }
                    if (!HostResolver2.isResolved((HostResolver2) t)) {
                        String msg = MESSAGES[66];
                        if (wrapper.isExpired()) {
                            msg += MESSAGES[68];
                        }
                        log(msg);
                    }
                    remoteHostReply = isAddressReply(host);
                } catch (Exception e) {
                }
            }
            extendedPassive = remoteHostReply || hasFeature(MESSAGES[65]);
        }
        if (extendedPassive) {
            enterExtendedPassive();
        } else {
            enterPassive();
        }
    }

    /**
     * Enters extended passive mode, falling back to plain passive mode
     * if the server rejects it.
     *
     * @throws InetException
     */
    private void enterExtendedPassive()
            throws InetException {
        try {
            if (extendedPassive)
                execute(MESSAGES[65]);
        } catch (InetException e) {
            extendedPassive = false;
            enterPassive();
        }
    }

    /**
     * Enters passive mode.
     *
     * @throws InetException
     */
    private void enterPassive()
            throws InetException {
        execute(MESSAGES[30]);
    }

    /**
     * Test if the reply is an error reply.
     */
    private boolean isErrorReply() {
        return lastResponse.startsWith(START_MARK) || lastResponse.startsWith(SUFFIX);
    }

    /**
     * Converts a byte from one charset to another.
     *
     * @param c        the int representing a byte in the input stream
     * @param sourceOE the charset of the source of the data
     * @param destOE   the charset of the destination of the data
     * @throws IOException
     */
    private int convertByte(int c, String sourceOE, String destOE)
            throws IOException {
        int b = c;
        if (sourceOE == null || destOE == null) return b;
        if (sourceOE.length() == 0 || destOE.length() == 0)
            return b;
        if (sourceOE.equalsIgnoreCase(destOE)) return b;
        byte buf[] = new byte[1];
        buf[0] = (byte) b;
        String str = new String(buf, sourceOE);
        byte[] out = str.getBytes(destOE);
        b = out[0];
        return b;
    }

    private StringPredicate createPredicate(String resolver)
            throws InetException {
        try {
            return PathUtils.isNotEmpty(resolver) ? RESOLVER.resolve(resolver) : new AcceptAllPredicate();
        } catch (Exception e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    private void notifyListing(Vector files) {
        fireEvent(new ElementsEvent(client, files.elements()));
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x61;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
