package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PreconditionsTest {

    @Test
    void argumentChecksRejectWhatTheyShould() {
        // null checks
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNotNull(null));
        assertThrows(NullPointerException.class, () -> Preconditions.requireNonNullOnly(null));
        assertThrows(NullPointerException.class, () -> Preconditions.checkNonNullString(null));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNonNullString(""));
        assertDoesNotThrow(() -> Preconditions.checkNotNull("x"));
        // booleans
        assertThrows(IllegalArgumentException.class, () -> Preconditions.requireTrue(false, "m"));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false, "m"));
        assertThrows(IllegalStateException.class, () -> Preconditions.checkState(false, "m"));
        // bounds
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkMinimum(-1, 0L, "m"));
        assertDoesNotThrow(() -> Preconditions.checkMinimum(0, 0L, "m"));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.requireGreater(0, 0L, "m"));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkLess(65536, 1 << 16, "m"));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkRange(65536, 0L, 65535L, "m"));
        assertDoesNotThrow(() -> Preconditions.checkRange(65535, 0L, 65535L, "m"));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkLength(16, 20, "m"));
        // slices of an array
        byte[] data = new byte[4];
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkSubRange(data, 3, 2));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkSubRange(data, 0, -1));
        assertDoesNotThrow(() -> Preconditions.checkSubRange(data, 1, 3));
        // a caller: a thread factory needs its name format
        assertThrows(NullPointerException.class, () -> new NamedThreadFactory(null, ThreadConfigurer.DAEMON));
    }
}
