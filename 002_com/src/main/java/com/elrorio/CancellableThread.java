package com.elrorio;

public class CancellableThread extends Thread {
    protected boolean cancelled;
    public static int DEFAULT_TIMEOUT;
    public static int instanceCount;
    private static final String message;

    public CancellableThread(ThreadGroup group, String name) {
        super(group, name);
        this.cancelled = false;
    }

    protected void checkCancelled() throws TransferException3 {
        if(this.cancelled) {
            throw new TransferException3(message);
        }
    }

    @Override
    public void interrupt() {
        this.cancelled = true;
        super.interrupt();
    }

    static {
        DEFAULT_TIMEOUT = 100;
        message = decrypt(toChars(""));
    }
    private static char[] toChars(String content){
        char[] chars = content.toCharArray();
        if(chars.length==1) {
            chars[0] = (char)(((int)chars[0])^1);
        }
        return chars;
    }
    private static String decrypt(char[] chars){
        int length = chars.length;
        int limit = length;
        for(int i = 0; limit>i; i++) {
            chars[i] = (char)(((int)chars[i])^((i%5==0)?102:
                (i%5==1)?56:
                (i%5==2)?104:
                (i%5==3)?127:
                1));
        }
        return new String(chars).intern();
    }
}
