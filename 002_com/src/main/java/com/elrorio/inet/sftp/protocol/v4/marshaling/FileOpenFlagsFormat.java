package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.inet.sftp.protocol.v4.messages.FileOpenFlags;

/**
 * The pflags word of SSH_FXP_OPEN, SFTP version 4 (draft-ietf-secsh-filexfer-04, section 6.3).
 */
public class FileOpenFlagsFormat {

    private static final int SSH_FXF_READ = 0x00000001;
    private static final int SSH_FXF_WRITE = 0x00000002;
    private static final int SSH_FXF_APPEND = 0x00000004;
    private static final int SSH_FXF_CREAT = 0x00000008;
    private static final int SSH_FXF_TRUNC = 0x00000010;
    private static final int SSH_FXF_EXCL = 0x00000020;
    private static final int SSH_FXF_TEXT = 0x00000040;

    public static FileOpenFlags parse(int flags) {
        return new FileOpenFlags(
                (flags & SSH_FXF_READ) != 0,
                (flags & SSH_FXF_WRITE) != 0,
                (flags & SSH_FXF_APPEND) != 0,
                (flags & SSH_FXF_CREAT) != 0,
                (flags & SSH_FXF_TRUNC) != 0,
                (flags & SSH_FXF_EXCL) != 0,
                (flags & SSH_FXF_TEXT) != 0);
    }

    public static int format(FileOpenFlags flags) {
        int result = 0;
        if (flags.read) {
            result |= SSH_FXF_READ;
        }
        if (flags.write) {
            result |= SSH_FXF_WRITE;
        }
        if (flags.append) {
            result |= SSH_FXF_APPEND;
        }
        if (flags.create) {
            result |= SSH_FXF_CREAT;
        }
        if (flags.truncate) {
            result |= SSH_FXF_TRUNC;
        }
        if (flags.exclusively) {
            result |= SSH_FXF_EXCL;
        }
        if (flags.text) {
            result |= SSH_FXF_TEXT;
        }
        return result;
    }

    private FileOpenFlagsFormat() {
    }

}
