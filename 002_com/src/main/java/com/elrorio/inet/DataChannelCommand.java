package com.elrorio.inet;

class DataChannelCommand extends SecureConnectionHandler {

    private static final String [] messages = {
        decode(toChars("")),
        decode(toChars("")),
    };

    private DataChannelCommand() {
        super(null);
    }

    DataChannelCommand(Placeholder key) {
        this();
    }

    /**
     * Applies the response to the given session, then requests protection
     * level 'P', falling back to 'C' if that fails.
     */
    @Override
    public void applyResponse(Session session, String code, String type, String response) throws InetException {
             
        session.sendCommand(messages[0]);
        
        boolean isSecured = session.getDataSecurity() == null || session.getDataSecurity().isSupported();
        
        if (isSecured) {
            super.applyResponse(session, code, type, response);
            session.completeSetup();
            if (SessionFlags.mode == 0) {
                try {
                    session.setDataProtection('P');
                } catch (InetException e) {
                    session.setDataProtection('C');
                }
                return;
            }
        }
        throw new InetException(messages[1]);
    }


    private static char[] toChars(String str) {
            char[] chars = str.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 21;
            }
            return chars;
        }

        private static String decode(final char[] arr) {
            for (int i = 0; arr.length > i; i++) {
                switch (i % (584 - 579)) {

                    case 0: arr[i] ^= 124; break;

                    case 0 + 1: arr[i] ^= 110; break;

                    case (735 - 733): arr[i] ^= 125; break;

                    case 3: arr[i] ^= 78; break;

                    default: arr[i] ^= 21;
                }
            }

            return new String(arr).intern();

        }

}
