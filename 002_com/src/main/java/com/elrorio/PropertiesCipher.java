package com.elrorio;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Encrypts the values of properties with a {@link StringCipher}.
 */
public class PropertiesCipher {
    final StringCipher cipher;

    public PropertiesCipher(StringCipher cipher) {
        this.cipher = cipher;
    }

    /** Replaces every value of the properties with its encrypted form. */
    public Properties encrypt(Properties properties) {
        IterableUtils.addAll(new ArrayList<Object>(properties.keySet()), new PropertyEncryptor(this, properties, null));
        return properties;
    }
}
