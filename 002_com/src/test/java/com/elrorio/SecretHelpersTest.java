package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SecretHelpersTest {

    @Test
    void environmentWithoutLicenceKeyIsNotValid() {
        assertFalse(new Environment().isValid());
    }

    @Test
    void propertyEncryptionStopsAtBlankCharsetName() {
        Properties properties = new Properties();
        properties.setProperty("password", "secret");
        PropertiesCipher cipher = new PropertiesCipher(new StringCipher("AES/CBC/PKCS5Padding", new byte[16], new byte[16]));

        // The cipher is set up; StringCipher.charset is a blank hidden string that names no charset.
        CipherRuntimeException e = assertThrows(CipherRuntimeException.class, () -> cipher.encrypt(properties));
        assertTrue(e.getCause() instanceof UnsupportedEncodingException);
    }

    @Test
    void hexKeyCipherStopsAtBlankAlgorithmName() {
        // StringCipher.fromKeyHex takes its transformation from a blank hidden string.
        CipherRuntimeException e = assertThrows(CipherRuntimeException.class,
                () -> StringCipher.encryptWith("id", "00112233445566778899aabbccddeeff"));
        assertTrue(e.getCause() instanceof NoSuchAlgorithmException);
    }
}
