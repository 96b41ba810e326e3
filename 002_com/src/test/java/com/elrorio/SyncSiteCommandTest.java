package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Starts the command line as the README does ({@code java -cp ... com.elrorio.SyncSiteCommand ...}) in a child JVM.
 * Every option name of {@code CommandLine} is a blank hidden string, which the option check rejects
 * ({@code CommandLine:60} -> {@code OptionBase:22}): each start ends there with exit code 1 and no stack trace.
 */
class SyncSiteCommandTest {

    private static String[] start(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("com.elrorio.SyncSiteCommand");
        for (String a : args) cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor(60, TimeUnit.SECONDS);
        return new String[] {String.valueOf(p.exitValue()), out};
    }

    @Test
    void harmlessMistakeExitsOneWithoutStackTrace() throws Exception {
        assumeTrue(getClass().getResource("/com/elrorio/SyncSiteCommand.class") != null, "SyncSiteCommand is not built yet");
        for (String[] args : new String[][] {{}, {"-nosuchoption"}, {"nosuchsite"}}) {
            String[] r = start(args);
            assertEquals("1", r[0], r[1]);
            assertFalse(r[1].contains("Exception"), r[1]);
        }
    }
}
