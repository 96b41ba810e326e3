package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.PosixFilePermissions;
import com.elrorio.Preconditions;
import com.elrorio.Clock2;
import com.elrorio.UnixFileType;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FileAttributes {
    public static FileAttributes empty() {
        return new FileAttributes(FileType.SSH_FILEXFER_TYPE_UNKNOWN, null, null, null, null, null, null, null, null, new HashMap<>());
    }

    public static final long TIME_FACTOR = 1000;

    public static FileAttributes attributesFor(long modificationTime){
        return new FileAttributes(FileType.SSH_FILEXFER_TYPE_UNKNOWN, null, null, null, null, null, null, modificationTime/TIME_FACTOR, null, new HashMap<>());
    }

    public static FileAttributes attributesFor(FileType type, PosixFilePermissions permissions){
        return new FileAttributes(type, null, null, null, permissions, null, null, null, null, new HashMap<>());
    }

    public static FileAttributes attributesFor(PosixFilePermissions permissions){
        return attributesFor(FileType.SSH_FILEXFER_TYPE_UNKNOWN, permissions);
    }

    
    public final int type;
    
    public final Long size;
    
    public final String owner;
    
    public final String group;
    
    public final PosixFilePermissions permissions;
    
    public final Long accessTime;
    
    public final Integer accessTimeNanos;
    
    public final Long createTime;
    
    public final Integer createTimeNanos;
    
    public final Long modificationTime;
    
    public final Integer modificationTimeNanos;
    
    public final Acl[] acls;
    
    public final Map<String, String> extendedData;

    public FileAttributes(int type, Long size, String owner, String group, PosixFilePermissions permissions, Long accessTime, Integer accessTimeNanos, Long createTime, Integer createTimeNanos, Long modificationTime, Integer modificationTimeNanos, Acl[] acls, Map<String, String> extendedData) {
        Preconditions.checkNotNull(Integer.valueOf(type));
        this.type = type;
        this.size = size;
        this.owner = owner;
        this.group = group;
        this.permissions = permissions;
        this.accessTime = accessTime;
        this.accessTimeNanos = accessTimeNanos;
        this.createTime = createTime;
        this.createTimeNanos = createTimeNanos;
        this.modificationTime = modificationTime;
        this.modificationTimeNanos = modificationTimeNanos;
        this.acls = acls;
        Preconditions.checkNotNull(extendedData);
        this.extendedData = extendedData;
    }

    public FileAttributes(FileType type, Long size, String owner, String group, PosixFilePermissions permissions, Long accessTime, Long createTime, Long modificationTime, Acl[] acls, Map<String, String> extendedData) {
        this(type.code, size, owner, group, permissions, accessTime, null, createTime, null, modificationTime, null, acls, extendedData);
    }

    public UnixFileType type() {
        return FileType.unixFileTypeFor(type);
    }

    public long size() {
        return size != null ? size : 0;
    }

    public boolean readable(){
        return (permissions != null) && permissions.ownerCanRead;
    }

    public boolean writable(){
        return (permissions != null) && permissions.ownerCanWrite;
    }

    public long accessTime(){
        return ((accessTime != null) ? (accessTime * TIME_FACTOR) : Clock2.currentTime());
    }

    public long createTime(){
        return ((createTime != null) ? (createTime * TIME_FACTOR) : Clock2.currentTime());
    }

    public long modificationTime(){
        return ((modificationTime != null) ? (modificationTime * TIME_FACTOR) : Clock2.currentTime());
    }

    @Override
    public String toString() {
        boolean toggle = SshFxpExtended.toggleState;
        String result = encryptedStrings[6] + type
                + encryptedStrings[10] + size
                + encryptedStrings[5] + owner + '\''
                + encryptedStrings[8] + group + '\''
                + encryptedStrings[2] + permissions
                + encryptedStrings[9] + accessTime
                + encryptedStrings[4] + accessTimeNanos
                + encryptedStrings[12] + createTime
                + encryptedStrings[1] + createTimeNanos
                + encryptedStrings[11] + modificationTime
                + encryptedStrings[3] + modificationTimeNanos
                + encryptedStrings[7] + Arrays.toString(acls)
                + encryptedStrings[0] + extendedData
                + '}';
        if (Message.flags != 0) {
            SshFxpExtended.toggleState = !toggle;
        }
        return result;
    }


    // Flips the first character of a one-character literal before decoding
    private static char[] charsFromLiteral(String literal) {
        char[] chars = literal.toCharArray();
        if (chars.length == 1) {
            int first = chars[0];
            char flipped = (char)(first ^ 80);
            chars[0] = flipped;
        }
        return chars;
    }

    // Decodes an obfuscated literal with a repeating five-key XOR
    private static String decryptString(char[] encChars) {
        int length = encChars.length;
        char[] chars = encChars;
        int value;
        for(int i = 0; length > i; i++) {
            char[] target = chars;
            int index = i;
            value = chars[i];
            short key;
            switch(i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 80;
            }
            int mask = key;
            value ^= mask;
            target[index] = (char)value;
        }
        return (new String(chars)).intern();
    }

    private static final String[] encryptedStrings;

    static {
        encryptedStrings = new String[]{decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))
                , decryptString(charsFromLiteral(""))};
    }
}
