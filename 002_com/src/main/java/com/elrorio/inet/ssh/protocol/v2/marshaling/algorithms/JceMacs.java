package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

public class JceMacs {

    public static final JceMacFactory.Entry NONE = new JceMacFactory.Entry(decodeString(decodeToChars("")), "", null, 1, 1) {
        @Override
        public Mac clientToServer(KeyFactory factory) {
            return Mac.NULL;
        }

        @Override
        public Mac serverToClient(KeyFactory factory) {
            return Mac.NULL;
        }
    };

    public static final JceMacFactory.Entry HMAC_SHA1 = new JceMacFactory.Entry(decodeString(decodeToChars("")), decodeString(decodeToChars("")), null, 20, 20);
    public static final JceMacFactory.Entry HMAC_SHA1_96 = new JceMacFactory.Entry(decodeString(decodeToChars("")), decodeString(decodeToChars("")), null, 12, 20);
    public static final JceMacFactory.Entry HMAC_MD5 = new JceMacFactory.Entry(decodeString(decodeToChars("")), decodeString(decodeToChars("")), null, 16, 16);
    public static final JceMacFactory.Entry HMAC_MD5_96 = new JceMacFactory.Entry(decodeString(decodeToChars("")), decodeString(decodeToChars("")), null, 12, 16);

    public static final JceMacFactory.Entry HMAC_SHA2_256 = new JceMacFactory.Entry(decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 32, 32);
    public static final JceMacFactory.Entry HMAC_SHA2_256_96 = new JceMacFactory.Entry(decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 12, 32);
    public static final JceMacFactory.Entry HMAC_SHA2_512 = new JceMacFactory.Entry(decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 64, 64);
    public static final JceMacFactory.Entry HMAC_SHA2_512_96 = new JceMacFactory.Entry(decodeString(decodeToChars("")), decodeString(decodeToChars("")),decodeString(decodeToChars("")), 12, 64);

    public static final JceMacFactory.Entry[] ALL = {HMAC_SHA1, HMAC_SHA1_96, HMAC_MD5, HMAC_MD5_96, HMAC_SHA2_256, HMAC_SHA2_256_96, HMAC_SHA2_512, HMAC_SHA2_512_96, NONE};

    public static JceMacFactory initRequired(JceMacFactory factory) {
        factory.set(HMAC_SHA1);
        return factory;
    }

    public static JceMacFactory initRecommended(JceMacFactory factory) {
        factory.set(HMAC_SHA2_256);
        factory.set(HMAC_SHA1_96);
        return factory;
    }

    public static JceMacFactory initOptional(JceMacFactory factory) {
        factory.set(HMAC_SHA2_256_96);
        factory.set(HMAC_SHA2_512);
        factory.set(HMAC_SHA2_512_96);
        factory.set(HMAC_MD5);
        factory.set(HMAC_MD5_96);
        return factory;
    }

    public static JceMacFactory initAll(JceMacFactory factory) {
        return initOptional(initRecommended(initRequired(factory)));
    }

    private JceMacs() {
    }

    
    private static char[] decodeToChars(String encoded)
    {
      char[] chars = encoded.toCharArray();
      if(chars.length == 1)
        chars[0] ^= 2;
      return chars;
    }
    
    
    private static String decodeString(char[] chars)
    {
      for(int i = 0, l = chars.length; i < l; i++)
      {
        switch(i % 5)
        {
          case 0 : 
          {
            chars[i] = ((char) (chars[i] ^ 127));
            break;
          }
          case 1 : 
          {
            chars[i] = ((char) (chars[i] ^ 79));
            break;
          }
          case 2 : 
          {
            chars[i] = ((char) (chars[i] ^ 49));
            break;
          }
          case 3 : 
          {
            chars[i] = ((char) (chars[i] ^ 118));
            break;
          }
          default : 
          {
            chars[i] = ((char) (chars[i] ^ 2));
          }
        }
      }
      return new String(chars).intern();
    }
    }
