package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.TransferFailedException;
import com.elrorio.filetransfer.WebDavFileTransfer;

import java.io.FileInputStream;
import java.security.KeyStore;

public class WebDavTransferFactory implements ConnectionFactory {
    private static final String keyStoreType = xorDecode(toXorChars(""));

    @Override
    public FileTransfer createTransfer(ConnectionSettings settings) throws ApplicationException {
        try {
            WebDavFileTransfer transfer = new WebDavFileTransfer(settings.getHost(), settings.getUsername(), settings.getPassword());

            loadKeyStore(transfer, settings);
            applySettings(transfer);

            return transfer;
        } catch (Exception ex) {
            throw new ApplicationException(ex);
        }
    }

    private void applySettings(WebDavFileTransfer transfer) throws Exception {
        transfer.setBufferSize(SecurityConfig.session.getBufferSize());
    }

    private void loadKeyStore(WebDavFileTransfer transfer, ConnectionSettings settings) throws TransferFailedException {
        try {
            if (settings.hasKeyStore()) {
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                FileInputStream keyData = new FileInputStream(settings.getKeyStorePath());
                keyStore.load(keyData, settings.getKeyStorePassword().toCharArray());
                keyData.close();
                transfer.setClientKeyStore(keyStore, settings.getKeyStorePassword());
            }
        } catch (Exception ex) {
            throw new TransferFailedException(ex.getMessage(), ex);
        }
    }

    private static char[] toXorChars(String str) {
        char[] data = str.toCharArray();
        if (data.length == 1)
            data[0] ^= 127;

        return data;
    }

    private static String xorDecode(char[] data) {
        for (int i = 0, l = data.length; i < l; ++i) {
            data[i] ^= (i % 5) == 0 ? 'M' : (i % 5) == 1 ? 'E' : (i % 5) == 2 ? 31 : (i % 5) == 3 ? 39 : 127;
        }

        return new String(data).intern();
    }
}
