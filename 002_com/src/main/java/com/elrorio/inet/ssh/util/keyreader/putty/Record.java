package com.elrorio.inet.ssh.util.keyreader.putty;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;

public class Record {

    //~ Static fields/initializers ...............................................................................................................................................

    public static final String NO_ENCRYPTION;
    private static final String[] messages;
    public static int counter;
    private final String algorithm;
    private final String encryptionAlgorithm;
    private final String comment;
    private final byte[] publicKeyData;
    private final byte[] privateKeyData;
    private final String mac;

    //~ Methods ..................................................................................................................................................................

    static {
        NO_ENCRYPTION = decode(toChars(""));
        messages = new String[3];
        messages[0] = decode(toChars(""));
        messages[1] = decode(toChars(""));
        messages[2] = decode(toChars(""));
    }

    public Record(String algorithm, String encryptionAlgorithm, String comment, byte[] publicKeyData, byte[] privateKeyData, String mac) {
        int counterValue = counter;
        Preconditions.requireNonNullOnly(algorithm);
        Preconditions.requireNonNullOnly(encryptionAlgorithm);
        Preconditions.requireNonNullOnly(comment);
        Preconditions.requireNonNullOnly(publicKeyData);
        Preconditions.requireNonNullOnly(privateKeyData);
        Preconditions.requireNonNullOnly(mac);
        this.algorithm = algorithm;
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.comment = comment;
        this.publicKeyData = publicKeyData.clone();
        this.privateKeyData = privateKeyData.clone();
        this.mac = mac;
        if (counterValue != 0) {
            int next = Message.counter;
            Message.counter = ++next;
        }
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public boolean isEncrypted() {
        return !encryptionAlgorithm.equalsIgnoreCase(NO_ENCRYPTION);
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public String getComment() {
        return comment;
    }

    public byte[] getPublicKeyData() {
        return publicKeyData.clone();
    }

    public byte[] getPrivateKeyData() {
        return privateKeyData.clone();
    }

    public String getMac() {
        return mac;
    }

    public Record decrypt(CipherFactory cipherFactory, IKeyFactory keyFactory) throws FormatException {
        Preconditions.requireNonNullOnly(cipherFactory);
        Preconditions.requireNonNullOnly(keyFactory);
        if (!isEncrypted()) {
            return this;
        }
        Record decryptedRecord;
        try {
            byte[] decryptedPrivateKeyData = cipherFactory.createDecipher(encryptionAlgorithm, keyFactory).doFinal(privateKeyData);
            decryptedRecord = new Record(algorithm, NO_ENCRYPTION, comment, publicKeyData, decryptedPrivateKeyData, mac);
        } catch (Exception e) {
            throw new FormatException(e.getMessage());
        }
        return decryptedRecord;
    }

    public Record encrypt(String algorithm, CipherFactory cipherFactory, IKeyFactory keyFactory) throws FormatException {
        Preconditions.checkNonNullString(algorithm);
        Preconditions.requireNonNullOnly(cipherFactory);
        Preconditions.requireNonNullOnly(keyFactory);
        Record encryptedRecord;
        try {
            byte[] decryptedPrivateKeyData = cipherFactory.createEncipher(algorithm, keyFactory).doFinal(privateKeyData);
            encryptedRecord = new Record(this.algorithm, algorithm, comment, publicKeyData, decryptedPrivateKeyData, mac);
        } catch (Exception e) {
            throw new FormatException(e.getMessage());
        }
        return encryptedRecord;
    }

    @Override
    public String toString() {
        String suffix = isEncrypted() ? messages[2] : messages[1];
        return algorithm + messages[0] + suffix;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    private static String decode(char[] value) {
        char[] temp = value;
        int len = temp.length;
        for (int i = 0; i < len; i++) {
            temp[i] = (char) (temp[i] ^ (i % 5 == 0 ? 'J' : i % 5 == 1 ? '%' : i % 5 == 2 ? '\u001a' : i % 5 == 3 ? '8' : '\u001f'));
        }
        return new String(temp).intern();
    }
}
