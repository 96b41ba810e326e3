package com.elrorio.ftpapplet;

import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.ssh.SshConfiguration;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;
import com.elrorio.inet.ssh.util.SshParameters;

import java.io.File;

public class SftpConnectionFactory implements ConnectionFactory {
    public static boolean sshEnabled;
    private static final String defaultName = xorDecode(toXorChars(""));

    @Override
    public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings settings) {
        SshParameters parameters = this.createSshParameters(settings);
        SftpConfiguration configuration = this.createSftpConfiguration(parameters, settings);
        com.elrorio.filetransfer.SftpFileTransfer transfer = new com.elrorio.filetransfer.SftpFileTransfer(parameters, configuration);
        transfer.setEncoding(defaultName);
        transfer.setHostKeyVerificationService(parameters.getHostKeyVerifier());
        this.configureTransfer(transfer);
        return transfer;
    }

    protected SshParameters createSshParameters(ConnectionSettings settings) {
        SshParameters parameters = new SshParameters(settings.getHost(), settings.getPort(), settings.getUsername(), settings.getPassword());
        if(settings.isPrivateKeyEnabled() && settings.getPrivateKeyFile() != null) {
            parameters.setPrivateKey(new File(settings.getPrivateKeyFile()), settings.getPrivateKeyPassword());
        }

        parameters.setHostKeyVerifier(this.createHostKeyVerifier(settings));
        parameters.setReadingTimeout(0L);
        return parameters;
    }

    protected HostKeyVerificationService createHostKeyVerifier(ConnectionSettings settings) {
        return HostKeyVerificationService.NULL;
    }

    protected SftpConfiguration createSftpConfiguration(SshParameters parameters, ConnectionSettings settings) {
        return new SftpConfiguration(SshConfiguration.defaultConfiguration(), settings.isSftpFlagEnabled());
    }

    protected void configureTransfer(com.elrorio.filetransfer.SftpFileTransfer transfer) {
        transfer.setBufferSize(131072);
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 14;
        }
        return chars;
    }

    // XOR-decodes a string constant with a five-key cycle
    private static String xorDecode(char[] chars) {
        int index = 0;
        int length = chars.length;

        while(length > index) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 14;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return (new String(chars)).intern();
    }
}
