package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class FilePermissionsTest {

    @Test
    void permissionTextToModeAndBack() {
        assertEquals(040750, new FilePermissions("drwxr-x---").toMode());
        assertEquals(0100644, new FilePermissions("-rw-r--r--").toMode());
        assertEquals("-rw-r--r--", new FilePermissions(0100644).toString());
        assertEquals("lrwxrwxrwx", new FilePermissions(0120777).toString());
    }

    @Test
    void specialBitsInLsText() {
        PosixFilePermissions permissions = PermissionBits.fromMode(04755);
        assertEquals("rwsr-xr-x", PermissionBits.toLsString(permissions));
        assertEquals(04755, PermissionBits.toMode(permissions));
        assertEquals("rw-r--r-T", PermissionBits.toLsString(PermissionBits.fromMode(01644)));
    }

    @Test
    void fileTypeOfMode() {
        assertSame(UnixFileType.DIRECTORY, UnixFileType.parse(040755));
        assertSame(UnixFileType.UNKNOWN, UnixFileType.parse(0755));
        assertEquals(0100600, UnixFileType.REGULAR.format(040600));
        assertEquals('l', UnixFileType.parse(0120777).lsCode);
    }
}
