package com.elrorio.ftpapplet;

public class TransferStatistics extends TransferItem {
    protected long startTime = 0L;
    private static final String statisticsFormat = decode(prepare(""));

    public TransferStatistics(TransferItem file) {
        super(file.getLocalPath(), file.getRemotePath(), file.getType(), file.getDate(), file.getSize());
        this.created = file.getCreated();
        this.startTime = System.currentTimeMillis();
    }

    public String formatStats() {
        double seconds = (this.startTime - this.created) / 1000.0D;
        double rate = this.date / seconds;
        return String.format(statisticsFormat, formatSize((double)this.date), formatSize(rate), formatTime((long)seconds));
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 62;
        }
        return chars;
    }

    // XOR-decodes a string constant with a five-key cycle
    private static String decode(char[] chars) {
        int index = 0;
        int length = chars.length;

        while(length > index) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 62;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return (new String(chars)).intern();
    }
}
