package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SettingsStoreTest {

    // Save and load both locate the settings file through a system property whose
    // name is a blank hidden string (SettingsStore:145), so the job stops there.
    @Test
    void saveAndLoadStopAtTheBlankDirectoryProperty() {
        SettingsStore.load();
        SettingsStore.saveConnection(true, "host", "secret", "mode");
        assertThrows(IllegalArgumentException.class, SettingsStore::saveMode);
    }

    // The password cipher gets no key: its salt is empty (PasswordCipher:20) and its key
    // algorithm name is a blank hidden string (PasswordCipher:21); the password passes unchanged.
    @Test
    void passwordCipherWithoutItsAlgorithmLeavesThePasswordAsItIs() {
        PasswordCipher cipher = new PasswordCipher();
        assertEquals("secret", cipher.encrypt("secret"));
        assertEquals("secret", cipher.decrypt("secret"));
    }
}
