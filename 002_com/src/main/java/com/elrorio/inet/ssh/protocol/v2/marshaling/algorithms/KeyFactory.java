package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.ArrayUtil;
import com.elrorio.Digester;
import com.elrorio.Preconditions;
import com.elrorio.ByteArrayBuilder2;

import java.io.IOException;
import java.util.Arrays;

public class KeyFactory {

    private static final byte ivClientToServerLetter = 0x41;
    private static final byte ivServerToClientLetter = 0x42;

    private static final byte encKeyClientToServerLetter = 0x43;
    private static final byte encKeyServerToClientLetter = 0x44;

    private static final byte integKeyClientToServerLetter = 0x45;
    private static final byte integKeyServerToClientLetter = 0x46;

    private final Digester hashFactory;
    private final byte[] sharedSecret;
    private final byte[] exchangeHash;
    private final byte[] sessionId;

    public KeyFactory(Digester hashFactory, byte[] sharedSecret, byte[] exchangeHash, byte[] sessionId) {
        Preconditions.checkNotNull(hashFactory);
        this.hashFactory = hashFactory;

        Preconditions.checkNotNull(sharedSecret);
        this.sharedSecret = sharedSecret;

        Preconditions.checkNotNull(exchangeHash);
        this.exchangeHash = exchangeHash;
        Preconditions.checkNotNull(sessionId);
        this.sessionId = sessionId;
    }

    public byte[] ivClientToServer(int length) {
        return deriveKey(ivClientToServerLetter, length);
    }

    public byte[] ivServerToClient(int length) {
        return deriveKey(ivServerToClientLetter, length);
    }


    public byte[] encryptionKeyClientToServer(int length) {
        return deriveKey(encKeyClientToServerLetter, length);
    }

    public byte[] encryptionKeyServerToClient(int length) {
        return deriveKey(encKeyServerToClientLetter, length);
    }


    public byte[] integrityKeyClientToServer(int length) {
        return deriveKey(integKeyClientToServerLetter, length);
    }

    public byte[] integrityKeyServerToClient(int length) {
        return deriveKey(integKeyServerToClientLetter, length);
    }

    @Override
    public String toString() {
        return labels[2] + hashFactory + labels[4] + labels[1] + Arrays.toString(exchangeHash) + labels[3] + Arrays.toString(sessionId) + '}';
    }

    private byte[] deriveKey(byte letter, int length) {
        byte[] result = hashFactory.reset().update(sharedSecret).update(this.exchangeHash).update(letter).update(sessionId).finish();

        return result.length == length ? result : result.length > length ? truncate(result, length) : expand(result, length);
    }

    private byte[] truncate(byte[] bytes, int length) {
        return ArrayUtil.copyInto(bytes, new byte[length]);
    }

    private byte[] expand(byte[] bytes, int length) {
        boolean stop = ComponentCompressionFactory.Entry.breakFlag;
        ByteArrayBuilder2 builder = new ByteArrayBuilder2();

        try {
            builder.write(bytes);

            // each further block hashes the secret, the exchange hash and all key bytes so far
            while(builder.getCount() < length) {
                builder.write(hashFactory.reset().update(sharedSecret).update(this.exchangeHash).update(builder.getBuffer(), 0, builder.getCount()).finish());
                if(stop)
                    break;
            }

            return ArrayUtil.copyInto(builder.getBuffer(), new byte[length]);
        } catch (IOException e) {
            throw new RuntimeException(labels[0], e);
        }
    }
    
    private static final String[] labels = new String[]{decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars(""))};
    
    private static char[] decodeToChars(String encoded)
    {
      char[] chars = encoded.toCharArray();
      if(chars.length == 1)
        chars[0] ^= 41;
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
            chars[i] = ((char) (chars[i] ^ 80));
            break;
          }
          case 1 : 
          {
            chars[i] = ((char) (chars[i] ^ 25));
            break;
          }
          case 2 : 
          {
            chars[i] = ((char) (chars[i] ^ 111));
            break;
          }
          case 3 : 
          {
            chars[i] = ((char) (chars[i] ^ 24));
            break;
          }
          default : 
          {
            chars[i] = ((char) (chars[i] ^ 41));
          }
        }
      }
      return new String(chars).intern();
    }
    }
