package com.elrorio.inet;

import java.util.Vector;

public class WildcardFilter {

    /* ============================================= FIELDS ============================================= */

    private static final String WILDCARD = "*";

    private final String pattern;

    /* ============================================== CTORS ============================================= */

    public WildcardFilter(String filter) {
        pattern = (filter.length() == 0) ? WILDCARD : filter;
    }

    /* ============================================= ACTIONS ============================================= */

    public Vector filter(Vector listing) {
        boolean i = DispatchableEvent.enabled;
        Vector answer = new Vector();
        int n = 0;
        while (n < listing.size()) {
            ListingEntry entry = (ListingEntry)listing.elementAt(n);
            if (matches(entry.getName())) {
                answer.addElement(entry);
            }
            n++;
            if (i) break;
        }
        return answer;
    }

    /* ========================================== IMPLEMENTATION ======================================== */

    private boolean matches(String text) {
        int n = pattern.indexOf(WILDCARD);
        if (n != -1) {
            String start = pattern.substring(0, n);
            String end = pattern.substring(n + WILDCARD.length());
            return text.startsWith(start) && text.endsWith(end);
        }
        else {
            return text.equals(pattern);
        }
    }

}
