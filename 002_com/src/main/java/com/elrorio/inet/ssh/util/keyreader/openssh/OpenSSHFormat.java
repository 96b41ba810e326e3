package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.PathUtils;
import com.elrorio.Preconditions;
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
import java.util.ArrayList;
import java.util.List;

/**
 * <p/> Base class for OpenSSH formatted keys.
 *
 */
public abstract class OpenSSHFormat implements KeyPairFormat {
    
    private static final String headerPrefix;
    private static final String footerPrefix;
    private static final String charset;
    private static final String procTypeHeader;
    private static final String dekInfoHeader;
    private static final String keySuffix;
    private final Base64Codec2 passwordEncoder = new Base64Codec2();
    private final CipherFactory cipherFactory = new CipherFactory();
    private static final String[] strings;

    protected OpenSSHFormat() {
        this.cipherFactory.add(strings[2], strings[3], 24);
    }

    @Override
    public KeyPair restoreKeyPair(byte[] key, String passphrase) throws FormatException {
        Preconditions.requireNonNullOnly(key);
        Preconditions.requireNonNullOnly(passphrase);
        Record record = parseRecord(key);
        try {
            if (record.isEncrypted()) {
                KeyFactory factory = new KeyFactory(passphrase, record.getIv());
                record = record.decrypt(cipherFactory, factory);
            }

            KeyPairSpec storedKeyPair = restoreKeyPair(record);
            return storedKeyPair.toKeyPair();
        } catch (IOException ex) {
            throw new FormatException(ex.getMessage());
        } catch (GeneralSecurityException ex) {
            throw new FormatException(ex.getMessage());
        }
    }

    protected abstract String getAlgorithm();

    protected abstract KeyPairSpec restoreKeyPair(Record record) throws IOException;

    private Record parseRecord(byte[] key) {
        try {
            String originalBody = new String(key, charset);
            String[] content = readBody(originalBody);
            String rawProcType = findHeaderValue(procTypeHeader, content);
            String[] procTypeTokens = PathUtils.split(rawProcType, "", false);
            String procType = procTypeTokens.length >= 2 ? procTypeTokens[0] : "";

            String rawDekInfo = findHeaderValue(dekInfoHeader, content);
            String[] dekInfoTokens = PathUtils.split(rawDekInfo, "", false);
            String encryptionAlgorithm = dekInfoTokens.length >= 2 ? dekInfoTokens[0] : strings[0];
            byte[] iv = dekInfoTokens.length >= 2 ? this.hexToBytes(dekInfoTokens[1].trim()) : new byte[0];

            byte[] keyPair = decodeBody(content);
            return new Record(getAlgorithm(), procType, encryptionAlgorithm, iv, keyPair);
        } catch (Exception ex) {
            throw new IllegalArgumentException(strings[1]);
        }
    }

    private String[] readBody(String originalBody) throws IOException {
        int checkCount = Record.checkCount;
        BufferedReader reader = new BufferedReader(new StringReader(originalBody));
        String header = reader.readLine();
        Preconditions.checkArgument(header != null && header.startsWith(headerPrefix + getAlgorithm() + keySuffix), strings[4]);

        List<String> body = new ArrayList<String>();
        for (String content = reader.readLine(); content != null; content = reader.readLine()) {
            body.add(content);
            if (checkCount != 0) {
                break;
            }
        }

        String footer = body.remove(body.size() - 1);
        Preconditions.checkArgument(footer.startsWith(footerPrefix + getAlgorithm() + keySuffix), strings[1]);
        return body.toArray(new String[body.size()]);
    }

    private String findHeaderValue(String name, String[] body) {
        int checkCount = Record.checkCount;
        for (int i = 0; i < body.length; i++) {
            if (body[i].startsWith(name)) {
                return body[i].substring(name.length()).trim();
            }
            if (checkCount != 0) {
                break;
            }
        }

        return "";
    }

    private byte[] hexToBytes(String hexString) {
        int checkCount = Record.checkCount;
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            String hex = hexString.substring(i, i + 2);
            bytes[i / 2] = (byte)Integer.parseInt(hex, 16);
            if (checkCount != 0) {
                break;
            }
        }

        return bytes;
    }

    private byte[] decodeBody(String[] body) {
        int checkCount = Record.checkCount;
        StringBuffer rawBody = new StringBuffer();
        int i = 0;

        while (i < body.length && body[i].indexOf("") >= 0) {
            ++i;
            if (checkCount != 0) {
                break;
            }
        }

        while (i < body.length) {
            rawBody.append(body[i]);
            ++i;
            if (checkCount != 0) {
                break;
            }
        }

        return passwordEncoder.decodeToBytes(rawBody.toString().toCharArray());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return this.getClass().equals(obj.getClass());
    }

    private static char[] toKeyChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 25;
        }

        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for (int i = 0; length > i; ++i) {
            char c = chars[i];
            char key;
            switch (i % 5) {
                case 0:
                    key = 'q';
                    break;
                case 1:
                    key = '7';
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = '_';
                    break;
                default:
                    key = 25;
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }

    static {
        strings = new String[]{
                decodeString(toKeyChars("")),
                decodeString(toKeyChars("")),
                decodeString(toKeyChars("")),
                decodeString(toKeyChars("")),
                decodeString(toKeyChars(""))
        };
        keySuffix = decodeString(toKeyChars(""));
        dekInfoHeader = decodeString(toKeyChars(""));
        footerPrefix = decodeString(toKeyChars(""));
        charset = decodeString(toKeyChars(""));
        procTypeHeader = decodeString(toKeyChars(""));
        headerPrefix = decodeString(toKeyChars(""));
    }
}
