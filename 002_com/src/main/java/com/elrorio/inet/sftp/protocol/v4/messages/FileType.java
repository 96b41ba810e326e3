package com.elrorio.inet.sftp.protocol.v4.messages;

import com.elrorio.FilePermissions;
import com.elrorio.UnixFileType;

/**
 * File types of the SFTP version 4 attributes (draft-ietf-secsh-filexfer-04, section 5.2).
 */
public enum FileType {

    SSH_FILEXFER_TYPE_REGULAR(1, FilePermissions.TYPE_REGULAR),
    SSH_FILEXFER_TYPE_DIRECTORY(2, FilePermissions.TYPE_DIRECTORY),
    SSH_FILEXFER_TYPE_SYMLINK(3, FilePermissions.TYPE_SYMLINK),
    SSH_FILEXFER_TYPE_SPECIAL(4, FilePermissions.TYPE_UNKNOWN),
    SSH_FILEXFER_TYPE_UNKNOWN(5, FilePermissions.TYPE_UNKNOWN);

    public final int code;
    private final int modeBits;

    FileType(int code, int modeBits) {
        this.code = code;
        this.modeBits = modeBits;
    }

    public static UnixFileType unixFileTypeFor(int code) {
        for (FileType type : values()) {
            if (type.code == code) {
                return UnixFileType.parse(type.modeBits);
            }
        }
        return UnixFileType.parse(FilePermissions.TYPE_UNKNOWN);
    }

}
