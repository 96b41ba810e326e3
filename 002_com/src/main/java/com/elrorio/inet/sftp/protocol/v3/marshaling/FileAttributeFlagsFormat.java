package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.inet.sftp.protocol.v3.messages.FileAttributeFlags;

/**
 * The flags word of the SFTP version 3 attributes (draft-ietf-secsh-filexfer-02, section 5).
 */
public class FileAttributeFlagsFormat {

    private static final int SSH_FILEXFER_ATTR_SIZE = 0x00000001;
    private static final int SSH_FILEXFER_ATTR_UIDGID = 0x00000002;
    private static final int SSH_FILEXFER_ATTR_PERMISSIONS = 0x00000004;
    private static final int SSH_FILEXFER_ATTR_ACMODTIME = 0x00000008;
    private static final int SSH_FILEXFER_ATTR_EXTENDED = 0x80000000;

    public static FileAttributeFlags parse(int flags) {
        return new FileAttributeFlags(
                (flags & SSH_FILEXFER_ATTR_SIZE) != 0,
                (flags & SSH_FILEXFER_ATTR_UIDGID) != 0,
                (flags & SSH_FILEXFER_ATTR_PERMISSIONS) != 0,
                (flags & SSH_FILEXFER_ATTR_ACMODTIME) != 0,
                (flags & SSH_FILEXFER_ATTR_EXTENDED) != 0);
    }

    public static int format(FileAttributeFlags flags) {
        int result = 0;
        if (flags.sizeAttributePresent) {
            result |= SSH_FILEXFER_ATTR_SIZE;
        }
        if (flags.userIdGroupIdAttributesPresent) {
            result |= SSH_FILEXFER_ATTR_UIDGID;
        }
        if (flags.permissionsAttributePresent) {
            result |= SSH_FILEXFER_ATTR_PERMISSIONS;
        }
        if (flags.accessModificationTimeAttributesPresent) {
            result |= SSH_FILEXFER_ATTR_ACMODTIME;
        }
        if (flags.extendedAttributesPresent) {
            result |= SSH_FILEXFER_ATTR_EXTENDED;
        }
        return result;
    }

    private FileAttributeFlagsFormat() {
    }

}
