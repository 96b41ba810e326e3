package com.elrorio;

/**
 * The entries of an {@link SslConfig} properties file; each is stored under its own name.
 */
enum SslConfigProperties {

    ALGORITHM,
    PROVIDER,

    /** Optional. */
    KEY_STORE {
        @Override
        Object read(ConfigurationProperties properties) {
            return properties.stringValueOf(name(), null);
        }
    },

    /** Optional; a comma-separated list. */
    TRUSTED_FILES {
        @Override
        Object read(ConfigurationProperties properties) {
            String value = properties.stringValueOf(name(), null);
            if (value == null || value.trim().length() == 0) {
                return new String[0];
            }
            String[] items = value.split(",");
            for (int i = 0; i < items.length; i++) {
                items[i] = items[i].trim();
            }
            return items;
        }
    };

    /**
     * @return the value of this entry.
     * @throws ConfigurationProperties.UnsupportedValueException if a required entry is missing.
     */
    Object read(ConfigurationProperties properties) throws ConfigurationProperties.UnsupportedValueException {
        return properties.stringValueOf(name());
    }

    /**
     * Stores a value under this entry; a null value is left out.
     */
    void write(Object value, ConfigurationProperties properties) {
        if (value != null) {
            properties.put(name(), value);
        }
    }
}
