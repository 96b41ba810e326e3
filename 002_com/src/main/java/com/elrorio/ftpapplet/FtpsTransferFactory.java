package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FtpsTransfer;

public class FtpsTransferFactory implements ConnectionFactory {
    private static final String[] strings = {xorDecode(toXorChars("")), xorDecode(toXorChars(""))};

    private void configureTransfer(FtpsTransfer transfer, ConnectionSettings settings) throws Exception {
        transfer.setParserEnabled(false);
        transfer.setBufferSize(0x20000);
        transfer.setResponseTimeout(60000L);
        transfer.setCharset(FtpsTransferFactory.strings[0]);
        transfer.setTraceLogging(settings.isCompressed());
        transfer.setUtf8Enabled(settings.isStrictHostKey());
        transfer.setUnicodeEnabled(settings.isSendKeepAlive());
        transfer.setAuditEnabled(settings.isRecursive());
        transfer.setDebugEnabled(settings.isFollowLinks());
        if (settings.isAutoConnect()) {
            transfer.setProxy(settings.getStartDirectory(), settings.getSocksPort());
            transfer.setProxyCredentials(settings.getProxyHost(), settings.getProxyUser());
            transfer.setProxyType(settings.getInitialDirectory());
        }
        transfer.setPassiveEnabled(true);
    }

    private void configureAuthentication(FtpsTransfer transfer, ConnectionSettings settings) throws com.elrorio.filetransfer.TransferFailedException {
        if (settings.isVerbose()) {
            transfer.setKeyStoreCredentials(settings.getSessionId(), settings.getClientId(), FtpsTransferFactory.strings[1]);
        }
    }

    @Override
    public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings settings) throws ApplicationException {
        try {
            FtpsTransfer transfer = new FtpsTransfer(settings.getHost(), settings.getUsername(), settings.getPassword(), settings.getPort());
            this.configureAuthentication(transfer, settings);
            this.configureTransfer(transfer, settings);
            return transfer;
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    private static char[] toXorChars(String inputString) {
        char[] inputcharArray = inputString.toCharArray();
        if (inputcharArray.length == 1) {
            inputcharArray[0] ^= 0xF;
        }
        return inputcharArray;
    }

    // Decodes an XOR-masked string using a five-byte repeating key
    private static String xorDecode(char[] x) {
        char[] cArray = x;
        int nc = x.length;
        int n = 0;
        while ((nc = (int) nc) > n) {
            switch (n % 5) {
                case 0: {
                    cArray[n] = (char) (cArray[n] ^ 9);
                    break;
                }
                case 1: {
                    cArray[n] = (char) (cArray[n] ^ 4);
                    break;
                }
                case 2: {
                    cArray[n] = (char) (cArray[n] ^ 0x2A);
                    break;
                }
                case 3: {
                    cArray[n] = (char) (cArray[n] ^ 0x3C);
                    break;
                }
                default: {
                    cArray[n] = (char) (cArray[n] ^ 0xF);
                }
            }
            ++n;
        }
        return new String(cArray).intern();
    }
}
