package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.AftpFileTransfer;

public class FileTransferFactory implements ConnectionFactory {
    private static final String className = decodeString(xorChars(""));

    @Override
    public com.elrorio.filetransfer.FileTransfer createTransfer(ConnectionSettings _preferences) {
        AftpFileTransfer out = new AftpFileTransfer(_preferences.getHost(),
                _preferences.getPort(),
                _preferences.getUsername(),
                _preferences.getPassword());

        out.setSecurityMode(AftpFileTransfer.SecurityMode.modeFor(_preferences.getSecurityMode()));
        out.setDownloadRate(_preferences.getDownloadRate());
        out.setUploadRate(_preferences.getUploadRate());
        out.setUseCongestionControl(_preferences.isLimitEnabled());
        out.setLoggerName(className);

        if (_preferences.isCompressionEnabled()) {
            String compressionVal = _preferences.getCompressionValue();
            String[] algorithms = StringArrayUtils.split(_preferences.getFileMask());
            try {
                out.setCompressionDecision(new Long(compressionVal), algorithms);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!FactoryFlags.guard) {
                return out;
            }
        }

        out.suppressCompressionDecision();
        return out;
    }

    private static char[] xorChars(String _s) {
        char[] c = _s.toCharArray();
        if (c.length != 1) {
            return c;
        }
        c[0] = (char) (c[0] ^ 0x25);
        return c;
    }

    private static String decodeString(char[] _d) {
        int len = _d.length;
        char[] odata = _d;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    odata[i] = (char) (odata[i] ^ 0x38);
                    break;
                case 1:
                    odata[i] = (char) (odata[i] ^ 0x11);
                    break;
                case 2:
                    odata[i] = (char) (odata[i] ^ 0x2c);
                    break;
                case 3:
                    odata[i] = (char) (odata[i] ^ 0x67);
                    break;
                default:
                    odata[i] = (char) (odata[i] ^ 0x25);
                    break;
            }
        }

        return new String(odata).intern();
    }
}
