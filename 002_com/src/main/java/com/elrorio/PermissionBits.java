package com.elrorio;

/**
 * Converts {@link PosixFilePermissions} to and from the permission bits of a POSIX file mode
 * (the low twelve bits of <code>st_mode</code>) and to the permission part of an <code>ls -l</code> line.
 */
public class PermissionBits {

    private static final int SET_USER_ID = 04000;
    private static final int SET_GROUP_ID = 02000;
    private static final int STICKY = 01000;
    private static final int OWNER_READ = 0400;
    private static final int OWNER_WRITE = 0200;
    private static final int OWNER_EXECUTE = 0100;
    private static final int GROUP_READ = 040;
    private static final int GROUP_WRITE = 020;
    private static final int GROUP_EXECUTE = 010;
    private static final int OTHER_READ = 04;
    private static final int OTHER_WRITE = 02;
    private static final int OTHER_EXECUTE = 01;

    public static PosixFilePermissions fromMode(int mode) {
        return new PosixFilePermissions(
                (mode & OWNER_READ) != 0, (mode & OWNER_WRITE) != 0, (mode & OWNER_EXECUTE) != 0,
                (mode & GROUP_READ) != 0, (mode & GROUP_WRITE) != 0, (mode & GROUP_EXECUTE) != 0,
                (mode & OTHER_READ) != 0, (mode & OTHER_WRITE) != 0, (mode & OTHER_EXECUTE) != 0,
                (mode & SET_USER_ID) != 0, (mode & SET_GROUP_ID) != 0, (mode & STICKY) != 0);
    }

    public static int toMode(PosixFilePermissions permissions) {
        int mode = 0;
        mode |= permissions.ownerCanRead ? OWNER_READ : 0;
        mode |= permissions.ownerCanWrite ? OWNER_WRITE : 0;
        mode |= permissions.ownerCanExecute ? OWNER_EXECUTE : 0;
        mode |= permissions.groupCanRead ? GROUP_READ : 0;
        mode |= permissions.groupCanWrite ? GROUP_WRITE : 0;
        mode |= permissions.groupCanExecute ? GROUP_EXECUTE : 0;
        mode |= permissions.otherCanRead ? OTHER_READ : 0;
        mode |= permissions.otherCanWrite ? OTHER_WRITE : 0;
        mode |= permissions.otherCanExecute ? OTHER_EXECUTE : 0;
        mode |= permissions.setUserIdOnExecution ? SET_USER_ID : 0;
        mode |= permissions.setGroupIdOnExecution ? SET_GROUP_ID : 0;
        mode |= permissions.directoryDeletionRestricted ? STICKY : 0;
        return mode;
    }

    /**
     * The nine permission characters of <code>ls -l</code>, e.g. <code>rwsr-x--T</code>.
     */
    public static String toLsString(PosixFilePermissions permissions) {
        char[] chars = new char[9];
        chars[0] = permissions.ownerCanRead ? 'r' : '-';
        chars[1] = permissions.ownerCanWrite ? 'w' : '-';
        chars[2] = executeChar(permissions.ownerCanExecute, permissions.setUserIdOnExecution, 's');
        chars[3] = permissions.groupCanRead ? 'r' : '-';
        chars[4] = permissions.groupCanWrite ? 'w' : '-';
        chars[5] = executeChar(permissions.groupCanExecute, permissions.setGroupIdOnExecution, 's');
        chars[6] = permissions.otherCanRead ? 'r' : '-';
        chars[7] = permissions.otherCanWrite ? 'w' : '-';
        chars[8] = executeChar(permissions.otherCanExecute, permissions.directoryDeletionRestricted, 't');
        return new String(chars);
    }

    private static char executeChar(boolean execute, boolean special, char specialChar) {
        if (special) {
            return execute ? specialChar : Character.toUpperCase(specialChar);
        }
        return execute ? 'x' : '-';
    }

    private PermissionBits() {
    }

}
