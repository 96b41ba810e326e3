package com.elrorio;

public class ThreadFailureGroup extends ThreadGroup {

    TransferThread thread = null;
    Throwable error    = null;

    private static final String groupName;

    static {
        groupName = decode(toChars(""));
    }

    private static char[] toChars(String result) {
        char[] chars = result.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 121;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 34;
                    break;
                case 1:
                    c = 96;
                    break;
                case 2:
                    c = 122;
                    break;
                case 3:
                    c = 52;
                    break;
                default:
                    c = 121;
                    break;
            }
            chars[i] ^= c;
        }
        return (new String(chars)).intern();
    }

    public ThreadFailureGroup() {
        super(groupName);
    }

    public void setThread(TransferThread tt) {
        thread = tt;
    }

    public void waitForThread() throws TransferException3 {

        while (thread.isAlive()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        }

        if (null != error) {
            throw new TransferException3(error);
        }
    }

    @Override
    public synchronized void uncaughtException(Thread thread, Throwable e) {

        error = e;
        interrupt();

    }

}
