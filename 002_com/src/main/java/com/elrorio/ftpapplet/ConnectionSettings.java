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
}
