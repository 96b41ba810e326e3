package com.elrorio.inet;

public class ConnectionWorker extends Thread {

    /* ============================================= FIELDS ============================================= */

    private TransferListeners listener;
    private Connection2 source;
    private Connection2 target;
    private String host;

    /* ============================================== CTORS ============================================= */

    public ConnectionWorker(TransferListeners listener, Connection2 source, Connection2 target, String host) {
        this.listener = listener;
        this.source = source;
        this.target = target;
        this.host = host;
    }

    /* ============================================= ACTIONS ============================================= */
    @Override
    public void run() {
        try {
            source.sendCommand(label + host);
            source.readReply();
        }
        catch (Exception e) {
            listener.fireError(source, target, host, e);
        }
    }

    /* ========================================== OBFUSCATION =========================================== */

    private static final String label = decodeChars(seedChars(""));

    private static char[] seedChars(String raw) {;
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'V';
        }
        return chars;
    }

    private static String decodeChars(char[] chars) {
        for (int i = 0, l; (l = chars.length) > i; i++) {
            chars[i] ^= (char) ((i % 5 == 0) ? '^' :
                    ((i % 5 == 1) ? 0x07 :
                            ((i % 5 == 2) ? 0x12 :
                                    ((i % 5 == 3) ? '!' : 'V'))));
        }
        return new String(chars).intern();
    }
}
