package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class IterableUtilsTest {

    private static final BiPredicate<String, String> SAME_IGNORING_CASE = new BiPredicate<String, String>() {
        @Override
        public boolean test(String a, String b) {
            return a.equalsIgnoreCase(b);
        }
    };

    private static Predicate<String> startsWith(final String prefix) {
        return new Predicate<String>() {
            @Override
            public boolean test(String value) {
                return value.startsWith(prefix);
            }
        };
    }

    @Test
    void intersectAndDifferenceSplitByMatchInOtherCollection() {
        List<String> local = Arrays.asList("a.txt", "B.txt", "c.txt");
        List<String> remote = Arrays.asList("A.TXT", "b.txt");
        assertEquals(Arrays.asList("a.txt", "B.txt"), IterableUtils.intersect(local, remote, SAME_IGNORING_CASE));
        assertEquals(Arrays.asList("c.txt"), IterableUtils.difference(local, remote, SAME_IGNORING_CASE));
    }

    @Test
    void combinedPredicatesFilterAndCount() {
        String[] names = {"ab", "ac", "bc", "ba"};
        Predicate<String> aAndNotC = startsWith("a").and(Predicate.negate(startsWith("ac")));
        assertEquals(Arrays.asList("ab"), IterableUtils.filterToList(names, aAndNotC));
        assertEquals(4, IterableUtils.countMatching(names, startsWith("a").or(startsWith("b"))));
        assertEquals("bc", IterableUtils.firstMatch(names, startsWith("b")));
    }
}
