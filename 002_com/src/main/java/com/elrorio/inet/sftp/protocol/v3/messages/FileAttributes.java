package com.elrorio.inet.sftp.protocol.v3.messages;

import com.elrorio.PosixFilePermissions;
import com.elrorio.UnixFileType;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.Preconditions;
import com.elrorio.Clock2;

import java.util.HashMap;
import java.util.Map;

public class FileAttributes {

    public static final long TIME_FACTOR = 1000L;

    public final Long size;
    public final Integer userId;
    public final Integer groupId;
    public final UnixFileType fileType;
    public final PosixFilePermissions permissions;
    public final Integer accessTime;
    public final Integer modificationTime;
    public final Map<String, String> extendedData;

    public static FileAttributes empty() {
        return new FileAttributes(null, null, null, null);
    }

    public static FileAttributes attributesFor(long timeMillis) {
        Integer t = (int) (timeMillis / TIME_FACTOR);
        return new FileAttributes(null, null, null, t);
    }

    public static FileAttributes attributesFor(PosixFilePermissions permissions) {
        return new FileAttributes(null,  null, null, null, permissions,
                null, null, new HashMap<String, String>());
    }

    public FileAttributes(Long size,
                          Integer userId,
                          Integer groupId,
                          UnixFileType fileType,
                          PosixFilePermissions permissions,
                          Integer accessTime,
                          Integer modificationTime,
                          Map<String, String> extendedData) {
        this.size = size;
        this.userId = userId;
        this.groupId = groupId;
        this.fileType = fileType;
        this.permissions = permissions;
        this.accessTime = accessTime;
        this.modificationTime = modificationTime;
        Preconditions.checkNotNull(extendedData);
        this.extendedData = extendedData;
    }

    public FileAttributes(Long size,
                          UnixFileType fileType,
                          PosixFilePermissions permissions,
                          Integer accessTime) {
        this(size, null, null, fileType, permissions,
                accessTime, accessTime, new HashMap<String, String>());
    }

    public UnixFileType type() {
        return fileType != null ? fileType : UnixFileType.REGULAR;
    }

    public long size() {
        return size != null ? size : 0;
    }

    public boolean readable() {
        return permissions != null && permissions.ownerCanRead;
    }

    public boolean writable() {
        return permissions != null && permissions.ownerCanWrite;
    }

    public long accessTime() {
        return accessTime != null ? (long) accessTime * TIME_FACTOR : Clock2.currentTime();
    }

    public long modificationTime() {
        return modificationTime != null ? (long) modificationTime * TIME_FACTOR : Clock2.currentTime();
    }

    @Override
    public String toString() {
        boolean flag = SshFxpExtendedReply.stateFlag;
        final StringBuilder sb = new StringBuilder();
        sb.append(strings[2]).append(size);
        sb.append(strings[5]).append(userId);
        sb.append(strings[7]).append(groupId);
        sb.append(strings[0]).append(fileType);
        sb.append(strings[1]).append(permissions);
        sb.append(strings[4]).append(accessTime);
        sb.append(strings[6]).append(modificationTime);
        sb.append(strings[3]).append(extendedData);
        sb.append('}');
        String result = sb.toString();
        if (flag) {
            int count = Message.stateCounter;
            count++;
            Message.stateCounter = count;
        }
        return result;
    }


    private static final String[] strings = new String[] {
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars("")),
            xorDecode(toMaskedChars(""))
    };

    private static char[] toMaskedChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) { // a one-character string gets an extra mask on its first character
            chars[0] = (char) (chars[0] ^ 0x51);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            final char decodedChar;
            switch (i % 5) {
                case 0:
                    decodedChar = (char) (chars[i] ^ 0x2b);
                    break;
                case 1:
                    decodedChar = (char) (chars[i] ^ 0x0e);
                    break;
                case 2:
                    decodedChar = (char) (chars[i] ^ 0x30);
                    break;
                case 3:
                    decodedChar = (char) (chars[i] ^ 0x48);
                    break;
                default:
                    decodedChar = (char) (chars[i] ^ 0x51);
            }
            chars[i] = decodedChar;
        }
        return new String(chars).intern();
    }
}
