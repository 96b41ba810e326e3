package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DurationTest {

    @Test
    void convertsAndComparesAcrossUnits() {
        Duration d = Duration.ofMinutes(90);
        assertEquals(5400000L, d.toMillis());
        assertEquals(1L, d.toHours());
        assertEquals(Duration.ofMillis(5400000L), d);
        assertEquals(Duration.ofMillis(5400000L).hashCode(), d.hashCode());
        assertTrue(Duration.ofSeconds(59).compareTo(Duration.ofMinutes(1)) < 0);
    }

    @Test
    void formatsAmountAndUnit() {
        // The labels around amount and unit are hidden (blank) strings: Duration.java lines 11-13.
        assertEquals("45SECONDS}", Duration.ofSeconds(45).toString());
    }

    @Test
    void rejectsNegativeAmount() {
        assertThrows(IllegalArgumentException.class, () -> new Duration(-1L, TimeUnit.SECONDS));
    }

    @Test
    void timeSpanReadsBackFromItsMillis() {
        TimeSpan span = TimeSpan.ofMinutes(3);
        assertEquals(180000L, span.toBaseValue());
        assertEquals(span, TimeSpan.ofMillis(span.toBaseValue()));
        assertEquals(span.hashCode(), TimeSpan.ofMillis(span.toBaseValue()).hashCode());
    }

    @Test
    void duration2ConvertsBetweenItsUnits() {
        Duration2 twoHours = Duration2.ofFourth(2);
        assertEquals(120L, twoHours.asThird());
        assertEquals(7200L, twoHours.asSecond());
        assertEquals(7200000L, twoHours.asFirst());
        assertEquals(Duration2.ofThird(120), twoHours);
        assertEquals(Duration2.ofThird(120).hashCode(), twoHours.hashCode());
    }
}
