package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link CompressionFactory} made of named entries, offered in the order they were set.
 */
public class ComponentCompressionFactory implements CompressionFactory {

    private final Map<String, Entry> entries;

    public ComponentCompressionFactory(Entry... entries) {
        this.entries = new LinkedHashMap<String, Entry>();
        set(entries);
    }

    public ComponentCompressionFactory set(Entry... entries) {
        for (Entry entry : entries) {
            this.entries.put(entry.name, entry);
        }
        return this;
    }

    @Override
    public List<String> compressions() {
        return new ArrayList<String>(entries.keySet());
    }

    @Override
    public Compression clientToServerCompressionFor(String name, Mode mode) {
        return entryFor(name).compressionFor(mode);
    }

    @Override
    public Compression serverToClientCompressionFor(String name, Mode mode) {
        return entryFor(name).compressionFor(mode);
    }

    private Entry entryFor(String name) {
        Entry entry = entries.get(name);
        if (entry == null) {
            throw new IllegalArgumentException(name);
        }
        return entry;
    }

    public abstract static class Entry {

        public static boolean guard;
        public static boolean breakFlag;

        public final String name;

        public Entry(String name) {
            Preconditions.checkNotNull((Object) name);
            this.name = name;
        }

        /**
         * Returns a new compression (or decompression) state for one direction of a connection.
         */
        public abstract Compression compressionFor(Mode mode);
    }
}
