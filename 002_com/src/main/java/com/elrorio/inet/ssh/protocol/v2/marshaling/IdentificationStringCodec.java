package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.LineReader;
import com.elrorio.PathUtils;
import com.elrorio.StringFormats;
import com.elrorio.inet.ssh.protocol.messages.IdentificationString;
import com.elrorio.inet.ssh.protocol.messages.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

public class IdentificationStringCodec implements Codec<Message> {

    private static final int MAX_LINE_LENGTH = 255;
    private static final String payloadCharset = decode(toChars(""));
    private static final String dhFormatPattern = decode(toChars(""));
    private static final String lineTerminator = decode(toChars(""));
    private static final String lineCharset = decode(toChars(""));
    private static final String formatPattern = decode(toChars(""));
    private static final char VERSION_SEPARATOR = '-';
    private static final char COMMENT_SEPARATOR = ' ';
    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars(""))
    };

    public static byte[] formatForDHKeyExchange(IdentificationString clientIdentification) {
        String comments = clientIdentification.comments == null || clientIdentification.comments.length() <= 0
                ? ""
                : COMMENT_SEPARATOR + clientIdentification.comments;
        String formatted = StringFormats.format(
                dhFormatPattern,
                clientIdentification.protocolVersion,
                clientIdentification.softwareVersion,
                comments
        );
        return PathUtils.toBytes(formatted, payloadCharset);
    }

    @Override public Message read(InputStream input) throws IOException {
        LineReader lineReader = new LineReader(input, MAX_LINE_LENGTH);
        byte[] line;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; !IdentificationString.startsIdentification(line = LineReader.readLineBytesOrThrow(lineReader)); i++) {
            if (i > 0) {
                builder.append(lineTerminator);
            }
            builder.append(new String(line, lineCharset));
        }
        lineReader.skipLineFeed();
        String banner = builder.length() > 0 ? builder.toString() : null;
        StringReader reader = new StringReader(new String(line, payloadCharset));
        String protocolVersion = readProtocolVersion(reader);
        String softwareVersion = readSoftwareVersion(reader);
        String comments = readComments(reader);
        try {
            return new IdentificationString(banner, protocolVersion, softwareVersion, comments);
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
    }

    @Override public void write(Message message, OutputStream output) throws IOException {
        IdentificationString identification = (IdentificationString) message;
        writeBanner(identification.banner, output);
        writeIdentification(identification, output);
        output.flush();
    }

    private void writeBanner(String banner, OutputStream output) throws IOException {
        if (banner == null || banner.isEmpty()) return;
        String bannerWithTerminator = banner.endsWith(lineTerminator) ? banner : banner + lineTerminator;
        output.write(bannerWithTerminator.getBytes(lineCharset));
    }

    private void writeIdentification(IdentificationString identification, OutputStream output) throws IOException {
        String formatted = formatIdentification(identification);
        output.write(formatted.getBytes(payloadCharset));
    }

    private String formatIdentification(IdentificationString identification) {
        String comments = identification.comments == null || identification.comments.length() <= 0
                ? ""
                : COMMENT_SEPARATOR + identification.comments;
        return StringFormats.format(
                formatPattern,
                identification.protocolVersion,
                identification.softwareVersion,
                comments
        );
    }

    private String readProtocolVersion(StringReader reader) throws IOException {
        readUntil(VERSION_SEPARATOR, reader);
        String version = readUntil(VERSION_SEPARATOR, reader);
        if (version == null || version.length() == 0) throw new IOException(strings[0]);
        return version;
    }

    private String readSoftwareVersion(StringReader reader) throws IOException {
        String version = readUntil(COMMENT_SEPARATOR, reader);
        if (version == null || version.length() == 0) throw new IOException(strings[1]);
        return version;
    }

    private String readComments(StringReader reader) throws IOException {
        int ch;
        StringBuilder builder = new StringBuilder();
        while ((ch = reader.read()) != -1) {
            builder.append((char) (ch & 0xFFFF));
        }
        return builder.length() > 0 ? builder.toString() : null;
    }

    private String readUntil(char delimiter, StringReader reader) throws IOException {
        int ch;
        StringBuilder builder = new StringBuilder();
        while ((ch = reader.read()) != -1 && ch != delimiter) {
            builder.append((char) (ch & 0xFFFF));
        }
        return ch != -1 || builder.length() > 0 ? builder.toString() : null;
    }

    // Prepares an obfuscated string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x47;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
