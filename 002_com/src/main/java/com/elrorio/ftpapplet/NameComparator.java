package com.elrorio.ftpapplet;

import java.util.Comparator;

/** Orders sites by their name, ignoring case. */
class NameComparator implements Comparator<ConnectionSettings> {
    public int compare(ConnectionSettings first, ConnectionSettings second) {
        return String.valueOf(first.getSiteName()).compareToIgnoreCase(String.valueOf(second.getSiteName()));
    }
}
