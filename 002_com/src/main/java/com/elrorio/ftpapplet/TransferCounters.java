package com.elrorio.ftpapplet;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class TransferCounters {
    private int current = 0;
    private int max = 0;
    private int attempts = 0;
    public static final String TEXT_1;
    public static final String TEXT_2;
    public static final String TEXT_3;
    public static final String TEXT_4;
    public static final String TEXT_5;
    public static final String TEXT_6;
    public static final String TEXT_7;
    public static final String TEXT_8;
    public static final String TEXT_9;
    public static final String TEXT_10;
    public static final String TEXT_11;
    public static final String TEXT_12 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
    public static final String TEXT_13;

    static {
        TEXT_9 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_5 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_3 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_11 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_7 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_4 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_13 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_1 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_2 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_6 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_8 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
        TEXT_10 = TransferCounters.xorDecode(TransferCounters.toXorChars(""));
    }

    public TransferCounters(int current, int max, int attempts) {
        int mf = SettingsStore.mode;
        this.current = current;
        this.max = max;
        this.attempts = attempts;
        if (mf != 0) {
            int n = Message.a;
            ++n;
            Message.a = n;
        }
    }

    public int getCurrent() {
        return this.current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getMax() {
        return this.max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getAttempts() {
        return this.attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    private static char[] toXorChars(String inputString) {
        char[] inputcharArray = inputString.toCharArray();
        if (inputcharArray.length == 1) {
            inputcharArray[0] ^= 1;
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
                    cArray[n] = (char) (cArray[n] ^ 45);
                    break;
                }
                case 1: {
                    cArray[n] = (char) (cArray[n] ^ 87);
                    break;
                }
                case 2: {
                    cArray[n] = (char) (cArray[n] ^ 4);
                    break;
                }
                case 3: {
                    cArray[n] = (char) (cArray[n] ^ 88);
                    break;
                }
                default: {
                    cArray[n] = (char) (cArray[n] ^ 1);
                }
            }
            ++n;
        }
        return new String(cArray).intern();
    }
}
