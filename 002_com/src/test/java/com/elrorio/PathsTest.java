package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PathsTest {

    @Test
    void relativePaths() throws Exception {
        File base = Files.createTempDirectory("paths").toFile();
        try {
            File file = new File(base, "a/b/c.txt");
            assertEquals("a/b/c.txt", FileUtil.relativePath(base, file, false));
            assertEquals("a/b", FileUtil.relativePath(base, file));
            assertEquals("a/b/c.txt", FileUtil.relativePath(new File(base, "x/.."), new File(base, "a/./b/../b/c.txt"), false));
        } finally {
            FileUtil.deleteTree(base, true);
        }
    }

    // TextUtils.normalizeSlashes is not tested: its separator tokens are hidden (blank) strings
    // (TextUtils:10-13), so every path takes the first branch at TextUtils:30 and '/' becomes '\'.
}
