package com.elrorio.filetransfer;

import com.elrorio.Duration;

import java.io.File;
import java.io.PrintStream;

/**
 * The settings every protocol has (host, port, account, timeout, log, local directory); applied to a
 * new transfer by its {@link TransferFactory}. Subclasses add the settings of one protocol.
 */
public abstract class TransferConfig implements TransferTask {
    protected final Protocol protocol;
    protected String hostname;
    protected Integer port;
    protected Duration connectTimeout;
    protected String username;
    protected String password;
    protected Boolean secure;
    protected Boolean strictHostKeyChecking;
    protected Boolean allowRestartDownload;
    protected PrintStream log;
    protected File configurationDirectory;

    protected TransferConfig(Protocol protocol, String hostname, Integer port, Duration connectTimeout,
            String username, String password, Boolean secure, Boolean strictHostKeyChecking,
            Boolean allowRestartDownload, PrintStream log, File configurationDirectory) {
        this.protocol = protocol;
        this.hostname = hostname;
        this.port = port;
        this.connectTimeout = connectTimeout;
        this.username = username;
        this.password = password;
        this.secure = secure;
        this.strictHostKeyChecking = strictHostKeyChecking;
        this.allowRestartDownload = allowRestartDownload;
        this.log = log;
        this.configurationDirectory = configurationDirectory;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public String getHostname() {
        return hostname;
    }

    public Integer getPort() {
        return port;
    }

    public Duration getConnectTimeout() {
        return connectTimeout;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public Boolean getSecure() {
        return secure;
    }

    public Boolean getStrictHostKeyChecking() {
        return strictHostKeyChecking;
    }

    public Boolean getAllowRestartDownload() {
        return allowRestartDownload;
    }

    public PrintStream getLog() {
        return log;
    }

    public File getConfigurationDirectory() {
        return configurationDirectory;
    }

    @Override
    public TransferTask applyTo(FileTransfer transfer) throws TransferFailedException {
        if (port != null) {
            transfer.setPort(port.intValue());
        }
        if (connectTimeout != null) {
            transfer.setResponseTimeout(connectTimeout.toMillis());
        }
        if (log != null) {
            transfer.setLogStream(log);
        }
        return this;
    }
}
