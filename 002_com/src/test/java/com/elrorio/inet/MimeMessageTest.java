package com.elrorio.inet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MimeMessageTest {

    /**
     * Building a message with an attachment stops at its first step: every MIME
     * message checks the licence (MimeMessage:111, com.elrorio.Environment), which
     * stays in force; no key is made.
     */
    @Test
    void messageWithAttachmentStopsAtTheLicenceCheck() {
        FtpClientsTest.assertStopsAtLicenceCheck(MimeMessage.class, 111, MailMessage::new);
        FtpClientsTest.assertStopsAtLicenceCheck(MimeMessage.class, 111,
                () -> new MimeAttachment("a.txt", "attached".getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * RFC 2047: encoding stops at the hidden base64 alphabet (Base64Codec2:179, blank);
     * decoding stops at the hidden '?' delimiters (EncodedWords:140-141, blank), so the
     * encoded word comes back undecoded. The base64 decoder itself works.
     */
    @Test
    void encodedWordHeader() throws Exception {
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> EncodedWords.wrapEncoded("Gr\u00fc\u00dfe", "UTF-8", 0));

        assertEquals("Gr\u00fc\u00dfe", new String(
                new Base64Codec2().decodeToBytes("R3LDvMOfZQ==".toCharArray()), StandardCharsets.UTF_8));
        assertEquals("=?UTF-8?B?R3LDvMOfZQ==?=", EncodedWords.decodeWord("=?UTF-8?B?R3LDvMOfZQ==?="));
    }
}
