package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexInit;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Algorithm negotiation of RFC 4253 section 7.1. */
class AlgorithmsTest {

    private static SshMsgKexInit kexInit(List<String> ciphers, List<String> compressions) {
        return SshMsgKexInit.messageFor(Arrays.asList("diffie-hellman-group14-sha1"), Arrays.asList("ssh-rsa"),
                ciphers, ciphers, Arrays.asList("hmac-sha1"), Arrays.asList("hmac-sha1"),
                compressions, compressions, Collections.<String>emptyList(), Collections.<String>emptyList());
    }

    @Test
    void theClientsFirstChoiceThatTheServerSupportsWins() throws Exception {
        Algorithms algorithms = Algorithms.algorithmsFor(
                kexInit(Arrays.asList("aes256-ctr", "aes128-ctr", "3des-cbc"), Arrays.asList("none", "zlib")),
                kexInit(Arrays.asList("3des-cbc", "aes128-ctr"), Arrays.asList("zlib", "none")));
        assertEquals("diffie-hellman-group14-sha1", algorithms.keyExchange);
        assertEquals("ssh-rsa", algorithms.serverHostKey);
        assertEquals("aes128-ctr", algorithms.encryptionClientToServer);
        assertEquals("aes128-ctr", algorithms.encryptionServerToClient);
        assertEquals("hmac-sha1", algorithms.macServerToClient);
        assertEquals("none", algorithms.compressionClientToServer);
    }

    @Test
    void noCommonAlgorithmFailsTheNegotiation() {
        assertThrows(Algorithms.CommonAlgorithmsNotFoundException.class, () -> Algorithms.algorithmsFor(
                kexInit(Arrays.asList("aes128-ctr"), Arrays.asList("none")),
                kexInit(Arrays.asList("blowfish-cbc"), Arrays.asList("none"))));
    }
}
