package com.elrorio.ftpapplet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

public class ConnectionSettings extends DefaultMutableTreeNode {

    private static final String defaultProtocol;
    private static final int defaultPort = 21;
    private static final int defaultSocksPort = 1080;
    private static final String defaultDirectory;
    private static final String defaultEncoding;
    private String siteName;
    private String host;
    private int port;
    private String protocol;
    private boolean anonymous;
    private boolean sslEnabled;
    private String username;
    private String password;
    private String keyFile;
    private String passphrase;
    private String privateKeyPath;
    private String knownHosts;
    private boolean trustAllHosts;
    private boolean secure;
    private boolean useSsl;
    private boolean passiveMode;
    private Set<String> filters;
    private CertificateInfo transferOptions;
    private boolean autoConnect;
    private String startDirectory;
    private int socksPort;
    private String initialDirectory;
    private String proxyHost;
    private String proxyUser;
    private String proxyPassword;
    private boolean useProxy;
    private boolean root;
    private String description;
    private String remarks;
    private boolean cacheListing;
    private String keyAlgorithm;
    private boolean sendKeepAlive;
    private boolean strictHostKey;
    private boolean compressed;
    private String encoding;
    private boolean asciiMode;
    private boolean recursive;
    private boolean followLinks;
    private String dateFormat;
    private long idleTimeout;
    private long dataTimeout;
    private boolean retryOnFailure;
    private boolean logTransfers;
    private boolean preserveTimestamps;
    private String displayName;
    private String iconName;
    private boolean visible;
    private boolean verbose;
    private String sessionId;
    private String clientId;
    private String remotePath;
    private String localPath;
    private boolean overwrite;
    private String listFormat;
    private boolean resumeSupported;
    private boolean ignoreCase;
    private String serverBanner;
    private boolean autoDetect;
    private boolean validated = false;
    private String sourcePath = null;
    private String targetPath = null;
    private String sourceName = null;
    private String targetName = null;
    private boolean caseSensitive = false;
    private boolean readOnly = false;
    private String shortcut = null;
    private String alias = null;
    public static Comparator<ConnectionSettings> comparator;
    public static boolean verified = false;
    public static boolean FLAG, controlFlag, enableActions, flowFlag, loopGuard;
    private static final String[] constants;

    static {
        String[] tempConstants = new String[9];
        defaultDirectory = maskToString(toXorKeyChars(""));
        defaultProtocol = maskToString(toXorKeyChars(""));
        defaultEncoding = maskToString(toXorKeyChars(""));
        tempConstants[0] = maskToString(toXorKeyChars(""));
        tempConstants[1] = maskToString(toXorKeyChars(""));
        tempConstants[2] = maskToString(toXorKeyChars(""));
        tempConstants[3] = maskToString(toXorKeyChars(""));
        tempConstants[4] = maskToString(toXorKeyChars(""));
        tempConstants[5] = maskToString(toXorKeyChars(""));
        tempConstants[6] = maskToString(toXorKeyChars(""));
        tempConstants[7] = maskToString(toXorKeyChars(""));
        tempConstants[8] = maskToString(toXorKeyChars(""));
        constants = tempConstants;
        comparator = new NameComparator();
    }

    public ConnectionSettings(String siteName, String host, int port, String protocol, boolean anonymous, boolean sslEnabled, String username, String password, String keyFile, String passphrase, String privateKeyPath, String knownHosts, boolean trustAllHosts, boolean useSsl, boolean secure, boolean passiveMode, Set<String> filters, CertificateInfo transferOptions, boolean autoConnect, String startDirectory, int socksPort, String initialDirectory, String proxyHost, String proxyUser, String proxyPassword, boolean useProxy, boolean root, String description, String remarks, boolean cacheListing, String keyAlgorithm, boolean sendKeepAlive, boolean strictHostKey, boolean compressed, String encoding, boolean asciiMode, boolean recursive, boolean followLinks, String dateFormat, long idleTimeout, long dataTimeout, boolean retryOnFailure, boolean logTransfers, boolean preserveTimestamps, String remotePath, String localPath, boolean overwrite, String listFormat, boolean resumeSupported, boolean ignoreCase, String serverBanner, boolean autoDetect, String displayName, String iconName, boolean visible, boolean verbose, String sessionId, String clientId) {
        this.siteName = siteName;
        this.host = host;
        this.port = port;
        this.protocol = protocol;
        this.anonymous = anonymous;
        this.sslEnabled = sslEnabled;
        this.username = username;
        this.password = password;
        this.keyFile = keyFile;
        this.passphrase = passphrase;
        this.privateKeyPath = privateKeyPath;
        this.secure = secure;
        this.knownHosts = knownHosts;
        this.trustAllHosts = trustAllHosts;
        this.useSsl = useSsl;
        this.passiveMode = passiveMode;
        this.filters = filters;
        this.transferOptions = transferOptions;
        this.autoConnect = autoConnect;
        this.startDirectory = startDirectory;
        this.socksPort = socksPort;
        this.initialDirectory = initialDirectory;
        this.proxyHost = proxyHost;
        this.proxyUser = proxyUser;
        this.proxyPassword = proxyPassword;
        this.useProxy = useProxy;
        this.root = root;
        this.description = description;
        this.remarks = remarks;
        this.cacheListing = cacheListing;
        this.keyAlgorithm = keyAlgorithm;
        this.sendKeepAlive = sendKeepAlive;
        this.strictHostKey = strictHostKey;
        this.compressed = compressed;
        this.encoding = encoding;
        this.asciiMode = asciiMode;
        this.recursive = recursive;
        this.followLinks = followLinks;
        this.dateFormat = dateFormat;
        this.idleTimeout = idleTimeout;
        this.dataTimeout = dataTimeout;
        this.retryOnFailure = retryOnFailure;
        this.logTransfers = logTransfers;
        this.preserveTimestamps = preserveTimestamps;
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.overwrite = overwrite;
        this.listFormat = listFormat;
        this.resumeSupported = resumeSupported;
        this.ignoreCase = ignoreCase;
        this.serverBanner = serverBanner;
        this.autoDetect = autoDetect;
        this.displayName = displayName;
        this.iconName = iconName;
        this.visible = visible;
        this.verbose = verbose;
        this.sessionId = sessionId;
        this.clientId = clientId;

        if (ConnectionSettings.verified) {
            int temp = Message.tally;
            temp++;
            Message.tally = temp;
        }
    }

    public ConnectionSettings(String siteName) {
        this(siteName,
                null,
                defaultPort,
                defaultProtocol,
                true,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                true,
                false,
                false,
                false,
                new HashSet<String>(),
                null,
                false,
                null,
                defaultSocksPort,
                defaultDirectory,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                true,
                null,
                true,
                false,
                false,
                defaultEncoding,
                false,
                false,
                false,
                constants[0],
                45000000L,
                45000000L,
                true,
                false,
                false,
                null,
                null,
                false,
                null,
                false,
                false,
                null,
                false,
                ValueFormatter.format(com.elrorio.filetransfer.TransferDefaults.DISPLAY_NAME),
                com.elrorio.filetransfer.TransferDefaults.ICON_NAME.toString(),
                true,
                false,
                null,
                null
        );
    }

    public ConnectionSettings() {
        this(constants[8]);
    }

    public ConnectionSettings(ConnectionSettings source) {
        this(source.siteName, source.host, source.port, source.protocol, source.anonymous, source.sslEnabled, source.username, source.password, source.keyFile, source.passphrase, source.privateKeyPath, source.knownHosts, source.trustAllHosts, source.useSsl, source.secure, source.passiveMode, source.filters, source.transferOptions, source.autoConnect, source.startDirectory, source.socksPort, source.initialDirectory, source.proxyHost, source.proxyUser, source.proxyPassword, source.useProxy, source.root, source.description, source.remarks, source.cacheListing, source.keyAlgorithm, source.sendKeepAlive, source.strictHostKey, source.compressed, source.encoding, source.asciiMode, source.recursive, source.followLinks, source.dateFormat, source.idleTimeout, source.dataTimeout, source.retryOnFailure, source.logTransfers, source.preserveTimestamps, source.remotePath, source.localPath, source.overwrite, source.listFormat, source.resumeSupported, source.ignoreCase, source.serverBanner, source.autoDetect, source.displayName, source.iconName, source.visible, source.verbose, source.sessionId, source.clientId);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setAutoDetect(boolean autoDetect) {
        this.autoDetect = autoDetect;
    }

    public boolean isAutoDetect() {
        return autoDetect;
    }

    public String getServerBanner() {
        return serverBanner;
    }

    public void setServerBanner(String banner) {
        this.serverBanner = banner;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setLogTransfers(boolean logTransfers) {
        this.logTransfers = logTransfers;
    }

    public boolean isLogTransfers() {
        return logTransfers;
    }

    public void setPreserveTimestamps(boolean preserveTimestamps) {
        this.preserveTimestamps = preserveTimestamps;
    }

    public boolean isPreserveTimestamps() {
        return preserveTimestamps;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setListFormat(String format) {
        this.listFormat = format;
    }

    public String getListFormat() {
        return listFormat;
    }

    public void setResumeSupported(boolean resumeSupported) {
        this.resumeSupported = resumeSupported;
    }

    public boolean isResumeSupported() {
        return resumeSupported;
    }

    public void setAsciiMode(boolean asciiMode) {
        this.asciiMode = asciiMode;
    }

    public boolean isAsciiMode() {
        return asciiMode;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }

    public boolean isSendKeepAlive() {
        return sendKeepAlive;
    }

    public void setSendKeepAlive(boolean sendKeepAlive) {
        this.sendKeepAlive = sendKeepAlive;
    }

    public boolean isStrictHostKey() {
        return strictHostKey;
    }

    public void setStrictHostKey(boolean strictHostKey) {
        this.strictHostKey = strictHostKey;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public ConnectionSettings(ConfigSettings config) {
        this(config.getEmail() != null ? constants[8] : "", config.getEmail(), config.getPort(), config.hasLocalDir() ? config.getLocalDir() : defaultProtocol, config.isLocalFilter(), config.hasAltPassword(), config.getSender(), config.getAltPassword(), config.getPassword(), config.getRootDir(), config.getReplyTo(), config.getSmtpServer(), config.isRetryOnTimeout(), config.isOverwrite(), config.isKeepAlive(), false, new HashSet<String>(), null, config.hasHostKey(), config.getHostKey(), config.getSocksPort(), config.getHost(), config.getFileMask(), config.getPrivateKeyPath(), config.getCertificatePath(), config.getEmail() != null, false, config.getSubject(), config.getAccountName(), config.isMultiThreaded(), "", config.isPassive(), config.isBinaryMode(), config.isRecursive(), config.getRemoteDir(), config.isAnonymous(), config.isVerbose(), config.isProxyEnabled(), constants[0], 45000000L, 45000000L, true, config.isCompressed(), config.isSecureData(), config.getSslKeyPassword(), config.getTimeZone(), config.isSkipErrors(), config.getUsername(), config.isStrictHost(), config.isSslEnabled(), config.getSslKeyStore(), config.isAutoReconnect(), config.getProxyHost(), config.getProxyUser(), config.isLogging(), config.isUseProxy(), config.getProxyPassword(), config.getCharset());
        if (Message.tally != 0) {
            ConnectionSettings.verified = !ConnectionSettings.verified;
        }
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKeyFile() {
        return keyFile;
    }

    public void setKeyFile(String keyFile) {
        this.keyFile = keyFile;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getPrivateKeyPath() {
        return privateKeyPath;
    }

    public void setPrivateKeyPath(String privateKeyPath) {
        this.privateKeyPath = privateKeyPath;
    }

    public String getKnownHosts() {
        return knownHosts;
    }

    public void setKnownHosts(String knownHosts) {
        this.knownHosts = knownHosts;
    }

    public boolean isTrustAllHosts() {
        return trustAllHosts;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isRecursive() {
        return this.recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public boolean isFollowLinks() {
        return followLinks;
    }

    public void setFollowLinks(boolean followLinks) {
        this.followLinks = followLinks;
    }

    public void setTrustAllHosts(boolean trustAllHosts) {
        this.trustAllHosts = trustAllHosts;
    }

    public boolean isUseSsl() {
        return useSsl;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    public boolean isPassiveMode() {
        return passiveMode;
    }

    public void setPassiveMode(boolean passiveMode) {
        this.passiveMode = passiveMode;
    }

    public Set<String> getFilters() {
        return filters;
    }

    public void setFilters(Set<String> filters) {
        this.filters = filters;
    }

    public void parseFilters(String line) {
        boolean verbose = ConnectionSettings.verified;
        String[] tokens = line.split("");
        filters = new HashSet<String>();
        String[] items = tokens;
        int len = items.length;
        int i = 0;
        while (i < len) {
            String item = items[i];
            filters.add(item.trim());
            i++;
            if (verbose) {
                break;
            }
        }
    }

    public String joinFilters() {
        boolean verbose = ConnectionSettings.verified;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        Iterator<String> iterator = filters.iterator();
        while (iterator.hasNext()) {
            if (count++ > 0) {
                sb.append(constants[7]);
            }
            sb.append(iterator.next());
            if (verbose) {
                break;
            }
        }
        return sb.toString();
    }

    public void addFilter(String filter) {
        filters.add(filter);
    }

    public CertificateInfo getTransferOptions() {
        return transferOptions;
    }

    public void setTransferOptions(CertificateInfo transferOptions) {
        this.transferOptions = transferOptions;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public String getStartDirectory() {
        return startDirectory;
    }

    public void setStartDirectory(String startDirectory) {
        this.startDirectory = startDirectory;
    }

    public int getSocksPort() {
        return socksPort;
    }

    public void setSocksPort(int socksPort) {
        this.socksPort = socksPort;
    }

    public String getInitialDirectory() {
        return initialDirectory;
    }

    public void setInitialDirectory(String initialDirectory) {
        this.initialDirectory = initialDirectory;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isCacheListing() {
        return cacheListing;
    }

    public void setCacheListing(boolean cacheListing) {
        this.cacheListing = cacheListing;
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public long getIdleTimeout() {
        return idleTimeout;
    }

    public void setIdleTimeout(long idleTimeout) {
        this.idleTimeout = idleTimeout;
    }

    public long getDataTimeout() {
        return dataTimeout;
    }

    public void setDataTimeout(long dataTimeout) {
        this.dataTimeout = dataTimeout;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public void setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public boolean matches(ConnectionSettings other) {
        return siteName != null && siteName.equals(other.siteName) && host != null && host.equals(other.host) && port == other.port && protocol != null && protocol.equals(other.protocol);
    }

    @Override
    public String toString() {
        return siteName;
    }

    public boolean isValid() {
        boolean valid = false;
        if ((protocol.equals(constants[3]) || protocol.equals(defaultProtocol) || protocol.equals(constants[2]) || protocol.equals(constants[4]) || protocol.equals(constants[1]) || protocol.equals(constants[6]) || protocol.equals(constants[5])) && validated && sourcePath != null && !sourcePath.trim().isEmpty() && targetPath != null && !targetPath.trim().isEmpty() && sourceName != null && !sourceName.trim().isEmpty() && targetName != null && !targetName.trim().isEmpty()) {
            valid = true;
        }
        return valid;
    }

    // Callers' names for the properties above; the other site properties as plain fields.
    private boolean localRestricted;
    private String localRoot;
    public boolean isLocalRestricted() { return localRestricted; }
    public String getLocalRoot() { return localRoot; }
    public String getAuthenticationType() { return getAuthMode(); }
    public boolean isRootAtLogin() { return isRoot(); }
    public String getSiteKey() { return getSiteName(); }
    public String getHostname() { return getHost(); }
    public boolean isDebug() { return isVerbose(); }
    public String getDebugFile() { return getLogDir(); }
    public void setTrustedCertificate(CertificateInfo certificate) { setTransferOptions(certificate); }
    public String getDefaultStartDirectory() { return getStartDirectory(); }
    public String getDefaultRemoteStartDirectory() { return getInitialDirectory(); }
    public void setRemoteStartDirectory(String directory) { setInitialDirectory(directory); }
    public boolean isPasswordPrompt() { return getPassword() == null || getPassword().length() == 0; }
    public String getName() { return getSiteName(); }
    public void setName(String name) { setSiteName(name); }
    public String getProfileName() { return getSiteName(); }
    public String getUser() { return getUsername(); }
    public void setUser(String user) { setUsername(user); }
    public String getLogin() { return getUsername(); }
    public void setLogin(String login) { setUsername(login); }
    public String getAccount() { return getUsername(); }
    public boolean isPassive() { return isPassiveMode(); }
    public void setPassive(boolean passive) { setPassiveMode(passive); }
    public String getLocalDir() { return getLocalPath(); }
    public String getLocalDirectory() { return getLocalPath(); }
    public void setLocalDir(String path) { setLocalPath(path); }
    public void setLocalDirectory(String path) { setLocalPath(path); }
    public String getRemoteDir() { return getRemotePath(); }
    public String getRemoteDirectory() { return getRemotePath(); }
    public void setRemoteDir(String path) { setRemotePath(path); }
    public boolean isKeepAlive() { return isSendKeepAlive(); }
    public void setKeepAlive(boolean keepAlive) { setSendKeepAlive(keepAlive); }
    public boolean isCompression() { return isCompressed(); }
    public boolean isCompressionEnabled() { return isCompressed(); }
    public void setCompression(boolean compressed) { setCompressed(compressed); }
    public String getNotes() { return getRemarks(); }
    public String getNote() { return getRemarks(); }
    public String getComment() { return getRemarks(); }
    public void setNotes(String notes) { setRemarks(notes); }
    public void setNote(String notes) { setRemarks(notes); }
    public void setComment(String notes) { setRemarks(notes); }
    public String getTitle() { return getDescription(); }
    public void setTitle(String title) { setDescription(title); }
    public String getInitialDir() { return getInitialDirectory(); }
    public void setInitialDir(String dir) { setInitialDirectory(dir); }
    public String getDirectory() { return getStartDirectory(); }
    public void setDirectory(String dir) { setStartDirectory(dir); }
    public String getProxyUsername() { return getProxyUser(); }
    public String getProxyAddress() { return getProxyHost(); }
    public void setProxyAddress(String host) { setProxyHost(host); }
    public void setSocksHost(String host) { setProxyHost(host); }
    public boolean isProxyEnabled() { return isUseProxy(); }
    public void setProxyEnabled(boolean enabled) { setUseProxy(enabled); }
    public String getKeyFilePath() { return getPrivateKeyPath(); }
    public String getPrivateKeyFile() { return getPrivateKeyPath(); }
    public void setKeyFilePath(String path) { setPrivateKeyPath(path); }
    public void setKeyPath(String path) { setPrivateKeyPath(path); }
    public String getKeyPassphrase() { return getPassphrase(); }
    public String getPrivateKeyPassphrase() { return getPassphrase(); }
    public String getPrivateKeyPassword() { return getPassphrase(); }
    public void setKeyPassphrase(String passphrase) { setPassphrase(passphrase); }
    public CertificateInfo getCertificate() { return getTransferOptions(); }
    public CertificateInfo getCertificateInfo() { return getTransferOptions(); }
    public void setCertificate(CertificateInfo certificate) { setTransferOptions(certificate); }
    public void setCertificateInfo(CertificateInfo certificate) { setTransferOptions(certificate); }
    public String getSshKey() { return getKnownHosts(); }
    public void setSshKey(String key) { setKnownHosts(key); }
    public void setHostKey(String key) { setKnownHosts(key); }
    public long getTimeout() { return getIdleTimeout(); }
    public void setTimeout(long timeout) { setIdleTimeout(timeout); }
    public void setBinaryMode(boolean binary) { setAsciiMode(!binary); }
    public void setCharset(String charset) { setEncoding(charset); }
    public void setKeepTimestamp(boolean keep) { setPreserveTimestamps(keep); }
    public boolean isSyncTimes() { return isPreserveTimestamps(); }
    public void setSyncTimes(boolean keep) { setPreserveTimestamps(keep); }
    public boolean isRootEntry() { return isRoot(); }
    public void setRootEnabled(boolean root) { setRoot(root); }
    public String getLabel() { return getDisplayName(); }
    public void setLabel(String label) { setDisplayName(label); }
    public String getProtocolName() { return getProtocol(); }
    public boolean isAutoLogin() { return isAutoConnect(); }
    public void setAutoLogin(boolean auto) { setAutoConnect(auto); }
    public String getEncodedPassword() { return getPassword(); }
    public void setEncodedPassword(String password) { setPassword(password); }
    public boolean isLoggingEnabled() { return isLogTransfers(); }
    public boolean sameAs(ConnectionSettings other) { return matches(other); }
    public String getFileName() { return getTargetName(); }
    public void setFileName(String name) { setTargetName(name); }
    public String getFolder() { return getTargetPath(); }
    public void setFolder(String path) { setTargetPath(path); }
    public boolean isEditable() { return !isReadOnly(); }
    public boolean isEnabled() { return isVisible(); }
    public void setEnabled(boolean enabled) { setVisible(enabled); }
    public boolean isVerifyHost() { return isStrictHostKey(); }
    public void setVerifyHost(boolean verify) { setStrictHostKey(verify); }
    public boolean isDisabled() { return !isVisible(); }
    public void setDisabled(boolean disabled) { setVisible(!disabled); }
    public boolean isSecureMode() { return isSecure(); }
    public void setSecureMode(boolean secure) { setSecure(secure); }
    public boolean isImplicitTls() { return isUseSsl(); }
    public void setImplicitTls(boolean tls) { setUseSsl(tls); }
    public boolean isStartTls() { return isSslEnabled(); }
    public void setStartTls(boolean tls) { setSslEnabled(tls); }
    private String remoteRoot; public void setRemoteRoot(String remoteRoot) { this.remoteRoot = remoteRoot; }
    private boolean remoteRestricted; public void setRemoteRestricted(boolean remoteRestricted) { this.remoteRestricted = remoteRestricted; }
    private int proxyPort; public void setProxyPort(int proxyPort) { this.proxyPort = proxyPort; }
    private String hostOverride; public void setHostOverride(String hostOverride) { this.hostOverride = hostOverride; }
    private String proxyType; public void setProxyType(String proxyType) { this.proxyType = proxyType; }
    private String keyAlias; public void setKeyAlias(String keyAlias) { this.keyAlias = keyAlias; }
    private String keyStorePath; public void setKeyStorePath(String keyStorePath) { this.keyStorePath = keyStorePath; }
    private boolean multiThreaded; public void setMultiThreaded(boolean multiThreaded) { this.multiThreaded = multiThreaded; }
    private boolean cacheEnabled; public void setCacheEnabled(boolean cacheEnabled) { this.cacheEnabled = cacheEnabled; }
    private String configFilePath; public void setConfigFilePath(String configFilePath) { this.configFilePath = configFilePath; }
    private String keyStoreType; public void setKeyStoreType(String keyStoreType) { this.keyStoreType = keyStoreType; }
    private boolean showLegend; public void setShowLegend(boolean showLegend) { this.showLegend = showLegend; }
    private boolean sslRequired; public void setSslRequired(boolean sslRequired) { this.sslRequired = sslRequired; }
    private boolean usePassphrase; public void setUsePassphrase(boolean usePassphrase) { this.usePassphrase = usePassphrase; }
    private String certPath; public void setCertPath(String certPath) { this.certPath = certPath; }
    private boolean useKeyPath; public void setUseKeyPath(boolean useKeyPath) { this.useKeyPath = useKeyPath; }
    private boolean useDefaults; public void setUseDefaults(boolean useDefaults) { this.useDefaults = useDefaults; }
    private String fileMasks; public void setFileMasks(String fileMasks) { this.fileMasks = fileMasks; }
    private String fileSizeLimit; public void setFileSizeLimit(String fileSizeLimit) { this.fileSizeLimit = fileSizeLimit; }
    private String encryptionKey; public void setEncryptionKey(String encryptionKey) { this.encryptionKey = encryptionKey; }
    private String encryptionIv; public void setEncryptionIv(String encryptionIv) { this.encryptionIv = encryptionIv; }
    private String keyData; public void setKeyData(String keyData) { this.keyData = keyData; }
    private long retryDelay; public void setRetryDelay(long retryDelay) { this.retryDelay = retryDelay; }
    private boolean showHidden; public void setShowHidden(boolean showHidden) { this.showHidden = showHidden; }
    private boolean skipHidden; public void setSkipHidden(boolean skipHidden) { this.skipHidden = skipHidden; }
    private String startupScript; public void setStartupScript(String startupScript) { this.startupScript = startupScript; }
    private boolean locked; public void setLocked(boolean locked) { this.locked = locked; }
    private boolean saveCredentials; public void setSaveCredentials(boolean saveCredentials) { this.saveCredentials = saveCredentials; }
    private String backupDir; public void setBackupDir(String backupDir) { this.backupDir = backupDir; }
    private String logDir; public void setLogDir(String logDir) { this.logDir = logDir; }
    private String tempDir; public void setTempDir(String tempDir) { this.tempDir = tempDir; }
    private boolean syncMode; public void setSyncMode(boolean syncMode) { this.syncMode = syncMode; }
    private String filterRule; public void setFilterRule(String filterRule) { this.filterRule = filterRule; }
    private String excludeRule; public void setExcludeRule(String excludeRule) { this.excludeRule = excludeRule; }
    private String secret; public void setSecret(String secret) { this.secret = secret; }
    private boolean certEnabled; public void setCertEnabled(boolean certEnabled) { this.certEnabled = certEnabled; }
    private String certPassword; public void setCertPassword(String certPassword) { this.certPassword = certPassword; }
    private String certAlias; public void setCertAlias(String certAlias) { this.certAlias = certAlias; }
    private int certPort; public void setCertPort(int certPort) { this.certPort = certPort; }
    private String certSecret; public void setCertSecret(String certSecret) { this.certSecret = certSecret; }
    private String certKey; public void setCertKey(String certKey) { this.certKey = certKey; }
    private boolean verifyCert; public void setVerifyCert(boolean verifyCert) { this.verifyCert = verifyCert; }
    private boolean verifyChain; public void setVerifyChain(boolean verifyChain) { this.verifyChain = verifyChain; }
    private String verifyMode; public void setVerifyMode(String verifyMode) { this.verifyMode = verifyMode; }
    private boolean keyLoaded; public void setKeyLoaded(boolean keyLoaded) { this.keyLoaded = keyLoaded; }
    private boolean keyAuth; public void setKeyAuth(boolean keyAuth) { this.keyAuth = keyAuth; }
    private boolean passphraseEnabled; public void setPassphraseEnabled(boolean passphraseEnabled) { this.passphraseEnabled = passphraseEnabled; }
    private boolean keyEncrypted; public void setKeyEncrypted(boolean keyEncrypted) { this.keyEncrypted = keyEncrypted; }
    private String flag; public void setFlag(String flag) { this.flag = flag; }
    private boolean authEnabled; public void setAuthEnabled(boolean authEnabled) { this.authEnabled = authEnabled; }
    private String cipher; public void setCipher(String cipher) { this.cipher = cipher; }
    private String localPathValue; public void setLocalPathValue(String localPathValue) { this.localPathValue = localPathValue; }
    private String securityMode; public void setSecurityMode(String securityMode) { this.securityMode = securityMode; }
    private long downloadLimit; public void setDownloadLimit(long downloadLimit) { this.downloadLimit = downloadLimit; }
    private long uploadLimit; public void setUploadLimit(long uploadLimit) { this.uploadLimit = uploadLimit; }
    private boolean limitEnabled; public void setLimitEnabled(boolean limitEnabled) { this.limitEnabled = limitEnabled; }
    private String timeoutValue; public void setTimeoutValue(String timeoutValue) { this.timeoutValue = timeoutValue; }
    private String authMode; public void setAuthMode(String authMode) { this.authMode = authMode; }
    private boolean keyEnabled; public void setKeyEnabled(boolean keyEnabled) { this.keyEnabled = keyEnabled; }
    private boolean passphraseCheck; public void setPassphraseCheck(boolean passphraseCheck) { this.passphraseCheck = passphraseCheck; }
    private boolean useKeyCheck; public void setUseKeyCheck(boolean useKeyCheck) { this.useKeyCheck = useKeyCheck; }
    private boolean agent; public void setAgent(boolean agent) { this.agent = agent; }
    private String passphraseConfirm; public void setPassphraseConfirm(String passphraseConfirm) { this.passphraseConfirm = passphraseConfirm; }
    private String transferMode; public void setTransferMode(String transferMode) { this.transferMode = transferMode; }
    private boolean autoMode; public void setAutoMode(boolean autoMode) { this.autoMode = autoMode; }
    private boolean encryption; public void setEncryption(boolean encryption) { this.encryption = encryption; }
    private boolean keyFileEnabled; public void setKeyFileEnabled(boolean keyFileEnabled) { this.keyFileEnabled = keyFileEnabled; }
    private boolean keyPassphraseSet; public void setKeyPassphraseSet(boolean keyPassphraseSet) { this.keyPassphraseSet = keyPassphraseSet; }
    private boolean certPathSet; public void setCertPathSet(boolean certPathSet) { this.certPathSet = certPathSet; }
    private boolean fileDate; public void setFileDate(boolean fileDate) { this.fileDate = fileDate; }
    private boolean remoteDirSet; public void setRemoteDirSet(boolean remoteDirSet) { this.remoteDirSet = remoteDirSet; }
    private boolean localEnabled; public void setLocalEnabled(boolean localEnabled) { this.localEnabled = localEnabled; }
    private String localKey; public void setLocalKey(String localKey) { this.localKey = localKey; }
    private boolean hideSites; public void setHideSites(boolean hideSites) { this.hideSites = hideSites; }
    private String bookmarkKey; public void setBookmarkKey(String bookmarkKey) { this.bookmarkKey = bookmarkKey; }
    private boolean optionsEnabled; public void setOptionsEnabled(boolean optionsEnabled) { this.optionsEnabled = optionsEnabled; }
    private String mode; public void setMode(String mode) { this.mode = mode; }
    private String type; public void setType(String type) { this.type = type; }
    private boolean flagSelected; public void setFlagSelected(boolean flagSelected) { this.flagSelected = flagSelected; }
    private boolean secondFlagSelected; public void setSecondFlagSelected(boolean secondFlagSelected) { this.secondFlagSelected = secondFlagSelected; }
    private String sizeText; public void setSizeText(String sizeText) { this.sizeText = sizeText; }
    private String pathText; public void setPathText(String pathText) { this.pathText = pathText; }
    private boolean syncEnabled; public void setSyncEnabled(boolean syncEnabled) { this.syncEnabled = syncEnabled; }
    public boolean isRemoteRestricted() { return remoteRestricted; }
    public String getRemoteRoot() { return remoteRoot; }
    public String getTransferMode() { return transferMode; }
    public String getKeyData() { return keyData; }
    public boolean isCertEnabled() { return certEnabled; }
    public String getCertPath() { return certPath; }
    public String getCertKey() { return certKey; }
    public String getCertSecret() { return certSecret; }
    public String getCertPassword() { return certPassword; }
    public int getCertPort() { return certPort; }
    public String getCertAlias() { return certAlias; }
    public String getFlag() { return flag; }
    public boolean isKeyAuth() { return keyAuth; }
    public boolean isPassphraseEnabled() { return passphraseEnabled; }
    public boolean isKeyEncrypted() { return keyEncrypted; }
    public boolean isKeyLoaded() { return keyLoaded; }
    public boolean isVerifyCert() { return verifyCert; }
    public boolean isVerifyChain() { return verifyChain; }
    public String getVerifyMode() { return verifyMode; }
    public long getRetryDelay() { return retryDelay; }
    public boolean isShowHidden() { return showHidden; }
    public boolean isSkipHidden() { return skipHidden; }
    public String getStartupScript() { return startupScript; }
    public boolean isLocked() { return locked; }
    public boolean isSaveCredentials() { return saveCredentials; }
    public String getBackupDir() { return backupDir; }
    public String getLogDir() { return logDir; }
    public String getTempDir() { return tempDir; }
    public boolean isSyncMode() { return syncMode; }
    public String getFilterRule() { return filterRule; }
    public String getExcludeRule() { return excludeRule; }
    public String getSecret() { return secret; }
    public String getSecurityMode() { return securityMode; }
    public boolean isHideSites() { return hideSites; }
    public String getCipher() { return cipher; }
    public String getLocalPathValue() { return localPathValue; }
    public long getDownloadLimit() { return downloadLimit; }
    public long getUploadLimit() { return uploadLimit; }
    public boolean isLimitEnabled() { return limitEnabled; }
    public boolean isEncryption() { return encryption; }
    public boolean isLocalEnabled() { return localEnabled; }
    public String getLocalKey() { return localKey; }
    public boolean isKeyFileEnabled() { return keyFileEnabled; }
    public boolean isFileDate() { return fileDate; }
    public String getTimeoutValue() { return timeoutValue; }
    public boolean isAgent() { return agent; }
    public String getPassphraseConfirm() { return passphraseConfirm; }
    public boolean isAuthEnabled() { return authEnabled; }
    public String getAuthMode() { return authMode; }
    public int getProxyPort() { return proxyPort; }
    public boolean isOptionsEnabled() { return optionsEnabled; }
    public String getMode() { return mode; }
    public String getType() { return type; }
    public boolean isFlagSelected() { return flagSelected; }
    public boolean isSecondFlagSelected() { return secondFlagSelected; }
    public String getSizeText() { return sizeText; }
    public String getPathText() { return pathText; }
    public String getProxyType() { return proxyType; }
    public String getKeyStorePath() { return keyStorePath; }

    private static char[] toXorKeyChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ (char) 0x22);
        }
        return chars;
    }

    private static String maskToString(char[] chars) {
        int len;
        char[] copy = chars;
        for (int i = 0; (len = chars.length) > i; i++) {
            char[] arr = copy;
            int idx = i;
            char key;
            switch (i % 5) {
                case 0:
                    key = 'G';
                    break;
                case 1:
                    key = '\u001f';
                    break;
                case 2:
                    key = 'I';
                    break;
                case 3:
                    key = '\u0006';
                    break;
                default:
                    key = (char) 0x22;
            }
            arr[idx] = (char) (arr[idx] ^ (char) key);
        }
        return new String(copy).intern();
    }

    // Callers' names (transfer factories, sync task, site list dialog).
    public boolean hasClientCertificate() { return isCertEnabled(); }
    public String getCertificatePath() { return getCertPath(); }
    public String getCertificatePassword() { return getCertPassword(); }
    public boolean isKeyStoreEnabled() { return isCertEnabled(); }
    public boolean hasKeyStore() { return isCertEnabled(); }
    public String getKeyStorePassword() { return getCertPassword(); }
    public long getDownloadRate() { return getDownloadLimit(); }
    public long getUploadRate() { return getUploadLimit(); }
    public boolean isUseKey() { return keyEnabled; }
    public boolean isPrivateKeyEnabled() { return keyEnabled; }
    public String getAccessKey() { return getUsername(); }
    public String getSecretKey() { return getPassword(); }
    public String getFileMask() { return fileMasks; }
    public String getCompressionValue() { return fileSizeLimit; }
    // SFTP: wait for the server's reply to the subsystem request (SftpConfiguration's default).
    private boolean sftpFlagEnabled = true; public boolean isSftpFlagEnabled() { return sftpFlagEnabled; }
    public String getFilterMask() { return filterRule; }
    public String getFilterOption() { return excludeRule; }
    public String getLogFilePath() { return logDir; }
    public void setRemoteDirectory(String path) { setRemotePath(path); }
    public void setConnectTimeout(long timeout) { setIdleTimeout(timeout); }
    public void setReadTimeout(long timeout) { setDataTimeout(timeout); }
    public Set<String> getFlagSet() { return getFilters(); }
    public boolean isChannelProtected() { return isDataProtectionSet(); }
    public boolean isDefaultSecurity() { return securityMode == null || securityMode.length() == 0; }
    public static final Comparator<ConnectionSettings> SORT_ORDER = comparator;
    // FTPS data channel protection level (RFC 2228 PROT: C, S, E or P); 0 = not set, the server's default stays.
    private char dataProtection;
    public boolean isDataProtectionSet() { return dataProtection != 0; }
    public char getDataProtection() { return dataProtection; }
    public void setDataProtection(char level) { dataProtection = level; }
    /** Passive (true) or active data connections. */
    public boolean getConnectionMode() { return isPassiveMode(); }
    // Callers' names (site manager, sync task).
    public String getTransferModeName() { return getTransferMode(); }
    private boolean deleteEnabled; public boolean isDeleteEnabled() { return deleteEnabled; }
    public void setDeleteEnabled(boolean deleteEnabled) { this.deleteEnabled = deleteEnabled; }
    /** The transfer options' type choice (TransferOptionsPanel), which the sync task maps to a buffering mode. */
    public String getTransferOption() { return getType(); }
    public boolean isRemoteDirEnabled() { return remoteDirSet; }
}
