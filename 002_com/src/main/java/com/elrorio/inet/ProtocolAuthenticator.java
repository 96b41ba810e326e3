/*
 * Completes an authentication reply on a Session. It starts TLS, checks that any session handler
 * is valid, runs the parent's applyResponse, clears the session, and then sets a protection level.
 * Any failed step throws InetException.
 */
package com.elrorio.inet;

class ProtocolAuthenticator extends SecureConnectionHandler {

    private ProtocolAuthenticator() {

        // The parent always receives null. The Placeholder constructor delegates here and ignores
        // its tag.
        super(null);
    }

    ProtocolAuthenticator(Placeholder tag) {
        this();
    }

    @Override
    public void applyResponse(Session session,
                              String sessionToken,
                              String username,
                              String password) throws InetException {
        session.startTls(stringzz[1]);
        boolean ok = true;
        // A missing session handler counts as valid. Only a handler that reports invalid stops the
        // method, and that happens before the parent step runs.
        if (session.getSessionHandler() != null) ok = session.getSessionHandler().isValid();
        if (!ok) throw new InetException(stringzz[0]);

        super.applyResponse(session, sessionToken, username, password);
        session.clearSession();
        // When flowToken is 0, level 'P' is tried first, and 'C' is set if that throws
        // InetException. Any other value throws after the parent step has already run and the
        // session has been cleared.
        if (Connection2.flowToken == 0) try {
            session.setProtectionLevel('P');
        } catch (InetException e) {
            session.setProtectionLevel('C');
        }
        else throw new InetException(stringzz[0]);
    }

    private static final String[] stringzz = new String[]{
            de(toChars("")), de(toChars(""))};

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 3;
        }
        return chars;
    }

    // Decodes an obfuscated string.
    private static String de(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 64; break;
                case 1: key = 107; break;
                case 2: key = 87; break;
                case 3: key = 103; break;
                default: key = 3; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
