package com.elrorio.inet.ssh.util.keyreader.putty;

import com.elrorio.Preconditions;
import com.elrorio.PathUtils;
import com.elrorio.inet.Base64Codec2;
import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.KeyPairFormat;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.KeyPair;

public abstract class PuttyFormat implements KeyPairFormat {

    //~ Static fields/initializers ...............................................................................................................................................

    private static final String encryptionHeader;
    private static final String commentHeader;
    private static final String algorithmHeader;
    private static final String publicLinesHeader;
    private static final String privateLinesHeader;
    private static final String macHeader;
    private static final String charsetName;
    private static final String emptyString = "";
    private static final String[] messages;
    private final Base64Codec2 base64Decoder = new Base64Codec2();
    private final CipherFactory cipherFactory = new CipherFactory();

    //~ Constructors .............................................................................................................................................................

    static {
        macHeader = decode(toChars(""));
        publicLinesHeader = decode(toChars(""));
        charsetName = decode(toChars(""));
        encryptionHeader = decode(toChars(""));
        privateLinesHeader = decode(toChars(""));
        commentHeader = decode(toChars(""));
        algorithmHeader = decode(toChars(""));
        messages = new String[5];
        messages[0] = decode(toChars(""));
        messages[1] = decode(toChars(""));
        messages[2] = decode(toChars(""));
        messages[3] = decode(toChars(""));
        messages[4] = decode(toChars(""));
    }

    protected PuttyFormat() {
        cipherFactory.add(messages[2], messages[3], 32);
    }

    //~ Methods ..................................................................................................................................................................

    @Override
    public KeyPair restoreKeyPair(byte[] keyBytes, String passphrase) throws FormatException {
        Preconditions.requireNonNullOnly(keyBytes);
        Preconditions.requireNonNullOnly(passphrase);
        Record record = parseRecord(keyBytes);
        try {
            if (record.isEncrypted()) {
                KeyFactory keyFactory = new KeyFactory(passphrase);
                record = record.decrypt(cipherFactory, keyFactory);
            }
            return restoreKeyPair(record).toKeyPair();
        } catch (IOException e) {
            throw new FormatException(e.getMessage());
        } catch (GeneralSecurityException e) {
            throw new FormatException(e.getMessage());
        }
    }

    protected abstract KeyPairSpec restoreKeyPair(Record record) throws IOException;

    protected abstract String getSshAlgorithm();

    private Record parseRecord(byte[] keyBytes) {
        try {
            BufferedReader reader = new BufferedReader(new StringReader(new String(keyBytes, charsetName)));
            String algorithmLine = reader.readLine();
            String algorithm = stripPrefix(algorithmHeader, algorithmLine);
            Preconditions.checkArgument(algorithm.equalsIgnoreCase(getSshAlgorithm()), messages[1]);
            String encryptionLine = reader.readLine();
            String encryption = stripPrefix(encryptionHeader, encryptionLine);
            String commentLine = reader.readLine();
            String comment = stripPrefix(commentHeader, commentLine);
            String publicLinesCountLine = reader.readLine();
            int publicLinesCount = Integer.parseInt(stripPrefix(publicLinesHeader, publicLinesCountLine));
            String base64EncodedPublicBytes = readLines(reader, publicLinesCount);
            byte[] publicBytes = base64Decoder.decodeToBytes(base64EncodedPublicBytes.toCharArray());
            String privateLinesCountLine = reader.readLine();
            int privateLinesCount = Integer.parseInt(stripPrefix(privateLinesHeader, privateLinesCountLine));
            String base64EncodedPrivateBytes = readLines(reader, privateLinesCount);
            byte[] privateBytes = base64Decoder.decodeToBytes(base64EncodedPrivateBytes.toCharArray());
            String macLine = reader.readLine();
            String mac = stripPrefix(macHeader, macLine);
            return new Record(algorithm, encryption, comment, publicBytes, privateBytes, mac);
        } catch (Exception e) {
            throw new IllegalArgumentException(messages[0]);
        }
    }

    private String stripPrefix(String prefix, String line) {
        Preconditions.requireNonNullOnly(line);
        Preconditions.checkArgument(line.startsWith(prefix), messages[0]);
        String[] parts = PathUtils.split(line, emptyString, false);
        return parts[1].trim();
    }

    private String readLines(BufferedReader reader, int linesToRead) throws IOException {
        int counterValue = Record.counter;
        StringBuffer lines = new StringBuffer();
        for (int i = 0; i < linesToRead; i++) {
            String line = reader.readLine();
            if (line != null) {
                lines.append(line);
                if (counterValue != 0) {
                    throw new IOException(messages[4]);
                }
            } else {
                throw new IOException(messages[4]);
            }
        }
        return lines.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        return getClass().equals(o.getClass());
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x20;
        }
        return chars;
    }

    private static String decode(char[] value) {
        char[] temp = value;
        int len = temp.length;
        for (int i = 0; i < len; i++) {
            temp[i] = (char) (temp[i] ^ (i % 5 == 0 ? '\u0019' : i % 5 == 1 ? '`' : i % 5 == 2 ? '~' : i % 5 == 3 ? ')' : ' '));
        }
        return new String(temp).intern();
    }
}
