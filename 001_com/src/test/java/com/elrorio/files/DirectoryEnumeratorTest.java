package com.elrorio.files;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryEnumeratorTest {

    @TempDir
    Path dir;

    private Set<String> names(boolean includeDirectories, boolean recursive) {
        Set<String> names = new TreeSet<>();
        Enumeration files = new DirectoryEnumerator(dir.toString(), "*", includeDirectories, recursive, false);
        while (files.hasMoreElements()) {
            names.add(dir.relativize(((File) files.nextElement()).toPath()).toString());
        }
        return names;
    }

    // Directories included without recursion are returned but not entered; recursion without them enters them.
    @Test
    void directoriesAreReturnedOrEnteredAsAsked() throws Exception {
        Files.createDirectory(dir.resolve("sub"));
        Files.write(dir.resolve("a.txt"), new byte[1]);
        Files.write(dir.resolve("sub").resolve("b.txt"), new byte[1]);

        assertEquals(Set.of("a.txt", "sub"), names(true, false));
        assertEquals(Set.of("a.txt", "sub" + File.separator + "b.txt"), names(false, true));
    }
}
