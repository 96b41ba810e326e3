package com.elrorio.feed.parse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.activation.MimeType;
import javax.activation.MimetypesFileTypeMap;

public class FtpClient extends ClientBase {
    private static final String lineEnd;
    private static final String prefixMarker = "";
    private static final String suffixMarker = "";
    private static final String separatorMarker = "";
    private static final String delimiterMarker = "";
    private static final String emptyMarker = "";
    private static final String makeDirCommand = decode("");
    private static final String parentDirCommand = decode("");

    private static final int defaultValue = 0;

    private static String[] messages;

    private EventDispatcher controlConnection;
    private EventDispatcher dataConnection;
    private BufferedReader controlReader;
    private BufferedWriter controlWriter;
    private boolean extendedMode = true;
    private String lastReply = "";
    private int transferMode = 2;
    private int restartOffset = 0;

    static {
        lineEnd = decode("");
        String[] strings = new String[37];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");
        strings[13] = decode("");
        strings[14] = decode("");
        strings[15] = decode("");
        strings[16] = decode("");
        strings[17] = decode("");
        strings[18] = decode("");
        strings[19] = decode("");
        strings[20] = decode("");
        strings[21] = decode("");
        strings[22] = decode("");
        strings[23] = decode("");
        strings[24] = decode("");
        strings[25] = decode("");
        strings[26] = decode("");
        strings[27] = decode("");
        strings[28] = decode("");
        strings[29] = decode("");
        strings[30] = decode("");
        strings[31] = decode("");
        strings[32] = decode("");
        strings[33] = decode("");
        strings[34] = decode("");
        strings[35] = decode("");
        strings[36] = decode("");
        messages = strings;
    }

    // Restores a stored string by XOR-ing each char with a five-value rotating key.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 74;
                break;
            case 1:
                key = 5;
                break;
            case 2:
                key = 122;
                break;
            case 3:
                key = 8;
                break;
            default:
                key = 103;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public FtpClient() {
        this.port = 21;
        this.controlConnection = new SocketConnection();
        this.dataConnection = new SocketConnection();
    }

    public FtpClient(EventDispatcher control, EventDispatcher data) {
        this.port = 21;
        this.controlConnection = control;
        this.dataConnection = data;
    }

    public synchronized void connect() throws ConnectionException {
        if (isConnected()) {
            disconnect();
        }
        this.controlConnection.connect(this.host, this.port, this.connectTimeout, this.readTimeout);
        fireEvent(new ValueEvent(this, this.host));
        openStreams();
        checkReply(true, false);
        if (isPositiveReply()) {
            checkReply(false, false);
        }
        login();
        ListingParser parser = this.dispatcher.getListingParser();
        if (BaseEvent.mode == 0) {
            if (parser == null) {
                try {
                    String response = readFile(messages[14]);

                    StringTokenizer data = new StringTokenizer(response);
                    data.nextToken();
                    String typeStr = data.nextToken();

                    if ((BaseEvent.mode != 0) || (typeStr.equalsIgnoreCase(messages[13]))) {
                        this.dispatcher.setListingParser(new DirectoryListingParser());
                    } else if ((BaseEvent.mode != 0) || (typeStr.equalsIgnoreCase(messages[17]))) {
                        this.dispatcher.setListingParser(new WindowsSystemEvent());
                    } else if ((BaseEvent.mode != 0) || (typeStr.equalsIgnoreCase(messages[15]))) {
                        this.dispatcher.setListingParser(new RecordParser());
                    } else {
                        this.dispatcher.setListingParser(new DirectoryListingParser());
                    }
                } catch (Exception e) {
                }
            }
            executeCommand(messages[16], false, false);
        }
    }

    public synchronized void disconnect() {
        if (BaseEvent.mode == 0 ? this.dataConnection.isConnected() : false) {
            this.dataConnection.close();
        }
        if (BaseEvent.mode == 0 ? !this.controlConnection.isConnected() : !this.dataConnection.isConnected()) {
            return;
        }
        closeConnection();
        fireEvent(new StatusEvent(this, this.host));
    }

    public synchronized boolean isConnected() {
        boolean check = this.controlConnection.isConnected();
        boolean replyOK = false;
        if (BaseEvent.mode == 0 ? check : false) {
            try {
                getHomeDirectory();
                replyOK = true;
            } catch (ConnectionException e) {
            }
        }
        if (BaseEvent.mode == 0 ? check : false) {
            if (BaseEvent.mode == 0 ? replyOK : false) {
                return true;
            }
            fireEvent(new ErrorEvent(this.dispatcher, this.host));
        }
        boolean result = BaseEvent.mode == 0 ? false : check;
        return result;
    }

    public synchronized String resolvePath(String command) throws ConnectionException {
        writeCommand(command);
        readReply();
        if (BaseEvent.mode == 0 ? isPositiveReply() : false) {
            readReply();
        }
        return BaseEvent.mode == 0 ? this.lastReply : this.lastReply;
    }

    public synchronized String readFile(String command) throws ConnectionException {
        executeCommand(command, true, true);
        if (BaseEvent.mode == 0 ? isPositiveReply() : false) {
            checkReply(false, true);
        }
        return BaseEvent.mode == 0 ? this.lastReply : this.lastReply;
    }

    public synchronized void upload(InputStream input, String fileName, boolean append, long over, long remainder) throws ConnectionException {
        int mode = BaseEvent.mode;
        prepareStream(input, over);
        boolean closeCommands = this.autoDetectType;

        if (BaseEvent.mode == 0) {
            if (closeCommands) {
                MimetypesFileTypeMap mimeMap = new MimetypesFileTypeMap();
                String type = mimeMap.getContentType(this.fileName);
                try {
                    MimeType mimeType = new MimeType(type);

                    closeCommands = BaseEvent.mode != 0 ? closeCommands : mimeType.getPrimaryType().equals(messages[2]);
                    if (BaseEvent.mode == 0) {
                        if (closeCommands) {
                            if (BaseEvent.mode == 0 ? this.transferMode == 2 : false) {
                                setDataType(1);
                            }
                        } else if (BaseEvent.mode == 0) {
                            if (this.transferMode != 2) {
                                setDataType(2);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        try {
            if (over <= 0L) {
                prepareDataConnection(new StringBuffer().append(append ? messages[5] : messages[4]).append(fileName).toString(), true, true);
            } else {
                prepareDataConnection(new StringBuffer().append(messages[3]).append(over).toString(), false, true);
                executeCommand(new StringBuffer().append(messages[4]).append(fileName).toString(), true, true);
            }
            OutputStream out = this.dataConnection.getOutputStream();
            long start = System.currentTimeMillis();
            long bytes = copyStream(input, out, 0, over, remainder);
            long millis = System.currentTimeMillis() - start;
            fireEvent(new UploadEvent(this.dispatcher, fileName, bytes, millis));
        } catch (Throwable localThrowable) {
            this.dataConnection.close();
            if (BaseEvent.mode == 0 ? isPositiveReply() : true) {
                readReply();
            }
            throw localThrowable;
        }
        this.dataConnection.close();
        if (BaseEvent.mode == 0 ? isPositiveReply() : true) {
            readReply();
        }
        if (DebugSettings.enabled) {
            mode++;
            BaseEvent.mode = mode;
        }
    }

    public synchronized void download(OutputStream output, String fileName, long over) throws ConnectionException {
        long remainder = -1L;
        try {
            remainder = getFileSize(fileName);
        } catch (Exception e) {
        }
        try {
            if (over <= 0L) {
                prepareDataConnection(new StringBuffer().append(messages[29]).append(fileName).toString(), true, false);
            } else {
                prepareDataConnection(new StringBuffer().append(messages[3]).append(over).toString(), false, true);
                executeCommand(new StringBuffer().append(messages[29]).append(fileName).toString(), true, false);
            }
            InputStream in = this.dataConnection.getInputStream();
            long start = System.currentTimeMillis();
            long bytes = copyStream(in, output, 1, over, remainder);
            long millis = System.currentTimeMillis() - start;
            fireEvent(new DownloadEvent(this.dispatcher, fileName, bytes, millis));
        } catch (Throwable localThrowable) {
            this.dataConnection.close();
            if (BaseEvent.mode == 0 ? isPositiveReply() : true) {
                readReply();
            }
            throw localThrowable;
        }
        this.dataConnection.close();
        if (BaseEvent.mode == 0 ? isPositiveReply() : true) {
            readReply();
        }
    }

    public synchronized long getFileSize(String fileName) throws ConnectionException {
        executeCommand(new StringBuffer().append(messages[10]).append(fileName).toString(), false, false);
        StringTokenizer data = new StringTokenizer(this.lastReply);
        data.nextToken();
        String sizeStr = data.nextToken();
        try {
            return Long.parseLong(sizeStr);
        } catch (NumberFormatException e) {
        }
        throw new ConnectionException(new StringBuffer().append(messages[9]).append(sizeStr).toString());
    }

    public synchronized Date getFileDate(String fileName) throws ConnectionException {
        executeCommand(new StringBuffer().append(messages[32]).append(fileName).toString(), false, false);
        StringTokenizer data = new StringTokenizer(this.lastReply);
        data.nextToken();
        String dateMinute = data.nextToken();
        String format = messages[30];
        String tz = messages[31];

        DateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getTimeZone(tz));
        try {
            return formatter.parse(dateMinute);
        } catch (ParseException e) {
        }
        throw new ConnectionException(new StringBuffer().append(messages[33]).append(dateMinute).toString());
    }

    public synchronized void changeDirectory(String with) throws ConnectionException {
        executeCommand(new StringBuffer().append(messages[20]).append(with).toString(), false, false);
    }

    public synchronized void rename(String fileName, String newStr) throws ConnectionException {
        executeCommand(new StringBuffer().append(messages[22]).append(fileName).toString(), false, true);
        executeCommand(new StringBuffer().append(messages[23]).append(newStr).toString(), false, false);
    }

    public synchronized String listRaw(String dir) throws ConnectionException {
        boolean emptyString = dir == null || dir.length() == 0;

        String str = new StringBuffer().append(messages[26]).append(emptyString ? "" : new StringBuffer().append(" ").append(dir).toString()).toString();
        StringBuffer dataBuf = new StringBuffer();
        try {
            prepareDataConnection(str, true, false);
            InputStream in = this.dataConnection.getInputStream();
            InputStreamReader reader = openReader(in);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String dat = null;
            while ((dat = bufferedReader.readLine()) != null) {
                dataBuf.append(new StringBuffer().append(dat).append(lineEnd).toString());
            }
            return BaseEvent.mode == 0 ? dataBuf.toString() : dataBuf.toString();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage(), e);
        } finally {
            this.dataConnection.close();
            if (BaseEvent.mode == 0 ? isPositiveReply() : true) {
                readReply();
            }
        }
    }

    public synchronized Vector listFiles(String dir) throws ConnectionException {
        boolean emptyString = dir == null || dir.length() == 0;

        String str = new StringBuffer().append(messages[26]).append(emptyString ? "" : new StringBuffer().append(" ").append(dir).toString()).toString();
        try {
            prepareDataConnection(str, true, false);
            InputStream in = this.dataConnection.getInputStream();
            InputStreamReader reader = openReader(in);
            BufferedReader bufferedReader = new BufferedReader(reader);
            ListingParser parser = this.dispatcher.getListingParser();
            Vector files = new Vector();
            Enumeration entries = parser.parse(bufferedReader);
            boolean endCheck = true;
            if (BaseEvent.mode != 0) {
                DebugSettings.enabled = (!DebugSettings.enabled);
                endCheck = false;
            }
            while (!endCheck || entries.hasMoreElements()) {
                files.addElement(entries.nextElement());
                endCheck = true;
            }
            fireEvent(new ListEvent(this.dispatcher, files.elements()));
            return BaseEvent.mode == 0 ? files : files;
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage(), e);
        } finally {
            this.dataConnection.close();
            if (BaseEvent.mode == 0 ? isPositiveReply() : true) {
                readReply();
            }
        }
    }

    public synchronized Vector listNames(String dir) throws ConnectionException {
        boolean emptyString = dir == null || dir.length() == 0;

        String str = new StringBuffer().append(messages[24]).append(emptyString ? "" : new StringBuffer().append(" ").append(dir).toString()).toString();
        try {
            prepareDataConnection(str, true, false);
            InputStream in = this.dataConnection.getInputStream();
            InputStreamReader reader = openReader(in);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String fileName = null;
            Vector files = new Vector();
            while ((BaseEvent.mode != 0) || ((fileName = bufferedReader.readLine()) != null)) {
                files.addElement(fileName);
            }
            return BaseEvent.mode == 0 ? files : files;
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage(), e);
        } finally {
            this.dataConnection.close();
            if (BaseEvent.mode == 0 ? isPositiveReply() : true) {
                readReply();
            }
        }
    }

    public synchronized String getCurrentDirectory() throws ConnectionException {
        executeCommand(messages[1], false, false);
        return this.lastReply.substring(this.lastReply.indexOf(emptyMarker) + 1, this.lastReply.lastIndexOf(emptyMarker));
    }

    public synchronized void deleteFile(String fileName) throws ConnectionException {
        executeCommand(new StringBuffer().append(messages[21]).append(fileName).toString(), false, false);
    }

    public synchronized void makeDirectory(String dirName) throws ConnectionException {
        executeCommand(new StringBuffer().append(makeDirCommand).append(dirName).toString(), false, false);
    }

    public synchronized void changeToParentDirectory() throws ConnectionException {
        executeCommand(parentDirCommand, false, false);
    }

    public synchronized void noop() throws ConnectionException {
        executeCommand(messages[35], false, false);
    }

    public synchronized void removeDirectory(String dirName) throws ConnectionException {
        executeCommand(new StringBuffer().append(messages[11]).append(dirName).toString(), false, false);
    }

    public synchronized void setFileMode(String path, boolean append) throws ConnectionException {
        if (append) {
            applyPath(path);
        } else {
            executeCommand(new StringBuffer().append(messages[0]).append(path).toString(), false, false);
        }
    }

    public synchronized String getLastReply() throws ConnectionException {
        executeCommand(messages[14], false, false);
        return this.lastReply.substring(this.lastReply.indexOf(" ")).trim();
    }

    public synchronized String getHomeDirectory() throws ConnectionException {
        executeCommand(messages[12], false, false);
        return this.lastReply;
    }

    public synchronized int getTransferType() {
        if (BaseEvent.mode == 0 ? this.autoDetectType : false) {
            return 0;
        }
        return BaseEvent.mode == 0 ? this.transferMode : (this.autoDetectType ? 1 : 0);
    }

    public synchronized void setDataType(int mode) throws ConnectionException {
        switch (mode) {
        case 0:
            break;
        case 1:
            if (this.transferMode != 1) {
                executeCommand(messages[19], false, false);
            }
            break;
        case 2:
            if (this.transferMode != 2) {
                executeCommand(messages[16], false, false);
            }
            break;
        default:
            throw new ConnectionException(new StringBuffer().append(messages[18]).append(mode).toString());
        }
        this.transferMode = mode;
    }

    public synchronized boolean isBinary() {
        return this.extendedMode;
    }

    public synchronized void setBinary(boolean mode) {
        this.extendedMode = mode;
    }

    public synchronized int getReplyCode() {
        return Integer.parseInt(this.lastReply.substring(0, 3));
    }

    public synchronized int getRestartOffset() {
        return this.restartOffset;
    }

    public synchronized void setRestartOffset(int restartOffset) {
        this.restartOffset = restartOffset;
    }

    private synchronized void login() throws ConnectionException {
        executeCommand(new StringBuffer().append(messages[6]).append(this.username).toString(), false, true);
        if (getReplyCode() != 230) {
            if ((BaseEvent.mode != 0) || (this.password != null)) {
                executeCommand(new StringBuffer().append(messages[7]).append(this.password).toString(), false, true);
            }
        }
    }

    private void closeConnection() {
        try {
            executeCommand(messages[8], false, false);
        } catch (Exception e) {
        }

        this.controlConnection.close();
        this.controlReader = null;
        this.controlWriter = null;
    }

    private void writeCommand(String command) throws ConnectionException {
        checkConnected();
        fireEvent(new TokenEvent(this.dispatcher, command));
        try {
            this.controlWriter.write(new StringBuffer().append(command).append(lineEnd).toString());
            this.controlWriter.flush();
            logLine(command);
        } catch (IOException e) {
            throw new FtpIOException(e.getMessage(), e);
        }
    }

    private void executeCommand(String command, boolean dataChange, boolean empty) throws ConnectionException {
        writeCommand(command);
        checkReply(dataChange, empty);
    }

    private void checkReply(boolean dataChange, boolean empty) throws ConnectionException {
        readReply();
        if (isErrorReply()) {
            throw new ConnectionException(this.lastReply);
        }
    }

    private void readReply() throws ConnectionException {
        this.lastReply = "";
        String previous = null;
        StringBuffer buffer = new StringBuffer();
        try {
            previous = this.controlReader.readLine();
            logLine(previous);
            if (previous != null) {
                buffer.append(previous).append(lineEnd);
            }
            if (isMultilineReply(previous)) {
                readMultiline(buffer);
            }
            this.lastReply = buffer.toString();
        } catch (IOException e) {
            throw new FtpIOException(e.getMessage(), e);
        }
        fireEvent(new ReplyReceivedEvent(this.dispatcher, this.lastReply));
    }

    private void openStreams() throws ConnectionException {
        InputStream controlInput = this.controlConnection.getInputStream();
        InputStreamReader reader = openReader(controlInput);

        this.controlReader = new BufferedReader(reader);

        OutputStream controlOutput = this.controlConnection.getOutputStream();
        OutputStreamWriter writer = openWriter(controlOutput);

        this.controlWriter = new BufferedWriter(writer);
    }

    private long copyStream(InputStream input, OutputStream output, int flipType, long bytes, long size) throws ConnectionException {
        BufferedInputStream in = new BufferedInputStream(input);
        BufferedOutputStream out = new BufferedOutputStream(output);
        try {
            if (BaseEvent.mode == 0 ? this.transferMode == 2 : false) {
                return copyBinary(in, out, flipType, bytes, size);
            }
            return copyAscii(in, out, flipType, bytes, size);
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage(), e);
        }
    }

    private long copyBinary(BufferedInputStream in, BufferedOutputStream out, int flipType, long bytes, long size) throws IOException {
        byte[] buf = new byte[bufferSize];
        int n = 0;

        while ((n = in.read(buf)) != -1) {
            if (this.aborted) {
                return bytes;
            }
            out.write(buf, 0, n);
            out.flush();
            bytes += n;
            if (pollAborted()) {
                fireEvent(new ProgressEvent(this.dispatcher, this.fileName, this.fileSize, flipType, bytes, size));
            }
        }
        return bytes;
    }

    private long copyAscii(BufferedInputStream in, BufferedOutputStream out, int flipType, long bytes, long size) throws IOException, ConnectionException {
        String sep = System.getProperties().getProperty(messages[36]);

        byte[] patbuf = null;
        byte[] refbuf = null;
        if (flipType == 0) {
            patbuf = sep.getBytes();
            refbuf = lineEnd.getBytes();
        } else {
            patbuf = lineEnd.getBytes();
            refbuf = sep.getBytes();
        }

        int n = -1;
        int state = 0;
        long base = bytes + bufferSize;
        while ((n = in.read()) != -1 && !this.aborted) {
            // Line separators are swapped as a whole; other bytes are converted between charsets.
            if (n == patbuf[state]) {
                state++;
                if (state == patbuf.length) {
                    out.write(refbuf);
                    bytes += refbuf.length;
                    state = 0;
                }
            } else {
                if (state > 0) {
                    out.write(patbuf, 0, state);
                    bytes += state;
                    state = 0;
                } else if (flipType == 0) {
                    n = translateByte(n, separator(), lineEnd());
                } else {
                    n = translateByte(n, lineEnd(), separator());
                }
                out.write(n);
                bytes += 1L;
            }
            if (pollAborted() && bytes >= base) {
                fireEvent(new ProgressEvent(this.dispatcher, this.fileName, this.fileSize, flipType, bytes, size));
                base = bytes + bufferSize;
            }
        }
        out.flush();

        fireEvent(new ProgressEvent(this.dispatcher, this.fileName, this.fileSize, flipType, bytes, size));
        return bytes;
    }

    private void prepareDataConnection(String dest, boolean forceNonClearCmds, boolean keepboth) throws ConnectionException {
        if (BaseEvent.mode == 0) {
            if (this.extendedMode) {
                try {
                    executeCommand(messages[28], false, false);
                } catch (ConnectionException e) {
                    this.extendedMode = false;
                    prepareDataConnection(dest, forceNonClearCmds, keepboth);
                }
                if (!this.extendedMode) {
                    return;
                }
                String[] replyMixed = parsePassiveReply(this.lastReply);
                String host = buildHostAddress(replyMixed);
                int port = parsePort(replyMixed);

                this.dataConnection.connect(host, port, this.connectTimeout, this.readTimeout);
                executeCommand(dest, forceNonClearCmds, keepboth);
                return;
            }
            this.dataConnection.listen(this.restartOffset, this.connectTimeout);

            executeCommand(new StringBuffer().append(messages[27]).append(buildPortArgument()).toString(), false, false);

            executeCommand(dest, forceNonClearCmds, keepboth);
        }
        this.dataConnection.accept(this.connectTimeout, this.readTimeout);
    }

    private String buildHostAddress(String[] replyMixed) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(replyMixed[0]).append("").append(replyMixed[1]).append("").append(replyMixed[2]).append("").append(replyMixed[3]);

        return buffer.toString();
    }

    private int parsePort(String[] replyMixed) {
        int port = Integer.parseInt(replyMixed[4]) * 256 + Integer.parseInt(replyMixed[5]);

        return port;
    }

    private String[] parsePassiveReply(String reply) throws ConnectionException {
        int startIndex = reply.indexOf(separatorMarker);
        int endIndex = reply.indexOf(separatorMarker, startIndex + 1);

        if (startIndex == -1) {
            throw new ConnectionException(messages[34]);
        }
        if (endIndex != -1) {
            StringTokenizer replyData = new StringTokenizer(reply.substring(startIndex + 1, endIndex), separatorMarker);

            int count = replyData.countTokens();

            if (count < 6) {
                throw new ConnectionException(messages[34]);
            }

            String[] parts = new String[count];
            int i = 0;
            while (i < parts.length) {
                parts[i] = replyData.nextToken();
                i++;
            }

            return parts;
        }

        throw new ConnectionException(messages[34]);
    }

    private String buildPortArgument() throws ConnectionException {
        byte[] address = null;
        try {
            address = ((SocketConnection)this.controlConnection).getClientSocket().getLocalAddress().getAddress();
        } catch (Exception e) {
            throw new ConnectionException(e.getMessage(), e);
        }

        String str = "";
        int i = 0;

        while (i < address.length) {
            str = new StringBuffer().append(str).append(address[i] & 0xFF).append("").toString();

            i++;
        }

        int port = ((SocketConnection)this.dataConnection).getServerSocket().getLocalPort();
        String portStr = new StringBuffer().append(str).append(Integer.toString(port >> 8 & 0xFF)).append("").append(Integer.toString(port & 0xFF)).toString();

        return portStr;
    }

    private void checkConnected() throws ConnectionException {
        if (!this.controlConnection.isConnected())
            throw new ConnectionException(messages[25]);
    }

    private boolean isMultilineReply(String response) {
        boolean result = false;
        if (response != null) {
            int len = response.length();
            if (len > 3) {
                char ch = response.charAt(3);
                result = ch == '-';
            }
        }
        return result;
    }

    private void readMultiline(StringBuffer buffer) throws IOException {
        String code = buffer.toString().substring(0, 3);
        String separator = new StringBuffer().append(code).append(" ").toString();
        String current = this.controlReader.readLine();
        while (current != null) {
            logLine(current);

            buffer.append(current).append(lineEnd);

            // The reply ends at the line that repeats the code followed by a space.
            if (current.startsWith(separator))
                return;
            current = this.controlReader.readLine();
        }
    }

    private boolean isPositiveReply() {
        return this.lastReply.startsWith(prefixMarker);
    }

    private boolean isErrorReply() {
        boolean result = this.lastReply.startsWith(suffixMarker);
        if (!result && BaseEvent.mode == 0) {
            result = this.lastReply.startsWith(delimiterMarker);
        }
        return result;
    }

    private int translateByte(int b, String sourceCharset, String destCharset) throws IOException {
        if (sourceCharset == null || destCharset == null) {
            return b;
        }

        if (sourceCharset.length() == 0 || destCharset.length() == 0) {
            return b;
        }

        if (sourceCharset.equalsIgnoreCase(destCharset)) {
            return b;
        }

        Integer.toString(b);
        byte[] bytes = new byte[1];
        bytes[0] = (byte)b;
        return new String(bytes, sourceCharset).getBytes(destCharset)[0];
    }
}
