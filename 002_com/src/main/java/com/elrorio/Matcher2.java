package com.elrorio;

import java.util.regex.Pattern;

/**
 * Matches whole texts against a regular expression.
 */
public class Matcher2 {
    private final Pattern pattern;

    public Matcher2(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public boolean matches(String text) {
        return pattern.matcher(text).matches();
    }
}
