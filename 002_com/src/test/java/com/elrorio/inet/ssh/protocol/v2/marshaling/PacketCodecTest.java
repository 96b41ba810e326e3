package com.elrorio.inet.ssh.protocol.v2.marshaling;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.Digest;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.CompressionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.Compressions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.EncryptionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.JceEncryptionFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.JceMacFactory;
import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.KeyFactory;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgDebug;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgIgnore;
import com.elrorio.inet.ssh.protocol.v2.transport.TransportMessages;
import com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.KeyExchangeResult;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The binary packet protocol (RFC 4253 section 6) and the key derivation of section 7.2. */
class PacketCodecTest {

    private static final byte[] SHARED_SECRET = {0, 0, 0, 1, 5};   // mpint 5
    private static final byte[] EXCHANGE_HASH = new byte[20];

    static {
        for (int i = 0; i < EXCHANGE_HASH.length; i++) {
            EXCHANGE_HASH[i] = (byte) i;
        }
    }

    private static KeyFactory keys() throws Exception {
        return new KeyFactory(Digest.create("SHA-1", null), SHARED_SECRET, EXCHANGE_HASH, EXCHANGE_HASH);
    }

    private static byte[] hex(String hex) {
        return new BigInteger("01" + hex, 16).toByteArray();
    }

    @Test
    void keysAreDerivedAsRfc4253Section7_2Says() throws Exception {
        KeyFactory keys = keys();
        // HASH(K || H || "A" || session_id), truncated
        assertArrayEquals(Arrays.copyOfRange(hex("cee3ebee676fd664"), 1, 9), keys.ivClientToServer(8));
        // HASH(K || H || "C" || session_id) || HASH(K || H || K1), truncated to 32 bytes
        assertArrayEquals(Arrays.copyOfRange(hex("854ea9ea6be0d0afa2cea749c0b868021772b375799a104f090d4d9aedb04380"), 1, 33),
                keys.encryptionKeyClientToServer(32));
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(SHARED_SECRET);
        sha1.update(EXCHANGE_HASH);
        sha1.update((byte) 'F');
        sha1.update(EXCHANGE_HASH);
        assertArrayEquals(sha1.digest(), keys.integrityKeyServerToClient(20));
        // the shared secret, from which every key derives, is not written out where these are printed
        assertFalse(keys.toString().contains(Arrays.toString(SHARED_SECRET)));
        assertFalse(new KeyExchangeResult(Digest.create("SHA-1", null), SHARED_SECRET, EXCHANGE_HASH, null).toString()
                .contains(Arrays.toString(SHARED_SECRET)));
    }

    @Test
    void packetWithoutCipherFramesAndUnframes() throws IOException {
        MessageCodec messages = TransportMessages.init(new MessageCodec());
        PacketCodec writer = new PacketCodec(messages);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.write(new SshMsgIgnore(new byte[] {1, 2, 3}), out);
        byte[] packet = out.toByteArray();

        int packetLength = new BigInteger(1, Arrays.copyOf(packet, 4)).intValue();
        int paddingLength = packet[4];
        assertEquals(packet.length - 4, packetLength);
        assertEquals(0, packet.length % 8);
        assertTrue(paddingLength >= 4);
        // payload: SSH_MSG_IGNORE, string {1, 2, 3}
        assertArrayEquals(new byte[] {2, 0, 0, 0, 3, 1, 2, 3}, Arrays.copyOfRange(packet, 5, packet.length - paddingLength));

        PacketCodec reader = new PacketCodec(messages);
        SshMsgIgnore ignore = (SshMsgIgnore) reader.read(new ByteArrayInputStream(packet));
        assertArrayEquals(new byte[] {1, 2, 3}, ignore.data);
        assertEquals(0, ignore.number);
        assertEquals(packet.length, reader.readBytes());
        assertEquals(1, writer.writtenMessages());

        // a packet announcing a length far past what the client negotiates is refused before its body is read
        byte[] oversized = new byte[8 + 100_000];
        oversized[1] = 0x10;   // packet_length 1 MiB
        ByteArrayInputStream tooLong = new ByteArrayInputStream(oversized);
        assertThrows(IOException.class, () -> new PacketCodec(messages).read(tooLong));
        assertEquals(100_000, tooLong.available());
    }

    @Test
    void packetsWithCipherMacAndCompressionFrameAndUnframe() throws Exception {
        JceEncryptionFactory.Entry aes = new JceEncryptionFactory.Entry("aes128-ctr", "AES/CTR/NoPadding", null, 16, 16);
        JceMacFactory.Entry hmac = new JceMacFactory.Entry("hmac-sha1", "HmacSHA1", null, 20, 20);
        MessageCodec messages = TransportMessages.init(new MessageCodec());

        PacketCodec writer = new PacketCodec(messages);
        writer.writingEncryption(aes.clientToServer(keys(), EncryptionFactory.Mode.ENCRYPTION));
        writer.writingMac(hmac.clientToServer(keys()));
        writer.writingCompression(Compressions.ZLIB.compressionFor(CompressionFactory.Mode.COMPRESSION));
        PacketCodec reader = new PacketCodec(messages);
        reader.readingEncryption(aes.clientToServer(keys(), EncryptionFactory.Mode.DECRYPTION));
        reader.readingMac(hmac.clientToServer(keys()));
        reader.readingCompression(Compressions.ZLIB.compressionFor(CompressionFactory.Mode.DECOMPRESSION));

        byte[] big = new byte[30000];
        Arrays.fill(big, (byte) 'x');
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.write(new SshMsgDebug(false, "first", "en"), out);
        int firstLength = out.size();
        writer.write(new SshMsgIgnore(big), out);
        byte[] stream = out.toByteArray();
        assertEquals(0, (firstLength - 20) % 16);
        assertTrue(stream.length < big.length);

        ByteArrayInputStream in = new ByteArrayInputStream(stream);
        assertEquals("first", ((SshMsgDebug) reader.read(in)).message);
        Message second = reader.read(in);
        assertArrayEquals(big, ((SshMsgIgnore) second).data);
        assertEquals(1, second.number);

        PacketCodec tamperedReader = new PacketCodec(messages);
        tamperedReader.readingEncryption(aes.clientToServer(keys(), EncryptionFactory.Mode.DECRYPTION));
        tamperedReader.readingMac(hmac.clientToServer(keys()));
        tamperedReader.readingCompression(Compressions.ZLIB.compressionFor(CompressionFactory.Mode.DECOMPRESSION));
        byte[] tampered = Arrays.copyOf(stream, firstLength);
        tampered[10] ^= 1;
        assertThrows(PacketCodec.InvalidMacException.class, () -> tamperedReader.read(new ByteArrayInputStream(tampered)));
    }
}
