package com.elrorio.ftpapplet;

import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.HostKeyVerificationService;

public class NullHostKeyFtpsTransferFactory extends SftpTransferFactory {

    @Override
    protected HostKeyVerificationService createHostKeyVerifier(ConnectionSettings connectionSettings) {
        return super.createHostKeyVerifier(connectionSettings);
    }
}
