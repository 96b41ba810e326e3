package com.elrorio.inet.sftp.protocol.v3.marshaling;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.elrorio.PosixFilePermissions;
import com.elrorio.UnixFileType;
import com.elrorio.inet.sftp.protocol.marshaling.MessageCodec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.messages.UnknownMessage;
import com.elrorio.inet.sftp.protocol.v3.messages.*;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class Messages3Test {

    private final MessageCodec codec = Messages3.init(new MessageCodec());

    private byte[] encode(Message message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.write(message, out);
        return out.toByteArray();
    }

    private Message roundTrip(Message message) throws IOException {
        byte[] encoded = encode(message);
        Message decoded = codec.read(new ByteArrayInputStream(encoded));
        assertEquals(message.getClass(), decoded.getClass());
        assertEquals(message.toString(), decoded.toString());
        assertArrayEquals(encoded, encode(decoded));
        return decoded;
    }

    @Test
    void everyMessageRoundTrips() throws IOException {
        Map<String, String> extensions = new LinkedHashMap<>();
        extensions.put("posix-rename@openssh.com", "1");
        PosixFilePermissions permissions =
                new PosixFilePermissions(true, true, false, true, false, false, true, false, false, false, false, false);
        FileAttributes attributes = new FileAttributes(4096L, 1000, 100, UnixFileType.REGULAR, permissions,
                                                       1_600_000_000, 1_600_000_100, extensions);
        FileAttributes empty = new FileAttributes(null, UnixFileType.REGULAR, null, null);
        byte[] handle = {0, 1, 2, 3};
        byte[] data = "hello".getBytes();

        roundTrip(new SshFxpInit(3, extensions));
        roundTrip(new SshFxpVersion(3, extensions));
        roundTrip(new SshFxpOpen(1, "/a.txt", new FileOpenFlags(true, true, false, true, true, false), attributes));
        roundTrip(new SshFxpClose(2, handle));
        roundTrip(new SshFxpRead(3, handle, 1L << 40, 32768));
        SshFxpWrite write = (SshFxpWrite) roundTrip(new SshFxpWrite(4, handle, 10, data, 1, 3));
        assertArrayEquals("ell".getBytes(), write.data);
        roundTrip(new SshFxpLstat(5, "/link"));
        roundTrip(new SshFxpFstat(6, handle));
        roundTrip(new SshFxpSetStat(7, "/a.txt", attributes));
        roundTrip(new SshFxpFsetStat(8, handle, empty));
        roundTrip(new SshFxpOpendir(9, "/dir"));
        roundTrip(new SshFxpReaddir(10, handle));
        roundTrip(new SshFxpRemove(11, "/a.txt"));
        roundTrip(new SshFxpMkdir(12, "/dir", attributes));
        roundTrip(new SshFxpRmdir(13, "/dir"));
        roundTrip(new SshFxpRealPath(14, "."));
        roundTrip(new SshFxpStat(15, "/a.txt"));
        roundTrip(new SshFxpRename(16, "/a.txt", "/b.txt"));
        roundTrip(new SshFxpReadLink(17, "/link"));
        roundTrip(new SshFxpSymLink(18, "/link", "/a.txt"));
        roundTrip(new SshFxpStatus(19, StatusCode.SSH_FX_NO_SUCH_FILE, "no such file", "en"));
        roundTrip(new SshFxpHandle(20, handle));
        SshFxpData dataMessage = (SshFxpData) roundTrip(new SshFxpData(21, data));
        assertArrayEquals(data, dataMessage.data);
        roundTrip(new SshFxpName(22, new NameEntry("a.txt", "-rw-r--r-- 1 u g 4096 a.txt", attributes),
                                 new NameEntry("b", "b", empty)));
        roundTrip(new SshFxpAttrs(23, attributes));
        roundTrip(new SshFxpExtendedCheckFileName(24, "/a.txt", Arrays.asList("md5", "sha1"), 0, 4096, 512));
    }

    @Test
    void extendedReplyIsReadRawAndConvertedOnDemand() throws IOException {
        byte[] hash = {9, 8, 7};
        byte[] encoded = encode(new SshFxpExtendedReplyCheckFileName(30, "md5", hash));
        SshFxpExtendedReplyRaw raw = (SshFxpExtendedReplyRaw) codec.read(new ByteArrayInputStream(encoded));
        SshFxpExtendedReplyCheckFileName reply = (SshFxpExtendedReplyCheckFileName)
                new SshFxpExtendedReplyCodec(Messages3.EXTENDED_REPLY_ENTRIES)
                        .convert(raw, SshFxpExtendedReplyCheckFileName.class);
        assertEquals(30, reply.id);
        assertEquals("md5", reply.hashAlgorithmUsed);
        assertArrayEquals(hash, reply.data);
    }

    @Test
    void initIsFramedAsDraft02Says() throws IOException {
        assertArrayEquals(new byte[]{0, 0, 0, 5, 1, 0, 0, 0, 3}, encode(new SshFxpInit(3, new LinkedHashMap<>())));
    }

    @Test
    void unknownMessageTypeIsKeptAsUnknownMessage() throws IOException {
        byte[] packet = {0, 0, 0, 7, 99, 0, 0, 0, 42, 1, 2};
        UnknownMessage message = assertInstanceOf(UnknownMessage.class,
                                                  codec.read(new ByteArrayInputStream(packet)));
        assertEquals(99, message.messageType);
        assertEquals(42, message.id);
        assertArrayEquals(new byte[]{1, 2}, message.data);
    }
}
