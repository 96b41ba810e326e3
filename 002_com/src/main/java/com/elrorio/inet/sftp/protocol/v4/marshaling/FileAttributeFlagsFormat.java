package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributeFlags;

/**
 * The flags word of the SFTP version 4 attributes (draft-ietf-secsh-filexfer-04, section 5).
 */
public class FileAttributeFlagsFormat {

    private static final int SSH_FILEXFER_ATTR_SIZE = 0x00000001;
    private static final int SSH_FILEXFER_ATTR_PERMISSIONS = 0x00000004;
    private static final int SSH_FILEXFER_ATTR_ACCESSTIME = 0x00000008;
    private static final int SSH_FILEXFER_ATTR_CREATETIME = 0x00000010;
    private static final int SSH_FILEXFER_ATTR_MODIFYTIME = 0x00000020;
    private static final int SSH_FILEXFER_ATTR_ACL = 0x00000040;
    private static final int SSH_FILEXFER_ATTR_OWNERGROUP = 0x00000080;
    private static final int SSH_FILEXFER_ATTR_SUBSECOND_TIMES = 0x00000100;
    private static final int SSH_FILEXFER_ATTR_EXTENDED = 0x80000000;

    public static FileAttributeFlags parse(int flags) {
        return new FileAttributeFlags(
                (flags & SSH_FILEXFER_ATTR_SIZE) != 0,
                (flags & SSH_FILEXFER_ATTR_PERMISSIONS) != 0,
                (flags & SSH_FILEXFER_ATTR_ACCESSTIME) != 0,
                (flags & SSH_FILEXFER_ATTR_CREATETIME) != 0,
                (flags & SSH_FILEXFER_ATTR_MODIFYTIME) != 0,
                (flags & SSH_FILEXFER_ATTR_ACL) != 0,
                (flags & SSH_FILEXFER_ATTR_OWNERGROUP) != 0,
                (flags & SSH_FILEXFER_ATTR_SUBSECOND_TIMES) != 0,
                (flags & SSH_FILEXFER_ATTR_EXTENDED) != 0);
    }

    public static int format(FileAttributeFlags flags) {
        int result = 0;
        if (flags.sizeAttributePresent) {
            result |= SSH_FILEXFER_ATTR_SIZE;
        }
        if (flags.permissionsAttributePresent) {
            result |= SSH_FILEXFER_ATTR_PERMISSIONS;
        }
        if (flags.accessTimeAttributePresent) {
            result |= SSH_FILEXFER_ATTR_ACCESSTIME;
        }
        if (flags.createTimeAttributePresent) {
            result |= SSH_FILEXFER_ATTR_CREATETIME;
        }
        if (flags.modifyTimeAttributePresent) {
            result |= SSH_FILEXFER_ATTR_MODIFYTIME;
        }
        if (flags.aclAttributePresent) {
            result |= SSH_FILEXFER_ATTR_ACL;
        }
        if (flags.ownerGroupAttributesPresent) {
            result |= SSH_FILEXFER_ATTR_OWNERGROUP;
        }
        if (flags.subsecondTimesPresent) {
            result |= SSH_FILEXFER_ATTR_SUBSECOND_TIMES;
        }
        if (flags.extendedAttributesPresent) {
            result |= SSH_FILEXFER_ATTR_EXTENDED;
        }
        return result;
    }

    private FileAttributeFlagsFormat() {
    }

}
