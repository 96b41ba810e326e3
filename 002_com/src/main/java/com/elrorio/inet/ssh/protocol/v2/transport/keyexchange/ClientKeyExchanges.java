package com.elrorio.inet.ssh.protocol.v2.transport.keyexchange;

/**
 * Aggregated static entries for instances of {@link ClientKeyExchange}.
 */
public class ClientKeyExchanges {

  public static final ComponentClientKeyExchangeFactory.Entry DH_GROUP1 = new ComponentClientKeyExchangeFactory.Entry(
    decode(toChars("")),
    DiffieHellmanClientKeyExchange.group1());
  public static final ComponentClientKeyExchangeFactory.Entry DH_GROUP14 = new ComponentClientKeyExchangeFactory.Entry(
    decode(toChars("")),
    DiffieHellmanClientKeyExchange.group14());
  public static final ComponentClientKeyExchangeFactory.Entry DH_GROUP_SHA1 = new ComponentClientKeyExchangeFactory.Entry(
    decode(toChars("")),
    DiffieHellmanGroupClientKeyExchange.defaultExchange(decode(toChars("")), decode(toChars(""))));
  public static final ComponentClientKeyExchangeFactory.Entry DH_GROUP_SHA256 = new ComponentClientKeyExchangeFactory.Entry(
    decode(toChars("")),
    DiffieHellmanGroupClientKeyExchange.defaultExchange(decode(toChars("")), decode(toChars(""))));

  public static final ComponentClientKeyExchangeFactory.Entry[] ALL = new ComponentClientKeyExchangeFactory.Entry[]{
    DH_GROUP1, DH_GROUP14, DH_GROUP_SHA1, DH_GROUP_SHA256};

  public static ComponentClientKeyExchangeFactory initRequired(ComponentClientKeyExchangeFactory factory) {
    factory.set(DH_GROUP1);
    factory.set(DH_GROUP14);

    return factory;
  }

  public static ComponentClientKeyExchangeFactory initOptional(ComponentClientKeyExchangeFactory factory) {
    factory.set(DH_GROUP_SHA1);
    factory.set(DH_GROUP_SHA256);

    return factory;
  }

  public static ComponentClientKeyExchangeFactory initAll(ComponentClientKeyExchangeFactory factory) {
    return initOptional(initRequired(factory));
  }

  private ClientKeyExchanges() {
  }

  /* Applies the single-character mask before decoding. */
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x4d;
    }
    return chars;
  }

  /* Reverses the repeating xor mask of an encoded string. */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 51;
          break;
        case 1:
          key = 117;
          break;
        case 2:
          key = 107;
          break;
        case 3:
          key = 71;
          break;
        default:
          key = 77;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
