package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.zlib.ZStream;

import java.io.OutputStream;

public class ZlibDecompressor implements Compression {

    private static final int bufferSize = 36864;

    private final ZStream inflater = new ZStream();

    private final byte[] outBuffer;
    private int outLength;
    private boolean finished;

    public ZlibDecompressor() {
        this.inflater.inflateInit();
        this.outBuffer = new byte[bufferSize];
    }

    @Override
    public int apply(byte[] in, int offset, int len, OutputStream out) throws OperationException {
        try {
            setInput(in, offset, len);

            int uncompressedSize = 0;

            do {
                inflateChunk();
                if(!this.finished) {
                    out.write(this.outBuffer, 0, this.outLength);
                    uncompressedSize += this.outLength;
                }
            }
            while(!this.finished);

            return uncompressedSize;
        } catch (Exception e) {
            throw new OperationException(e);
        }
    }

    private void setInput(byte[] nextIn, int nextInIndex, int availIn) {
        this.inflater.nextIn = nextIn;
        this.inflater.nextInIndex = nextInIndex;
        this.inflater.availIn = availIn;
        this.finished = false;
    }

    private void inflateChunk() throws Exception {
        this.inflater.nextOut = this.outBuffer;
        this.inflater.nextOutIndex = 0;
        this.inflater.availOut = this.outBuffer.length;

        int result = inflater.inflate(1);

        // -5 (buffer error) means no further progress was possible
        if ((result == 0 || result == -5)) {
            this.outLength = this.outBuffer.length - this.inflater.availOut;
            this.finished = result == -5;
        } else {
            throw new Exception(errorPrefix + result);
        }
    }

    private static final String errorPrefix = decodeString(decodeToChars(""));
    
    
    private static char[] decodeToChars(String encoded)
    {
      char[] chars = encoded.toCharArray();
      if(chars.length == 1)
        chars[0] ^= 62;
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
            chars[i] = ((char) (chars[i] ^ 125));
            break;
          }
          case 1 : 
          {
            chars[i] = ((char) (chars[i] ^ 127));
            break;
          }
          case 2 : 
          {
            chars[i] = ((char) (chars[i] ^ 92));
            break;
          }
          case 3 : 
          {
            chars[i] = ((char) (chars[i] ^ 122));
            break;
          }
          default : 
          {
            chars[i] = ((char) (chars[i] ^ 62));
          }
        }
      }
      return new String(chars).intern();
    }
    }
