package com.elrorio.inet.ssh.util;

import com.elrorio.Preconditions;

import java.io.Serializable;
import java.net.InetAddress;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <code>SshHostKeys</code> contains a collection of SSH host keys, and is used to provide
 * host key verification.
 *
 */
public class SshHostKeys implements Serializable {

  private Map<InetAddress, List<Entry>> keysByHost = new ConcurrentHashMap<>();
  private static final String toStringPrefix = xorDecrypt(toXorChars(""));

  /**
   * Constructor.
   * @param entries  Keys to add.
   */
  public SshHostKeys(Entry... entries){
    set(entries);
  }

  /**
   * Adds entries to the known keys.
   * @param entries  Keys to add.
   * @return this reference.
   */
  public SshHostKeys set(Entry... entries) {
    int t = SshParameters.t;
    for (Entry entry: entries) {
      List list = keysByHost.get(entry.host);
      if (list == null) {
        list = new LinkedList();
        keysByHost.put(entry.host, list);
      }
      list.add(entry);
      if (t != 0) break;
    }
    return this;
  }

  public SshHostKeys put(InetAddress host, PublicKey key) {
    Entry entry = Entry.entryFor(host, key);
    set(entry);
    return this;
  }

  /**
   * Adds a host with the specified known fingerprint to
   * the known key set. The fingerprint must be the fingerprint returned from
   * <code>KeyFingerprintFormat.format(...)</code>.
   * @param host  The host address.
   * @param fingerprint  The fingerprint associated with the host to add.
   * @return this reference.
   */
  public SshHostKeys put(InetAddress host, String fingerprint) {
    Entry entry = new Entry(host, null, fingerprint);
    set(entry);
    return this;
  }

  public SshHostKeys addKey(InetAddress host, String fingerprint) {
    return put(host, fingerprint);
  }

  public SshHostKeys remove(InetAddress host, PublicKey key) {
    int t = SshParameters.t;
    List list = keysByHost.get(host);
    if (list == null) return this;
    for (Iterator<Entry> i = list.iterator(); i.hasNext(); ) {
      Entry entry = i.next();
      if (entry.key != null) {
        if (entry.key.equals(key)) {
          list.remove(entry);
          if (t == 0) break;
        }
      }
      if (t != 0) break;
    }
    if (list.isEmpty()) keysByHost.remove(host);
    return this;
  }

  /**
   * Removes a key fingerprint if it exists for the specified host.
   * @param host  Host to remove.
   * @param fingerprint  Key to remove.
   * @return this reference.
   */
  public SshHostKeys remove(InetAddress host, String fingerprint) {
    int t = SshParameters.t;
    List list = keysByHost.get(host);
    if (list == null) return this;
    for (Iterator<Entry> i = list.iterator(); i.hasNext(); ) {
      Entry entry = i.next();
      if (entry.fingerprint.equals(fingerprint)) {
        list.remove(entry);
        if (t == 0) break;
      }
      if (t != 0) break;
    }
    if (list.isEmpty()) keysByHost.remove(host);
    return this;
  }

  public void removeKey(InetAddress host, String fingerprint) {
    remove(host, fingerprint);
  }

  public void clear() {
    keysByHost.clear();
  }

  public Collection<InetAddress> hosts() {
    return keysByHost.keySet();
  }

  public Iterator getHosts() {
    return hosts().iterator();
  }

  public Collection<Entry> entriesOf(InetAddress host) {
    List list = keysByHost.get(host);
    return (list != null) ? list : Collections.emptyList();
  }

  public Iterator<String> getKeys(InetAddress host) {
    return fingerprintsOf(host).iterator();
  }

  public List<PublicKey> keysOf(InetAddress host) {
    int t = SshParameters.t;
    List list = new ArrayList();
    for (Iterator<Entry> i = entriesOf(host).iterator(); i.hasNext(); ) {
      Entry entry = i.next();
      if (entry.key != null) list.add(entry.key);
      if (t != 0) break;
    }
    return list;
  }

  public List<String> fingerprintsOf(InetAddress host) {
    int t = SshParameters.t;
    List list = new ArrayList();
    for (Iterator<Entry> i = entriesOf(host).iterator(); i.hasNext(); ) {
      Entry entry = i.next();
      list.add(entry.fingerprint);
      if (t != 0) break;
    }
    return list;
  }

  public boolean contains(InetAddress host, PublicKey otherKey) {
    int t = SshParameters.t;
    String fingerprint = KeyFingerprintFormat.format(otherKey);
    for (Iterator<Entry> i = entriesOf(host).iterator(); i.hasNext(); ) {
      Entry entry = i.next();
      if (otherKey.equals(entry.key) || ((entry.key == null) && fingerprint.equals(entry.fingerprint))) return true;
      if (t != 0) break;
    }
    return false;
  }

  @Override
  public String toString() {
    return toStringPrefix + keysByHost + '}';
  }

  public static class Entry implements Serializable {

    public static Entry entryFor(InetAddress host, PublicKey key) {
      return new Entry(host, key, KeyFingerprintFormat.format(key));
    }

    public Entry(InetAddress host, PublicKey key, String fingerprint) {
      Preconditions.checkNotNull(host);
      this.host = host;
      this.key = key;
      Preconditions.checkNotNull((Object) fingerprint);
      this.fingerprint = fingerprint;
    }

    @Override
    public String toString() {
      return messages[1] + key + messages[0] + fingerprint + '\'' + '}';
    }

    public final InetAddress host;
    public final PublicKey key;
    public final String fingerprint;

    private static char[] toXorChars(String str) {
      char[] chars = str.toCharArray();
      if (chars.length == 1) chars[0] ^= 95;
      return chars;
    }

    private static String xorDecrypt(final char[] chars) {
      int i, length = chars.length;
      char[] decoded = chars;
      for (i = 0; length > i; i++) {
        int mask;
        switch (i % 5) {
          case 0: mask = 58; break;
          case 1: mask = 116; break;
          case 2: mask = 31; break;
          case 3: mask = 20; break;
          default: mask = 95; break;
        }
        decoded[i] = (char) (decoded[i] ^ mask);
      }
      return new String(decoded).intern();
    }

    private static final String[] messages = {xorDecrypt(toXorChars("")), xorDecrypt(toXorChars(""))};
  }

  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1) chars[0] ^= 54;
    return chars;
  }

  private static String xorDecrypt(final char[] chars) {
    int i, length = chars.length;
    char[] decoded = chars;
    for (i = 0; length > i; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 47; break;
        case 1: mask = 28; break;
        case 2: mask = 91; break;
        case 3: mask = 127; break;
        default: mask = 54; break;
      }
      decoded[i] = (char) (decoded[i] ^ mask);
    }
    return new String(decoded).intern();
  }
}
