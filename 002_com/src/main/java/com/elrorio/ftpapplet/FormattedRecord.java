package com.elrorio.ftpapplet;

public class FormattedRecord
extends TransferItem {
  private static final String[] strings = {decode(prepare("")), decode(prepare("")),
      decode(prepare("")), decode(prepare(""))};

  public FormattedRecord(String localPath, String remotePath, int type) {
    super(localPath, remotePath, type, 0L, 0L);
    this.status = 2;
  }

  public FormattedRecord(TransferItem transferItem) {
    super(transferItem.getLocalPath(), transferItem.getRemotePath(), transferItem.getType(), transferItem.getDate(), transferItem.getSize());
    this.created = transferItem.getCreated();
    this.status = 2;
  }

  public String formatSummary() {
    return String.format(strings[1], formatSize((double)this.size), this.date == 0 ? strings[0] : formatSize((double)this.date), this.status == 3 ? strings[2] : strings[3]);
  }

  private static char[] prepare(String string) {
    char[] charArray = string.toCharArray();
    if (charArray.length == 1) {
      charArray[0] = (char)(charArray[0] ^ 91);
    }
    return charArray;
  }

  private static String decode(char[] arrc) {
    char[] arrc2 = arrc;
    int n = ((char[])arrc2).length;
    for (int i = 0; i < n; ++i) {
      int n2;
      char[] arrc3 = arrc;
      int n3 = i;
      arrc3[n3] = (char)(arrc3[n3] ^ (n2 = i % 5 == 0 ? 19 : (i % 5 == 1 ? 106 : (i % 5 == 2 ? 26 : (i % 5 == 3 ? 12 : 91)))));
    }
    return new String(arrc).intern();
  }
}
