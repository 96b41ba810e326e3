package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class ListingRecord {
	
	private static final String[] labels = {
		    decodeString(decodeChars("")),
		    decodeString(decodeChars("")),
		    decodeString(decodeChars("")),
		    decodeString(decodeChars("")),
		    decodeString(decodeChars("")),
		    decodeString(decodeChars("")),
		    decodeString(decodeChars("")),
		    decodeString(decodeChars("")),
		    decodeString(decodeChars("")),
		    decodeString(decodeChars(""))
	};

    public final String rawLine;
    public final String permissions;
    public final String owner;
    public final String group;
    public final String linkCount;
    public final String month;
    public final String day;
    public final String yearOrTime;
    public final String sizeText;
    public final String dateText;
    public final String name;

    public ListingRecord(String rawLine, String permissions, String owner, String group,
                         String linkCount, String month, String day, String yearOrTime,
                         String sizeText, String dateText, String name) {
        this.rawLine = rawLine;
        this.permissions = permissions;
        this.owner = owner;
        this.group = group;
        this.linkCount = linkCount;
        this.month = month;
        this.day = day;
        this.yearOrTime = yearOrTime;
        this.sizeText = sizeText;
        this.dateText = dateText;
        this.name = name;
    }

    public ListingEntry toEntry() {
        return new ListingEntry(name, parseSize(), "", "", "", "", "",
                false, false, "", 0, rawLine);
    }

    @Override
    public String toString() {
        boolean active = DispatchableEvent.enabled;
        final StringBuilder sb = new StringBuilder();
        sb.append(labels[0]).append(permissions).append('\'');
        sb.append(labels[3]).append(owner).append('\'');
        sb.append(labels[7]).append(group).append('\'');
        sb.append(labels[1]).append(linkCount).append('\'');
        sb.append(labels[4]).append(month).append('\'');
        sb.append(labels[5]).append(day).append('\'');
        sb.append(labels[9]).append(yearOrTime).append('\'');
        sb.append(labels[2]).append(sizeText).append('\'');
        sb.append(labels[8]).append(dateText).append('\'');
        sb.append(labels[6]).append(name).append('\'');
        sb.append('}');
        final String s = sb.toString();
        if (Message.flag != 0) {
            DispatchableEvent.enabled = !active;
        }
        return s;
    }

    private long parseSize() {
        try {
            return Long.parseLong(sizeText);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
        	chars[0] = (char) (chars[0] ^ 53);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] str = chars;
        int c = 53;
        for (int i = 0, l = str.length; i < l; ++i) {
            switch (i % 5) {
            case 0:
                c = 100;
                break;
            case 1:
                c = 119;
                break;
            case 2:
                c = 33;
                break;
            case 3:
                c = 14;
                break;
            default:
                c = 53;
            }
            str[i] = (char) (str[i] ^ c);
        }
        return new String(str).intern();
    }
}
