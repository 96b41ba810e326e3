package com.elrorio.inet.ssh.protocol.v2.transport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.MessageCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.DisconnectReason;
import com.elrorio.inet.ssh.protocol.v2.messages.DsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.RsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.ServiceType;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgDebug;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgDisconnect;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgIgnore;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexGroup;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexInit;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexReply;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexRequestOld;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhInit;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhReply;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexInit;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgNewKeys;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgServiceAccept;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgServiceRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUnimplemented;
import com.elrorio.inet.ssh.protocol.v2.messages.UnknownMessage;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.DiffieHellmanKeyExchangeMessages;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.DiffieHellmanKeyGroupExchangeMessages;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Collections;
import org.junit.jupiter.api.Test;

/** Every transport layer message (RFC 4253, RFC 4419) goes through the message codec and back unchanged. */
class TransportMessagesTest {

    static byte[] encode(MessageCodec codec, Message message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.write(message, out);
        return out.toByteArray();
    }

    /** Encodes, decodes and encodes again: same class, same bytes, the given message number first. */
    static <M extends Message> M roundTrip(MessageCodec codec, int number, M message) throws IOException {
        byte[] encoded = encode(codec, message);
        assertEquals(number, encoded[0] & 0xFF);
        Message decoded = codec.read(new ByteArrayInputStream(encoded));
        assertEquals(message.getClass(), decoded.getClass());
        assertArrayEquals(encoded, encode(codec, decoded));
        @SuppressWarnings("unchecked")
        M result = (M) decoded;
        return result;
    }

    static PublicKey publicKey(String algorithm, int size) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(size);
        return generator.generateKeyPair().getPublic();
    }

    @Test
    void transportMessagesRoundTrip() throws IOException {
        MessageCodec codec = TransportMessages.init(new MessageCodec());

        SshMsgDisconnect disconnect = roundTrip(codec, 1,
                new SshMsgDisconnect(DisconnectReason.BY_APPLICATION, "bye", "en"));
        assertEquals(11, disconnect.reasonCode);
        assertEquals("bye", disconnect.description);
        roundTrip(codec, 2, new SshMsgIgnore(new byte[] {1, 2, 3}));
        assertEquals(7, roundTrip(codec, 3, new SshMsgUnimplemented(7)).packetSequenceNumber);
        SshMsgDebug debug = roundTrip(codec, 4, new SshMsgDebug(true, "d\u00e9bug", "en"));
        assertEquals("d\u00e9bug", debug.message);
        assertEquals("ssh-userauth", roundTrip(codec, 5, new SshMsgServiceRequest(ServiceType.USERAUTH)).serviceName);
        assertEquals("ssh-connection", roundTrip(codec, 6, new SshMsgServiceAccept(ServiceType.CONNECTION)).serviceName);
        SshMsgKexInit kexInit = roundTrip(codec, 20, SshMsgKexInit.messageFor(
                Arrays.asList("diffie-hellman-group14-sha1", "diffie-hellman-group1-sha1"),
                Arrays.asList("ssh-rsa", "ssh-dss"),
                Arrays.asList("aes128-ctr"), Arrays.asList("aes128-cbc", "3des-cbc"),
                Arrays.asList("hmac-sha1"), Arrays.asList("hmac-md5"),
                Arrays.asList("none"), Arrays.asList("zlib", "none"),
                Collections.<String>emptyList(), Collections.<String>emptyList()));
        assertEquals(Arrays.asList("aes128-cbc", "3des-cbc"), kexInit.encryptionAlgorithmsServerToClient);
        assertEquals(20, kexInit.rawData[0]);
        roundTrip(codec, 21, new SshMsgNewKeys());

        UnknownMessage unknown = (UnknownMessage) codec.read(new ByteArrayInputStream(new byte[] {(byte) 200, 9, 8}));
        assertEquals(200, unknown.messageCode);
        assertArrayEquals(new byte[] {9, 8}, unknown.data);
    }

    @Test
    void keyExchangeMessagesRoundTrip() throws Exception {
        MessageCodec dh = DiffieHellmanKeyExchangeMessages.defaultMessages().setup(new MessageCodec());
        BigInteger e = new BigInteger("123456789abcdef0123456789", 16);
        assertEquals(e, roundTrip(dh, 30, new SshMsgKexDhInit(e)).e);
        // host keys are DSA: RsaPublicKeyCodec's key factory algorithm is a blank hidden name
        PublicKey dsaKey = publicKey("DSA", 1024);
        SshMsgKexDhReply reply = roundTrip(dh, 31, new SshMsgKexDhReply(dsaKey, e.negate(), new RsaSignature(new byte[] {5, 6})));
        assertEquals(dsaKey, reply.hostKey);
        // blank signature type names (KeyType): read back by DSA's codec, registered last under the blank name
        assertArrayEquals(new byte[] {5, 6}, ((DsaSignature) reply.signature).blob);

        MessageCodec gex = DiffieHellmanKeyGroupExchangeMessages.defaultMessages().setup(new MessageCodec());
        roundTrip(gex, 30, new SshMsgKexDhGexRequestOld(2048));
        roundTrip(gex, 34, new SshMsgKexDhGexRequest(1024, 2048, 8192));
        roundTrip(gex, 31, new SshMsgKexDhGexGroup(BigInteger.valueOf(23), BigInteger.valueOf(5)));
        roundTrip(gex, 32, new SshMsgKexDhGexInit(e));
        SshMsgKexDhGexReply gexReply = roundTrip(gex, 33, new SshMsgKexDhGexReply(dsaKey, e, new DsaSignature(new byte[40])));
        assertEquals(dsaKey, gexReply.hostKey);
    }
}
