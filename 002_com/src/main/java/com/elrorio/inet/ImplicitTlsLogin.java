package com.elrorio.inet;

import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

class ImplicitTlsLogin extends SecureConnectionHandler {

    private static final String errorMessage = strParse(prepStr(""));

    private ImplicitTlsLogin() {
        super(null);
    }

    ImplicitTlsLogin(Placeholder tag) {
        this();
    }

    @Override
    public Session connect(Connection2 connection,
                           ProxySettings proxy,
                           SSLContext sslContext,
                           String[] ciphers,
                           Logger logger) throws InetException {

        return Session.createSecure(connection, proxy, sslContext, ciphers, logger);
    }

    @Override
    public void applyResponse(Session session, String user, String password, String account) throws InetException {
        boolean canHandleResp;
        if (session.getProtectionSettings() == null) {
            canHandleResp = true;
        } else {
            canHandleResp = session.getProtectionSettings().isEnabled();
        }

        if (canHandleResp) {
            super.applyResponse(session, user, password, account);
            try {
                session.negotiateProtection();
                session.setDataProtection('P');
                return;
            } catch (InetException ex) {
                throw ex;
            }
        }
        throw new InetException(errorMessage);
    }

    // Applies the extra mask used for single-character constants.
    private static char[] prepStr(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x69;
        }
        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String strParse(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 13;
                    break;
                case 3:
                    mask = 49;
                    break;
                default:
                    mask = 105;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
