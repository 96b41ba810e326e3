package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JceMacFactory implements MacFactory {

    private final Map<String, Entry> entries;

    public JceMacFactory(Entry... entries) {
        this.entries = new LinkedHashMap<String, Entry>();
        set(entries);
    }

    public JceMacFactory set(Entry... entries) {
        Entry[] entryArray = entries;
        int count = entries.length;

        for(int index = 0; index < count; ++index) {
            Entry entry = entryArray[index];
            this.entries.put(entry.name, entry);
            if (ComponentCompressionFactory.Entry.guard)
                break;
        }

        return this;
    }

    @Override
    public List<String> macs() {
        return new ArrayList<String>(entries.keySet());
    }

    @Override
    public Mac clientToServerMacFor(String macName, KeyFactory keys) throws OperationException {
        Entry entry = entryFor(macName);
        return entry.clientToServer(keys);
    }

    @Override
    public Mac serverToClientMacFor(String macName, KeyFactory keys) throws OperationException {
        Entry entry = entryFor(macName);
        return entry.serverToClient(keys);
    }

    @Override
    public String toString() {
        return strings[0]+entries+'}';
    }

    private Entry entryFor(String macName) {
        Entry entry = entries.get(macName);
        if (entry==null)
            throw new IllegalArgumentException(strings[1]+macName);
        return entry;
    }

    private static final String[] strings = {unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),

    };


    // Decodes the masked string constants
    private static char[] unmaskChars(String value) {
        char[] buff = value.toCharArray();
        if (buff.length==1)
            buff[0]^='2';
        return buff;
    }

    private static String unmaskString(char[] buff) {
        for ( int i = 0, len; i < (len = buff.length); i++)
            buff[i] ^= "|!%\n2".charAt(i % 5);
        return new String(buff).intern();
    }

    public static class Entry {
        public final String name;
        public final String algorithm;
        public final String provider;
        public final int digestLength;
        public final int keyLength;

        public Entry(String name, String algorithm, String provider, int digestLength, int keyLength) {
            Preconditions.checkNotNull(name);
            this.name = name;
            Preconditions.checkNotNull(algorithm);
            this.algorithm = algorithm;
            this.provider = provider;
            Preconditions.checkMinimum(digestLength, 0L, strings[0]);
            this.digestLength = digestLength;
            Preconditions.checkMinimum(keyLength, 0L, strings[1]);
            this.keyLength = keyLength;
        }

        public Mac clientToServer(KeyFactory keys) throws OperationException {
            try {
                byte[] key = keys.integrityKeyClientToServer(keyLength);
                return JceMac.macFor(algorithm, provider, key, digestLength);
            } catch (Exception e) {
                throw new OperationException(e);
            }
        }

        public Mac serverToClient(KeyFactory keys) throws OperationException {
            try {
                byte[] key = keys.integrityKeyServerToClient(keyLength);
                return JceMac.macFor(algorithm, provider, key, digestLength);
            } catch (Exception e) {
                throw new OperationException(e);
            }
        }

        @Override
        public String toString() {
            return strings[6]+name+'\''+strings[5]+algorithm+'\''+strings[3]+provider+'\''+strings[4]+digestLength+strings[2]+keyLength+'}';
        }

        private static final String[] strings = {unmaskString(unmaskChars("")),
                unmaskString(unmaskChars("")),
                unmaskString(unmaskChars("")),
                unmaskString(unmaskChars("")),
                unmaskString(unmaskChars("")),
                unmaskString(unmaskChars("")),
                unmaskString(unmaskChars("")),

        };


        // Decodes the masked string constants
        private static char[] unmaskChars(String value) {
            char[] buff = value.toCharArray();
            if (buff.length==1)
                buff[0]^='\u000b';
            return buff;
        }

        private static String unmaskString(char[] buff) {
            for ( int i = 0, len; i < (len = buff.length); i++)
                buff[i] ^= "d\u0019\u007f\u001c\u000b".charAt(i % 5);
            return new String(buff).intern();
        }
    }
}
