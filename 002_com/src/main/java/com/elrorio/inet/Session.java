/*
 * Runs a command-and-reply control connection over one socket and builds the separate data
 * connections that transfers use. A session can only be made through connect or connectImplicit,
 * which open the socket, may wrap it in TLS at once, set the reply timeout and read the greeting.
 * Each command goes through sendCommand, which writes one terminated line, reads the whole reply,
 * stores it as the last reply and throws InetException on an error reply. pasv and useDataChannel
 * replace the dataConnection field, and the transfer methods open their sockets on whichever
 * connector is current. startTls and logout switch the socket field between the plain socket and
 * its TLS wrapper, so every later call uses the layer chosen last.
 */
package com.elrorio.inet;

import com.elrorio.IoUtils;
import com.elrorio.PathUtils;
import com.elrorio.Preconditions;
import com.elrorio.ThrowableUtil;
import com.elrorio.Timeout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Session {

    private static final int PROT_CLEAR = 4;
    /**
     * Equals 16 (1 shifted left by 4).
     */
    private static final int BUFFER_SIZE = 1<<4;

    public static final int DEFAULT_PORT = 21;
    public static final int NO_FLAGS = 0;
    public static final char PROT_CLEAR2 = 'C';
    public static final char PROT_SAFE = 'S';
    public static final char PROT_ENCRYPTED = 'E';
    /**
     * setProtectionLevel turns passiveMode on only when it is given this character; passiveMode is
     * passed to each data connector built afterwards.
     */
    public static final char PASSIVE_FLAG = 'P';

    /**
     * Appended to every line that sendLine writes. It is computed before the strings table is
     * filled, which works because the two decoding methods are static and need nothing else from
     * the class.
     */
    public static final String LINE_TERMINATOR = decodeString(decodeChars(""));

    /**
     * settings and options refer to the same object, so a change made through one is seen through
     * the other.
     */
    final Connection2 settings;
    private final ProxySettings serverInfo;
    final Connection2 options;
    private final SSLContext sslContext;
    private final String[] cipherSuites;
    /**
     * Package-private so that the connector classes in this package can log through the session's
     * logger.
     */
    final Logger logger;

    /**
     * The layer that commands are written to and replies are read from. It is the TLS wrapper
     * after an implicit connect or startTls, and the plain socket again after logout restores it.
     * A null value means the session is closed.
     */
    private Socket socket;
    /**
     * Set only by startTls, which keeps the unwrapped socket so that logout can switch back to it.
     */
    private Socket plainSocket;
    private Socket sslSocket;
    /**
     * Current data connector. openSocket, pasv and useDataChannel replace it; disconnect sets it
     * to null, after which the transfer methods fail with NullPointerException.
     */
    private SocketOpener dataConnection;

    private boolean passiveMode;
    private boolean extendedMode;
    private boolean ipv6Enabled;
    private String localHost;
    String proxyHost;

    private boolean closeSslSocket;
    private boolean verbose;
    private SessionListener sessionHandler;
    private ResponseLine lastReply;
    /**
     * Package-private values set by setDataTimeout and setBufferSize for the data connectors to
     * read; this class does not use them itself.
     */
    int timeout;
    int maxLength;
    private String pasvAddress;
    private boolean logEnabled;
    private HandshakeCompletedListener handshakeListener;

    /**
     * Opens the control socket in plain form, sets the reply timeout and reads the greeting. Any
     * failure surfaces as InetException.
     */
    public static Session connect(Connection2 settings, ProxySettings serverInfo, SSLContext sslContext, String[] cipherSuites, final Logger logger) throws InetException{
        Session session = new Session(settings, serverInfo, sslContext, cipherSuites, logger);
        session.openSocket(false);
        return session;

    }

    /**
     * Like connect, but wraps the new socket in TLS before the greeting is read, so the greeting
     * already arrives over TLS.
     */
    public static Session connectImplicit(Connection2 settings, ProxySettings serverInfo, SSLContext sslContext, String[] cipherSuites, final Logger logger) throws InetException{
        Session session = new Session(settings, serverInfo, sslContext, cipherSuites, logger);
        session.openSocket(true);
        return session;

    }


    /**
     * The flags are copied from settings once, here. Later changes to settings do not reach an
     * existing session; the setters on this class change them instead.
     */
    private Session(Connection2 settings, ProxySettings serverInfo, SSLContext sslContext, String[] cipherSuites, final Logger logger) {
        this.settings = settings;
        this.serverInfo = serverInfo;
        this.options = settings;
        this.sslContext = sslContext;
        this.cipherSuites = cipherSuites;
        this.logger = logger;
        extendedMode = this.settings.isUtf8Enabled();
        ipv6Enabled = this.settings.isUnicodeEnabled();
        logEnabled = this.settings.isImplicitSsl();
        sessionHandler = this.settings.getProgressListener();
        closeSslSocket = this.settings.isPassiveEnabled();
        handshakeListener = this.settings.getHandshakeListener();
    }

    /**
     * Order matters: the socket is wrapped when the connection is implicit, then the first
     * connector and the timeout are set up, and only then is the greeting read, so the greeting
     * read is bounded by the response timeout. The wrap uses autoClose true, so closing the TLS
     * socket also closes the underlying one. The first connector gets port 0. Its two host
     * arguments are passed in opposite order depending on whether proxyHost is set.
     */
    private void openSocket(boolean isImplicit) throws InetException{
        try {
            socket = serverInfo.openSocket();
            if (isImplicit) {
                socket = wrapWithSsl(socket, true);
            }
            if (proxyHost != null) {
                dataConnection = new SocketConnector2(this, this, settings.getHost(), serverInfo.getHost(), 0, settings.getResponseTimeout(), isImplicit,
                                                      verbose, null);
                this.passiveMode = isImplicit;
                setTimeout(socket);
                readReply();
                return;
            }
            dataConnection = new SocketConnector2(this, this, serverInfo.getHost(), settings.getHost(), 0, settings.getResponseTimeout(), isImplicit,
                                                  verbose, null);
            this.passiveMode = isImplicit;
            setTimeout(socket);
            readReply();

        } catch (Exception e) {
            // Every exception, including an InetException from readReply for an error greeting, is
            // wrapped again here; the message is kept.
            throw new InetException(e.getMessage(), e);
        }
    }

    /**
     * Closes both socket layers and the data connector quietly, then sets them to null so that
     * isClosed reports true. Calling this twice is harmless because the nulls are checked.
     */
    public void disconnect() {
        IoUtils.closeQuietly(socket);
        IoUtils.closeQuietly(plainSocket);
        if (dataConnection != null) {
            dataConnection.close();
        }
        socket = null;
        plainSocket = null;
        dataConnection = null;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isClosed() {
        return socket == null;
    }

    /**
     * Only sendCommand makes this check. sendLine and readReply used directly on a closed session
     * fail with NullPointerException, which is wrapped as InetException.
     */
    private void checkConnected() {
        if (isClosed()) {
            throw new IllegalStateException(strings[39]);
        }
    }

    /**
     * Accepts the text only when the tokenizer counts exactly four tokens in it.
     */
    private boolean isPasvReply(String _pasvReply) {
        int count = new StringTokenizer(_pasvReply.substring(0, _pasvReply.length()), "").countTokens();
        return count == 4;
    }

    public String getLocalHost() {
        return localHost;
    }

    public void setLocalHost(String _localHost) {
        localHost = _localHost;
    }

    /**
     * The flag is stored for connectors built later. It is also pushed to the current connector,
     * but only when that connector is a SocketConnector2.
     */
    public void setVerbose(boolean _verbose) {
        verbose = _verbose;
        if (dataConnection == null || !(dataConnection instanceof SocketConnector2)) {
            return;
        }
        ((SocketConnector2) dataConnection).setValidated(_verbose);
    }

    /**
     * The address is stored only when isPasvReply accepts it. Otherwise the stored value is left
     * unchanged and InetException is thrown.
     */
    public void setPasvAddress(String _pasvAddress) throws InetException {
        if (isPasvReply(_pasvAddress)) {
            pasvAddress = _pasvAddress;
            return;
        }
        throw new InetException(strings[25]);
    }

    public String getPasvAddress() {
        return pasvAddress;
    }

    public HandshakeCompletedListener getHandshakeListener() {
        return handshakeListener;
    }

    public void setHandshakeListener(HandshakeCompletedListener _handshakeListener) {
        handshakeListener = _handshakeListener;
    }

    public boolean isVerbose() {
        return verbose;
    }

    /**
     * The basic command round trip used by nearly every method below. It throws
     * IllegalStateException when the session is closed, and InetException when writing fails or
     * the reply is an error.
     */
    public ResponseLine sendCommand(String _command) throws InetException {
        checkConnected();
        sendLine(_command);
        return readReply();
    }

    public ResponseLine getLastReply() {
        return lastReply;
    }

    /**
     * Encodes with the settings charset when one is set, otherwise with the platform default.
     * Listeners are notified only after the flush succeeds.
     */
    public void sendLine(String _line) throws InetException {
        Preconditions.requireNonNullOnly(_line);
        try {
            OutputStream os = socket.getOutputStream();
            if (settings.getCharset() != null) {
                os.write((_line + LINE_TERMINATOR).getBytes(settings.getCharset()));
            } else {
                os.write((_line + LINE_TERMINATOR).getBytes());
            }
            os.flush();
            settings.notifyListeners(new LabeledNode(settings, _line));
            // A line that starts with the prefix in strings[56] is logged as the fixed message
            // strings[54] instead of its own text; every other line is logged as written.
            if (_line != null && _line.startsWith(strings[56])) {
                logger.info(strings[54]);
            } else {
                logger.info(_line);
            }

        } catch (Exception e) {
            logger.log(Level.WARNING, strings[55], e);
            throw new InetException(e.getMessage(), e);
        }

    }

    /**
     * A fresh reader is built over the socket's input stream on each call. Replies for which
     * isNotReady is true are logged and skipped, so the caller gets the first reply that is ready.
     */
    public ResponseLine readReply() throws InetException {
        try {
            BufferedReader br = null;
            if (settings.getCharset() != null) {
                br = new BufferedReader(new InputStreamReader(socket.getInputStream(), settings.getCharset()));
            } else {
                br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            }
            ResponseLine reply = ResponseLine.read(br);
            while (reply.isNotReady()) {
                logger.info(reply.toString());
                reply = ResponseLine.read(br);
            }
            settings.notifyListeners(new NamedValue4(settings, reply.toString()));
            logger.info(reply.toString());
            // The reply is stored before checkReply runs, so getLastReply still returns an error
            // reply after this method has thrown for it.
            lastReply = reply;
            checkReply(reply);
            return reply;

        } catch (Exception e) {
            // An error reply raised by checkReply is wrapped again here. Its message is still the
            // reply text, and clearSession depends on that.
            throw new InetException(e.getMessage(), e);
        }

    }

    private static void checkReply(ResponseLine reply) throws InetException {
        if (reply.isError()) {
            throw new InetException(reply.toString());
        }
    }

    public boolean isCloseSslSocket() {
        return closeSslSocket;
    }

    public void setCloseSslSocket(boolean closeSslSocket) {
        this.closeSslSocket = closeSslSocket;
    }

    public void setExtendedMode(boolean _extendedMode) {
        extendedMode = _extendedMode;
    }

    public boolean isExtendedMode() {
        return extendedMode;
    }

    public void setIpv6Enabled(boolean _ipv6Enabled) {
        ipv6Enabled = _ipv6Enabled;
    }

    public boolean isIpv6Enabled() {
        return ipv6Enabled;
    }

    public ResponseLine changeWorkingDir(String _workingDir) throws InetException {
        Preconditions.requireNonNullOnly(_workingDir);
        // Each command method below joins a fixed prefix from the strings table to its argument
        // and sends it through sendCommand, so an error reply becomes an InetException.
        return sendCommand(strings[31] + _workingDir);
    }

    public ResponseLine makeDirectory(String _workingDir) throws InetException {
        Preconditions.requireNonNullOnly(_workingDir);
        return sendCommand(strings[18] + _workingDir);
    }

    public void removeDirectory(String _workingDir) throws InetException {
        // Unlike its neighbours, this method does not reject a null argument; a null becomes part
        // of the command text.
        sendCommand(strings[15] + _workingDir);
    }

    public void deleteFile(String _nameFrom) throws InetException {
        Preconditions.requireNonNullOnly(_nameFrom);
        sendCommand(strings[30] + _nameFrom);
    }

    public void abort() throws InetException {
        sendCommand(strings[46]);
    }

    public void rename(String _nameFrom) throws InetException {
        Preconditions.requireNonNullOnly(_nameFrom);
        sendCommand(strings[44] + _nameFrom);
    }

    public void noop() throws InetException {
        sendCommand(strings[9]);
    }

    public void quit() throws InetException {
        try {
            sendCommand(strings[65]);
        } catch (InetException e) {
            // a failing quit command is ignored
        }
    }

    /**
     * First, a reply that starts with one of three prefixes and whose tail splits into four tokens
     * is accepted. Otherwise the method counts matches of the pattern in strings[63]: more than
     * one match rejects the reply, and no match rejects it unless the tokenizer yields exactly
     * eight tokens. Finally, every character of every token must match the pattern in strings[62],
     * or the reply is rejected.
     */
    private boolean isEpsvReply(String reply) {
        if (reply.startsWith(strings[63]) || reply.startsWith(strings[61]) || reply.startsWith(strings[64])) {
            String info = reply.substring(reply.indexOf("") - 3);
            int count = new StringTokenizer(info.substring(0, info.length()), "").countTokens();
            if (count == 4) {
                return true;
            }
        }
        // The pattern is compiled anew on each call; this method is used on host strings as well
        // as on reply text.
        Pattern p = Pattern.compile(strings[63]);
        Matcher m = p.matcher(reply);
        int count = 0;
        while (m.find()) {
            ++count;
        }
        if (count > 1) {
            return false;
        }
        StringTokenizer tokenizer = new StringTokenizer(reply, "", false);
        Vector<String> tokens = new Vector<String>();
        while (tokenizer.hasMoreElements()) {
            tokens.add(tokenizer.nextToken());
        }
        if (count == 0 && tokens.size() != 8) {
            return false;
        }
        p = Pattern.compile(strings[62]);
        for (int i = 0; i < tokens.size(); ++i) {
            String token = tokens.get(i);
            for (int j = 0; j < token.length(); ++j) {
                m = p.matcher(Character.toString(token.charAt(j)));
                if (!m.find()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Works out the local address entry for the listening connector and decides which of two
     * commands announces it. When ipv6Enabled or logEnabled is set, ipv6Enabled is decided again:
     * it stays on only if the entry's name passes isEpsvReply or the server supports strings[49],
     * and the entry also reports isPipeValue.
     */
    private void handleReply() throws InetException {
        HeaderEntry ent = readPasvReply();
        final boolean isEpsv;
        if (ipv6Enabled || logEnabled) {
            isEpsv = isEpsvReply(ent.getName());
            if (isEpsv) {
                logger.fine(strings[50] + ent.getName());
            }
            // This overwrites the field, so the result also decides which parser readPasvReply
            // chooses on the next call.
            ipv6Enabled = (isEpsv || settings.supportsCommand(strings[49])) && ent.isPipeValue();

        }
        if (ipv6Enabled) {
            sendEprt(ent.getValue());
        } else {
            sendPort(ent.getValue());
        }

    }

    private void sendEprt(String _reply) throws InetException {
        try {
            sendCommand(strings[36] + _reply);
        } catch (InetException e) {
            throw e;
        }

    }

    private void sendPort(String _reply) throws InetException {
        try {
            sendCommand(strings[5] + _reply);
        } catch (InetException e) {
            throw e;
        }

    }

    /**
     * Chooses a formatter from the local address length and the current ipv6Enabled flag. A
     * 16-byte address with the flag off throws; any length other than 4 or 16 returns null, and
     * handleReply then fails with NullPointerException.
     */
    private HeaderEntry readPasvReply() throws InetException {
        HeaderEntry ent = null;
        byte[] connectAddressByte = getLocalAddressBytes();
        int byteLength = connectAddressByte.length;
        // 16 bytes is an IPv6 address, 4 bytes an IPv4 address
        if (byteLength == 16 && !ipv6Enabled) {
            throw new InetException(strings[60]);
        }
        if (byteLength == 16 && ipv6Enabled) {
            ent = parseIpv6Reply(connectAddressByte);
        } else if (byteLength == 4 && ipv6Enabled) {
            ent = parseEpsvReply(connectAddressByte);
        } else if (byteLength == 4 && !ipv6Enabled) {
            ent = parseIpv4Reply(connectAddressByte);
        }
        return ent;
    }

    /**
     * Joins the four unsigned octets and splits the listening port into a high and a low byte. For
     * port 5001, p1 is 5001 >> 8 = 19 and p2 is 5001 & 0xFF = 137, since 19 * 256 + 137 = 5001.
     */
    private HeaderEntry parseIpv4Reply(byte[] connectAddressByte) {
        String ipv6Version = "";
        for (int i = 0; i < connectAddressByte.length; ++i) {
            ipv6Version += (connectAddressByte[i] & 0xFF) + "";
        }
        // The cast requires dataConnection to be a ServerSocketAcceptor, which is true only after
        // useDataChannel has installed one.
        int port = ((ServerSocketAcceptor) dataConnection).getLocalPort();
        String p1 = Integer.toString(port >> 8 & 0xFF);
        String p2 = Integer.toString(port & 0xFF);
        String prepVal = ipv6Version + p1 + "" + p2;
        return new HeaderEntry(this, ipv6Version, prepVal, null);
    }

    private HeaderEntry parseEpsvReply(byte[] connectAddressByte) {
        String ipv4Version = "";
        for (int i = 0; i < connectAddressByte.length; ++i) {
            ipv4Version += (connectAddressByte[i] & 0xFF) + "";
        }
        // Drops the final character of the joined octets before the text is used as the address.
        String connectAddress = ipv4Version.substring(0, ipv4Version.length() - 1);
        String prepVal = strings[53] + connectAddress + "" + computePort() + "";
        return new HeaderEntry(this, connectAddress, prepVal, null);
    }

    /**
     * Writes each byte as two lowercase hex digits by adding 256 and dropping the leading digit.
     * For example, byte 0x0A gives 266, which is "10a", which becomes "0a". Bytes are taken in
     * pairs, so a 16-byte address yields eight groups.
     */
    private HeaderEntry parseIpv6Reply(byte[] connectAddressByte) {
        String ipv6Version = "";
        for (int i = 0; i < connectAddressByte.length; i += 2) {
            String next = Integer.toString((connectAddressByte[i] & 0xFF) + 256, 16).substring(1);
            String nextNext = Integer.toString((connectAddressByte[i + 1] & 0xFF) + 256, 16).substring(1);
            ipv6Version += next + nextNext + "";
        }
        String connectAddress = ipv6Version.substring(0, ipv6Version.length() - 1);
        String prepVal = strings[8] + ipv6Version + "" + computePort() + "";
        return new HeaderEntry(this, connectAddress, prepVal, null);
    }

    /**
     * Splits the listening port into two bytes and joins them again, so the result equals the port
     * for any value from 0 to 65535. For example, 50001 gives 195 and 81, and 195 * 256 + 81 =
     * 50001.
     */
    private int computePort() {
        int port = ((ServerSocketAcceptor) dataConnection).getLocalPort();
        String p1 = Integer.toString(port >> 8 & 0xFF);
        String p2 = Integer.toString(port & 0xFF);
        int prevVal = Integer.parseInt(p1) * 256 + Integer.parseInt(p2);
        return prevVal;
    }

    /**
     * The order is required: the old connector is closed first, then the listening connector is
     * installed, and only then does handleReply run, because the address formatters cast
     * dataConnection to ServerSocketAcceptor. The connector takes the passiveMode value in force
     * at this moment.
     */
    public void useDataChannel(RoundRobinCounter roundRobinCounter) throws InetException {
        dataConnection.close();
        dataConnection = new ServerSocketAcceptor(this, roundRobinCounter, passiveMode, sslContext, null);
        handleReply();

    }

    /**
     * An explicitly set local host takes priority. Otherwise the address comes from the local end
     * of the control socket. The result has 4 or 16 bytes for the usual address families, and
     * readPasvReply branches on that length.
     */
    private byte[] getLocalAddressBytes() throws InetException {
        try {
            if (getLocalHost() != null) {
                return InetAddress.getByName(getLocalHost()).getAddress();
            } else {
                return this.socket.getLocalAddress().getAddress();
            }

        } catch (Exception e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    /**
     * Asks the server for an address to connect to and installs an outgoing connector for it. When
     * extendedMode or logEnabled is set, the method first decides whether to use the extended
     * form, from the host string or from server support for strings[28]. A host that matches
     * neither form is first resolved in the background, and the resolved address replaces the host
     * in settings.
     */
    public void pasv(boolean retry) throws InetException {
        if (extendedMode || logEnabled) {
            boolean isEpsvHost = isEpsvReply(settings.getHost());
            final boolean isPasvHost = isPasvReply(settings.getHost());
            if (!isEpsvHost && !isPasvHost) {
                try {
                    // resolve the host in the background, waiting at most one second
                    final HostResolver hostResolver = new HostResolver(this, settings.getHost(), null);
                    final Timeout t = new Timeout(1L * 1000L);
                    hostResolver.start();
                    // The resolver is checked once per millisecond. The elapsed time that gets
                    // logged is the timeout's duration minus its remaining time.
                    while (!t.isExpired()) {
                        Thread.sleep(1);
                        if (hostResolver.resolved) {
                            settings.setHostSecure(hostResolver.address, false);
                            logger.fine(strings[23] + (t.getDuration() - t.getRemaining()) + strings[27] + settings.getHost() + "");
                            break;
                        }
                    }
                    if (!hostResolver.resolved) {
                        String msg = strings[24];
                        if (t.isExpired()) {
                            msg += strings[22];
                        }
                        logger.fine(msg);
                    }
                    // Any exception during resolution is swallowed. The mode decision then goes on
                    // with whatever host settings hold at that point.
                    isEpsvHost = isEpsvReply(settings.getHost());
                } catch (Exception ex) {
                }
            }
            extendedMode = isEpsvHost || settings.supportsCommand(strings[28]);
        }
        ResponseLine reply = null;
        // The command chosen here must match the parsing below: the basic reply is parsed as
        // comma-separated fields, and the extended reply through extractAddress.
        if (!extendedMode) {
            reply = sendCommand(strings[26]);
        } else {
            reply = sendCommand(strings[28]);
        }
        String is = reply.getText();
        String stringA = "";
        int intA = 0;
        if (!extendedMode) {
            // 40 and 41 are the character codes for opening and closing parentheses. A reply
            // without an opening parenthesis must split into exactly six tokens, or InetException
            // is thrown.
            if (is.indexOf(40) == -1) {
                int countTkns = new StringTokenizer(is, "").countTokens();
                if (countTkns != 6) {
                    throw new InetException(strings[29]);
                }
            } else {
                is = is.substring(is.indexOf(40) + 1, is.indexOf(41));
            }
            // A preset pasvAddress replaces the host given in the reply. The first four comma
            // fields are then skipped, so only the two port fields remain.
            if (PathUtils.isNotEmpty(pasvAddress)) {
                if (isPasvReply(pasvAddress)) {
                    stringA = pasvAddress;
                } else {
                    throw new InetException(strings[25]);
                }
                for (int i = 0; i < 4; ++i) {
                    is = is.substring(is.indexOf(',') + 1, is.length());
                }
            } else {
                for (int i = 0; i < 4; ++i) {
                    stringA += is.substring(0, is.indexOf(','));
                    is = is.substring(is.indexOf(',') + 1, is.length());
                    if (i != 3) {
                        stringA += "";
                    }
                }
            }
            // The port is the fifth field times 256 plus the sixth. For "192,168,1,2,19,137", that
            // is 19 * 256 + 137 = 5001.
            intA = 256 * Integer.parseInt(is.substring(0, is.indexOf(',')))
                   + Integer.parseInt(is.substring(is.indexOf(',') + 1, is.length()));
        } else {
            // In extended mode the host is always the control socket's remote address; only the
            // port comes from the reply.
            stringA = socket.getInetAddress().getHostAddress();
            intA = Integer.parseInt(extractAddress(is));
        }
        // The connector argument order depends on proxyHost, matching openSocket. When serverInfo
        // names a proxy, its host, port, user, password and domain are also passed on.
        if (proxyHost != null) {
            if (this.serverInfo.getProxyHost() == null) {
                dataConnection = new SocketConnector2(this, this, settings.getHost(), stringA, intA, settings.getResponseTimeout(),
                                                      this.passiveMode, verbose, null);
            } else {
                dataConnection = new SocketConnector2(this, this, settings.getHost(), stringA, intA, settings.getResponseTimeout(),
                                                      this.passiveMode, verbose, this.serverInfo.getProxyHost(), this.serverInfo.getProxyPort(),
                                                      this.serverInfo.getProxyUser(), this.serverInfo.getProxyPassword(),
                                                      this.serverInfo.getProxyDomain(), null);
            }
            return;
        }
        if (this.serverInfo.getProxyHost() == null) {
            dataConnection = new SocketConnector2(this, this, stringA, settings.getHost(), intA, settings.getResponseTimeout(), this.passiveMode,
                                                  verbose, null);
        } else {
            dataConnection = new SocketConnector2(this, this, stringA, settings.getHost(), intA, settings.getResponseTimeout(), this.passiveMode,
                                                  verbose, this.serverInfo.getProxyHost(), this.serverInfo.getProxyPort(),
                                                  this.serverInfo.getProxyUser(), this.serverInfo.getProxyPassword(),
                                                  this.serverInfo.getProxyDomain(), null);
        }
    }

    public void makeNamed(String fileName) throws InetException {
        Preconditions.requireNonNullOnly(fileName);
        sendCommand(strings[34] + fileName);
    }

    public void allocate(String s) throws InetException {
        Preconditions.requireNonNullOnly(s);
        sendCommand(strings[12] + s);
    }

    public void setProtection(char s) throws InetException {
        sendCommand(strings[10] + s);
    }

    public void setMaxSize(int size) throws InetException {
        sendCommand(strings[37] + size);
    }

    public void setPortRange(int portMin, int portMax) throws InetException {
        // The command text is the minimum, then the separator in strings[38], then the maximum,
        // all after the prefix in strings[37].
        sendCommand(strings[37] + portMin + strings[38] + portMax);
    }

    public void setOption(String option) throws InetException {
        sendCommand(strings[47] + option);
    }

    /**
     * The data commands below do not go through sendCommand. The command text goes to the current
     * connector's open, which returns the socket, so a pasv or useDataChannel call must come
     * first.
     */
    public Socket retrieve(String fileName) throws InetException {
        Preconditions.requireNonNull(fileName, strings[3]);
        return dataConnection.open(strings[2] + fileName);
    }

    public Socket store(String fileName) throws InetException {
        Preconditions.requireNonNull(fileName, strings[3]);
        return dataConnection.open(strings[58] + fileName);
    }

    /**
     * A null filter sends the plain command in strings[52]; any other value is appended to the
     * prefix in strings[51].
     */
    public Socket listNames(String filter) throws InetException {
        if (filter != null) {
            return dataConnection.open(strings[51] + filter);
        } else {
            return dataConnection.open(strings[52]);
        }

    }


    public Socket append(String fileName) throws InetException {
        return dataConnection.open(strings[4] + fileName);
    }

    /**
     * The password is sent only after the user command's reply was not an error, because
     * sendCommand throws before the second line is written.
     */
    public void login(String name, String password) throws InetException {
        Preconditions.requireNonNullOnly(name);
        Preconditions.requireNonNullOnly(password);
        sendCommand(strings[33] + name);
        sendCommand(strings[32] + password);

    }

    public void clear() throws InetException {
        sendCommand(strings[11]);
    }

    public void setType(String _type) throws InetException {
        Preconditions.requireNonNullOnly(_type);
        sendCommand(strings[6] + _type);
    }

    public void setStructure(String _type) throws InetException {
        Preconditions.requireNonNullOnly(_type);
        sendCommand(strings[0] + _type);
    }

    public void setMode(String _mode) throws InetException {
        Preconditions.requireNonNullOnly(_mode);
        sendCommand(strings[45] + _mode);
    }

    public String getSystemType() throws InetException {
        return sendCommand(strings[43]).getText();
    }

    /**
     * The name must not be null. A space and the name are added only when the name is not empty,
     * so an empty name sends the bare command.
     */
    public Socket list(String fileName) throws InetException {
        Preconditions.requireNonNullOnly(fileName);
        String retVal = strings[1];
        retVal += (fileName != null && fileName.length() > 0 ? " " + fileName : "");
        return dataConnection.open(retVal);
    }

    /**
     * Follows the same rule as list: an empty filter sends the bare command, and a null filter is
     * rejected.
     */
    public Socket nlst(String filter) throws InetException {
        Preconditions.requireNonNullOnly(filter);
        String retVal = strings[48];
        retVal += (filter.length() > 0 ? (" " + filter) : "");
        return dataConnection.open(retVal);
    }

    public String getWorkingDirectory() throws InetException {
        return sendCommand(strings[7]).getText();
    }

    public String getFeatures() throws InetException {
        return sendCommand(strings[42]).getText();
    }

    public String getFileSize(String fileName) throws InetException {
        return sendCommand(strings[59] + fileName).getText();
    }

    public String getModTime(String fileName) throws InetException {
        return sendCommand(strings[20] + fileName).getText();
    }

    public ResponseLine getStatus() throws InetException {
        return sendCommand(strings[19]);
    }

    /**
     * The command must succeed before the wrap, because an error reply throws and leaves the
     * socket unchanged. The wrap uses autoClose false, so closing the TLS layer later keeps the
     * plain socket open for closeSslAndRestore.
     */
    public void startTls(String name) throws InetException {
        sendCommand(strings[57] + name);
        plainSocket = this.socket;
        this.socket = wrapWithSsl(this.socket, false);
    }

    private String extractAddress(String _address) throws InetException {
        int countTknsEnd = 0;
        int countTknsBegin = 0;
        if (_address.indexOf("") != -1) {
            countTknsBegin = _address.indexOf("");
            countTknsEnd = _address.indexOf("");
        } else if (_address.indexOf("") != -1) {
            countTknsBegin = _address.indexOf("");
            countTknsEnd = _address.length();
        } else {
            throw new InetException(strings[14]);
        }
        _address = _address.substring(countTknsBegin + 1, countTknsEnd);
        StringTokenizer _st = new StringTokenizer(_address.substring(0, _address.length()), "");
        return _st.nextToken();
    }

    /**
     * The TLS layer is made in client mode, using the remote host address and port of the
     * underlying socket. Cipher suites and the handshake listener are applied only when set. The
     * session handler receives the TLS session only if it has none yet, and asking the socket for
     * its session makes the handshake run if it has not already.
     */
    private Socket wrapWithSsl(Socket plainSocket, boolean isAutoClose) throws InetException {
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        String socketHost = plainSocket.getInetAddress().getHostAddress();
        int socketPort = plainSocket.getPort();
        try {
            SSLSocket socket = (SSLSocket) sslSocketFactory.createSocket(plainSocket, socketHost, socketPort, isAutoClose);
            socket.setUseClientMode(true);
            if (cipherSuites != null) {
                socket.setEnabledCipherSuites(cipherSuites);
            }
            if (handshakeListener != null) {
                socket.addHandshakeCompletedListener(handshakeListener);
            }
            if (sessionHandler != null && !sessionHandler.isSessionSet()) {
                sessionHandler.setSession(socket.getSession());
            }
            return socket;
        } catch (IOException e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    /**
     * The logout reply must not be an error; only then is the TLS layer dropped and the plain
     * socket restored.
     */
    public void logout() throws InetException {
        sendCommand(strings[13]);
        closeSslAndRestore();
    }

    /**
     * The TLS socket is closed only when closeSslSocket is set. The plain socket is restored
     * whenever startTls saved one, and the TLS socket is first recorded in sslSocket.
     */
    private void closeSslAndRestore() throws InetException {
        if (closeSslSocket && socket instanceof SSLSocket) {
            try {
                socket.close();
            } catch (Exception e) {
                throw new InetException(e.getMessage());
            }
        }
        if (plainSocket != null) {
            try {
                markSslSocket();
                socket = plainSocket;
            } catch (Exception e) {
                throw new InetException(e.getMessage(), e);
            }
        }
    }

    /**
     * Records the current socket in sslSocket only if it is a TLS socket; a plain socket leaves
     * the field as it was.
     */
    private void markSslSocket() {
        if (socket instanceof SSLSocket) {
            sslSocket = socket;
        }
    }

    /**
     * An error reply whose text starts with strings[16] is accepted silently. This works because
     * readReply keeps the reply text as the exception message.
     */
    public void clearSession() throws InetException {
        try {
            sendCommand(strings[17]);
        } catch (InetException e) {
            if (!e.getMessage().startsWith(strings[16])) {
                throw e;
            }
        }
    }

    /**
     * The command is sent first; passiveMode changes only after it succeeds, and only the
     * PASSIVE_FLAG character turns it on.
     */
    public void setProtectionLevel(char _protLevel) throws InetException {
        sendCommand(strings[21] + _protLevel);
        this.passiveMode = _protLevel == PASSIVE_FLAG;
    }

    /**
     * The same response timeout from settings is used for the control socket and for any socket a
     * helper passes through enableTimeout.
     */
    private void setTimeout(Socket socket) throws InetException {
        try {
            socket.setSoTimeout(settings.getResponseTimeout());
        } catch (Exception e) {
            throw new InetException(e.getMessage(), e);
        }
    }

    public void setDataTimeout(int _timeout) {
        this.timeout = _timeout;
    }

    public void setBufferSize(int _size) {
        this.maxLength = _size;
    }

    public Socket machineList(String path) throws InetException {
        String _path = strings[35];
        // A null path throws NullPointerException here. An empty path sends the bare command.
        _path += (path.length() > 0 ? " " + path : "");
        return dataConnection.open(_path);
    }

    // Members under the names the helper classes of the session call them.

    static Session open(Connection2 settings, ProxySettings serverInfo, SSLContext sslContext, String[] cipherSuites, Logger logger) throws InetException {
        return connect(settings, serverInfo, sslContext, cipherSuites, logger);
    }

    static Session createSecure(Connection2 settings, ProxySettings serverInfo, SSLContext sslContext, String[] cipherSuites, Logger logger) throws InetException {
        return connectImplicit(settings, serverInfo, sslContext, cipherSuites, logger);
    }

    /**
     * Each alias below calls the matching public or private method directly and adds no behaviour
     * of its own.
     */
    ResponseLine prepare(String command) throws InetException {
        return sendCommand(command);
    }

    void enableTimeout(Socket socket) throws InetException {
        setTimeout(socket);
    }

    Socket enableSsl(Socket socket, boolean autoClose) throws InetException {
        return wrapWithSsl(socket, autoClose);
    }

    void applySsl(SSLSocket socket) {
        // The control socket must already be a TLS socket, because the cast in cacheSession sits
        // outside its try block.
        cacheSession(socket);
    }

    static void configureSslSocket(Session session, SSLSocket socket) {
        session.cacheSession(socket);
    }

    void release() {
        markSslSocket();
    }

    void finishCommand() {
        markSslSocket();
    }

    void setText(String command) throws InetException {
        sendCommand(command);
    }

    ResponseLine getText() {
        return getLastReply();
    }

    ResponseLine execute(String command) throws InetException {
        return sendCommand(command);
    }

    /**
     * sendRequest and sendLocation send the same two commands as login, one at a time, without
     * login's null checks.
     */
    ResponseLine sendRequest(String user) throws InetException {
        return sendCommand(strings[33] + user);
    }

    ResponseLine sendLocation(String password) throws InetException {
        return sendCommand(strings[32] + password);
    }

    ResponseLine sendCookie(String account) throws InetException {
        // The prefix for this command comes from FtpClient.MESSAGES, not from this class's strings
        // table.
        return sendCommand(FtpClient.MESSAGES[7] + account);
    }

    /**
     * The second command is sent only if the first one's reply is not an error.
     */
    public void rename(String nameFrom, String nameTo) throws InetException {
        rename(nameFrom);
        makeNamed(nameTo);
    }

    public Socket storeUnique(String fileName) throws InetException {
        Preconditions.requireNonNullOnly(fileName);
        // Like retrieve and store, this goes straight to the current connector, with its prefix
        // taken from FtpClient.MESSAGES.
        return dataConnection.open(FtpClient.MESSAGES[64] + fileName);
    }

    SessionListener getDataSecurity() {
        return getSessionHandler();
    }

    SessionListener getProtectionSettings() {
        return getSessionHandler();
    }

    void completeSetup() throws InetException {
        clearSession();
    }

    void negotiateProtection() throws InetException {
        clearSession();
    }

    void setDataProtection(char level) throws InetException {
        setProtectionLevel(level);
    }

    public SessionListener getSessionHandler() {
        return sessionHandler;
    }

    public void setSessionHandler(SessionListener _sessionHandler) {
        this.sessionHandler = _sessionHandler;
    }

    // Stores the control connection's SSL session in the session cache under the
    // data socket's address and port, so the data connection can reuse it.
    private void cacheSession(SSLSocket plainSocket) {
        // This cast runs before the try block, so a control socket that is not a TLS socket raises
        // ClassCastException to the caller instead of being logged.
        SSLSocket s = (SSLSocket) socket;
        String host = ((InetSocketAddress) plainSocket.getRemoteSocketAddress()).getAddress().getHostAddress();
        int port = plainSocket.getPort();
        // The key is the data socket's remote host address joined to its port, lowercased at the
        // point of insertion.
        final String cacheKey = host + "" + port;
        try {
            SSLSession session = s.getSession();
            SSLSessionContext ctx = session.getSessionContext();
            Field cacheField = ctx.getClass().getDeclaredField(strings[41]);
            cacheField.setAccessible(true);
            Object cache = cacheField.get(ctx);
            Method method = cache.getClass().getDeclaredMethod(strings[40], Object.class, Object.class);
            method.setAccessible(true);
            // The session object stored is the control connection's own session, so the data
            // connection's lookup by host and port finds that same session.
            method.invoke(cache, cacheKey.toLowerCase(), session);
        } catch (Exception e) {
            // A reflection failure is logged at info level and the method returns normally, so the
            // caller goes on without a cached session.
            logger.info(ThrowableUtil.stackTraceToString(e));
        }

    }

    /**
     * Works on the fresh copy that toCharArray returns. A single-character input is XORed with 33;
     * longer inputs are returned unchanged.
     */
    private static char[] decodeChars(String encoded) {
        char[] aux = encoded.toCharArray();
        if (aux.length == 1) {
            aux[0] ^= 33;
        }
        return aux;
    }

    /**
     * XORs each character in place with a key that cycles through five values by position. For
     * example, the character at index 7 uses 7 % 5 = 2, which is key 103. The result is interned.
     */
    private static String decodeString(char[] array) {
        for (int i = 0, len = array.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;

                case 1:
                    key = 98;
                    break;

                case 2:
                    key = 103;
                    break;

                case 3:
                    key = 111;
                    break;

                default:
                    key = 33;
                    break;
            }
            array[i] ^= key;
        }
        return new String(array).intern();
    }

    /**
     * Has 66 entries, indexed 0 to 65. They are filled once when the class loads, and every
     * command prefix and message above is read from this table.
     */
    static final String[] strings;
    static {
        strings = new String[65+1];
        strings[0] = decodeString(decodeChars(""));
        strings[1] = decodeString(decodeChars(""));
        strings[2] = decodeString(decodeChars(""));
        strings[3] = decodeString(decodeChars(""));
        strings[4] = decodeString(decodeChars(""));
        strings[5] = decodeString(decodeChars(""));
        strings[6] = decodeString(decodeChars(""));
        strings[7] = decodeString(decodeChars(""));
        strings[8] = decodeString(decodeChars(""));
        strings[9] = decodeString(decodeChars(""));
        strings[10] = decodeString(decodeChars(""));
        strings[11] = decodeString(decodeChars(""));
        strings[12] = decodeString(decodeChars(""));
        strings[13] = decodeString(decodeChars(""));
        strings[14] = decodeString(decodeChars(""));
        strings[15] = decodeString(decodeChars(""));
        strings[16] = decodeString(decodeChars(""));
        strings[17] = decodeString(decodeChars(""));
        strings[18] = decodeString(decodeChars(""));
        strings[19] = decodeString(decodeChars(""));
        strings[20] = decodeString(decodeChars(""));
        strings[21] = decodeString(decodeChars(""));
        strings[22] = decodeString(decodeChars(""));
        strings[23] = decodeString(decodeChars(""));
        strings[24] = decodeString(decodeChars(""));
        strings[25] = decodeString(decodeChars(""));
        strings[26] = decodeString(decodeChars(""));
        strings[27] = decodeString(decodeChars(""));
        strings[28] = decodeString(decodeChars(""));
        strings[29] = decodeString(decodeChars(""));
        strings[30] = decodeString(decodeChars(""));
        strings[31] = decodeString(decodeChars(""));
        strings[32] = decodeString(decodeChars(""));
        strings[33] = decodeString(decodeChars(""));
        strings[34] = decodeString(decodeChars(""));
        strings[35] = decodeString(decodeChars(""));
        strings[36] = decodeString(decodeChars(""));
        strings[37] = decodeString(decodeChars(""));
        strings[38] = decodeString(decodeChars(""));
        strings[39] = decodeString(decodeChars(""));
        strings[40] = decodeString(decodeChars(""));
        strings[41] = decodeString(decodeChars(""));
        strings[42] = decodeString(decodeChars(""));
        strings[43] = decodeString(decodeChars(""));
        strings[44] = decodeString(decodeChars(""));
        strings[45] = decodeString(decodeChars(""));
        strings[46] = decodeString(decodeChars(""));
        strings[47] = decodeString(decodeChars(""));
        strings[48] = decodeString(decodeChars(""));
        strings[49] = decodeString(decodeChars(""));
        strings[50] = decodeString(decodeChars(""));
        strings[51] = decodeString(decodeChars(""));
        strings[52] = decodeString(decodeChars(""));
        strings[53] = decodeString(decodeChars(""));
        strings[54] = decodeString(decodeChars(""));
        strings[55] = decodeString(decodeChars(""));
        strings[56] = decodeString(decodeChars(""));
        strings[57] = decodeString(decodeChars(""));
        strings[58] = decodeString(decodeChars(""));
        strings[59] = decodeString(decodeChars(""));
        strings[60] = decodeString(decodeChars(""));
        strings[61] = decodeString(decodeChars(""));
        strings[62] = decodeString(decodeChars(""));
        strings[63] = decodeString(decodeChars(""));
        strings[64] = decodeString(decodeChars(""));
        strings[65] = decodeString(decodeChars(""));
    }

}
