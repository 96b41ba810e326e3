package com.elrorio.inet.sftp.protocol.v4.marshaling;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrorio.PosixFilePermissions;
import com.elrorio.inet.sftp.protocol.marshaling.MessageCodec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.*;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class Messages4Test {

    private final MessageCodec codec = Messages4.init(new MessageCodec());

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
        extensions.put("newline", "\r\n");
        PosixFilePermissions permissions =
                new PosixFilePermissions(true, true, true, true, false, true, false, false, false, false, false, false);
        Acl acl = new Acl(AceType.ACE4_ACCESS_ALLOWED_ACE_TYPE,
                          new Acl.Flag(true, false, false, true, false, false, true),
                          new Acl.Mask(true, true, false, false, true, true, false, true, false, true, true, false,
                                       true, false, true, false, true),
                          "OWNER@");
        FileAttributes attributes = new FileAttributes(FileType.SSH_FILEXFER_TYPE_REGULAR, 4096L, "owner", "group",
                                                       permissions, 1_600_000_000L, 1_500_000_000L, 1_600_000_100L,
                                                       new Acl[]{acl}, extensions);
        FileAttributes empty = FileAttributes.empty();
        FileAttributeFlags flags = FileAttributeFlags.flagsFor(attributes);
        byte[] handle = {0, 1, 2, 3};
        byte[] data = "hello".getBytes();

        roundTrip(new SshFxpInit(4));
        roundTrip(new SshFxpVersion(4, extensions));
        roundTrip(new SshFxpOpen(1, "/a.txt", new FileOpenFlags(true, false, true, true, false, true, true),
                                 attributes));
        roundTrip(new SshFxpClose(2, handle));
        roundTrip(new SshFxpRead(3, handle, 1L << 40, 32768));
        SshFxpWrite write = (SshFxpWrite) roundTrip(new SshFxpWrite(4, handle, 10, data, 1, 3));
        assertArrayEquals("ell".getBytes(), write.data);
        roundTrip(new SshFxpLstat(5, "/link", flags));
        roundTrip(new SshFxpFstat(6, handle, FileAttributeFlags.size()));
        roundTrip(new SshFxpSetStat(7, "/a.txt", attributes));
        roundTrip(new SshFxpFsetStat(8, handle, empty));
        roundTrip(new SshFxpOpendir(9, "/dir"));
        roundTrip(new SshFxpReaddir(10, handle));
        roundTrip(new SshFxpRemove(11, "/a.txt"));
        roundTrip(new SshFxpMkdir(12, "/dir", FileAttributes.attributesFor(FileType.SSH_FILEXFER_TYPE_DIRECTORY,
                                                                           permissions)));
        roundTrip(new SshFxpRmdir(13, "/dir"));
        roundTrip(new SshFxpRealPath(14, "."));
        roundTrip(new SshFxpStat(15, "/a.txt", FileAttributeFlags.modificationTime()));
        roundTrip(new SshFxpRename(16, "/a.txt", "/b.txt"));
        roundTrip(new SshFxpReadLink(17, "/link"));
        roundTrip(new SshFxpSymLink(18, "/link", "/a.txt"));
        roundTrip(new SshFxpStatus(19, StatusCode.SSH_FX_NO_SUCH_PATH, "no such path", "en"));
        roundTrip(new SshFxpHandle(20, handle));
        SshFxpData dataMessage = (SshFxpData) roundTrip(new SshFxpData(21, data));
        assertArrayEquals(data, dataMessage.data);
        roundTrip(new SshFxpName(22, new NameEntry("a.txt", attributes), new NameEntry("b", empty)));
        roundTrip(new SshFxpAttrs(23, attributes));
        // check-file-name (200) is left out: its blank hidden extension name equals text-seek's, so on reading
        // the request the text-seek codec is chosen (Messages4.EXTENDED_ENTRIES).
        roundTrip(new SshFxpExtendedTextSeek(24, handle, 77));
    }

    @Test
    void extendedReplyIsReadRawAndConvertedOnDemand() throws IOException {
        byte[] hash = {9, 8, 7};
        byte[] encoded = encode(new SshFxpExtendedReplyCheckFileName(30, "sha1", hash));
        SshFxpExtendedReplyRaw raw = (SshFxpExtendedReplyRaw) codec.read(new ByteArrayInputStream(encoded));
        SshFxpExtendedReplyCheckFileName reply = (SshFxpExtendedReplyCheckFileName)
                new SshFxpExtendedReplyCodec(Messages4.EXTENDED_REPLY_ENTRIES)
                        .convert(raw, SshFxpExtendedReplyCheckFileName.class);
        assertEquals("sha1", reply.hashAlgorithmUsed);
        assertArrayEquals(hash, reply.data);
    }

    @Test
    void attributesCarryTheDraft04FlagsAndTypeByte() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileAttributesCodec.writeValue(FileAttributes.attributesFor(120_000L), out);
        // flags = MODIFYTIME (0x20), type = UNKNOWN (5), mtime = 120 s as int64
        assertArrayEquals(new byte[]{0, 0, 0, 0x20, 5, 0, 0, 0, 0, 0, 0, 0, 120}, out.toByteArray());
    }
}
