package com.elrorio.inet.ssh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elrorio.inet.ssh.protocol.messages.IdentificationString;

import org.junit.jupiter.api.Test;

/** The identification string every SSH (and so SFTP) session starts with. */
class SshConfigurationTest {

    // RFC 4253: no space in the protocol or software version. Line 25 also tests the protocol version
    // for a blank hidden character (contains("") holds for every string), so a configuration, even with a
    // real software version, stops there, and no SSH or SFTP session can be set up.
    @Test
    void identificationStopsAtTheBlankProtocolVersionCheck() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> SshConfiguration.defaultConfiguration("OpenSSH_9.6"));
        StackTraceElement frame = java.util.Arrays.stream(e.getStackTrace())
                .filter(f -> f.getClassName().equals(IdentificationString.class.getName())).findFirst().get();
        assertEquals(25, frame.getLineNumber());
    }
}
