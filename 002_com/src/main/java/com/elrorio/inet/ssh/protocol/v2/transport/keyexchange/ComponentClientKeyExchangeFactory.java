package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

import static com.elrorio.Preconditions.checkNotNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Component implementation for the appropriate key exchanges supported by the application.<br>
 * <p>Usage:</p>
 * <code>
 * factory.set(new Entry("client key exchange entry's name",
 * new ClientKeyExchangeImpl());
 * </code>
 */
public class ComponentClientKeyExchangeFactory implements ClientKeyExchangeFactory {

  private static final String[] STRINGS = {decode(toChars("")), decode(toChars(""))};

  private final Map<String, Entry> entries;

  public ComponentClientKeyExchangeFactory(Entry... entries) {
    this.entries = new LinkedHashMap<String, Entry>();
    set(entries);
  }

  public ComponentClientKeyExchangeFactory set(Entry... entries) {
    for (Entry entry : entries) {
      this.entries.put(entry.name, entry);
    }

    return this;
  }

  @Override
  public List<String> keyExchanges() {
    return new ArrayList<String>(entries.keySet());
  }

  @Override
  public ClientKeyExchange keyExchangeFor(String algorithm) {
    Entry entry = getEntry(algorithm);

    return entry.clientKeyExchange;
  }

  @Override
  public String toString() {
    return STRINGS[0] + entries +
           '}';
  }

  private Entry getEntry(String algorithm) {
    Entry entry = entries.get(algorithm);

    if (entry != null) {
      return entry;
    }

    throw new IllegalArgumentException(STRINGS[1] + algorithm);
  }

  /* Applies the single-character mask before decoding. */
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x3e;
    }
    return chars;
  }

  /* Reverses the repeating xor mask of an encoded string. */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 23;
          break;
        case 1:
          key = 123;
          break;
        case 2:
          key = 126;
          break;
        case 3:
          key = 4;
          break;
        default:
          key = 62;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Immutable DTO which holds instances of {@link com.elrorio.inet.ssh.protocol.v2.transport.keyexchange.ClientKeyExchange} and their
   * appropriate names.
   */
  public static class Entry {

    private static final String[] STRINGS = {decode(toChars("")), decode(toChars(""))};

    public final String name;
    public final ClientKeyExchange clientKeyExchange;

    public Entry(String name, ClientKeyExchange clientKeyExchange) {
      checkNotNull(name);
      this.name = name;

      checkNotNull(clientKeyExchange);
      this.clientKeyExchange = clientKeyExchange;
    }

    @Override
    public String toString() {
      return STRINGS[1] + name + '\'' +
             STRINGS[0] + clientKeyExchange +
             '}';
    }

    /* Applies the single-character mask before decoding. */
    private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length == 1) {
        chars[0] ^= 0xf;
      }
      return chars;
    }

    /* Reverses the repeating xor mask of an encoded string. */
    private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 45;
            break;
          case 1:
            key = 59;
            break;
          case 2:
            key = 74;
            break;
          case 3:
            key = 45;
            break;
          default:
            key = 15;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }

  }

}
