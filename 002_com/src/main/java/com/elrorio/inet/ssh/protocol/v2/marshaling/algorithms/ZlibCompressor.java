package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.zlib.ZStream;

import java.io.OutputStream;

public class ZlibCompressor implements Compression {

    private static final int compressionLevel = 6;
    private static final int bufferSize = 36864;

    private final ZStream deflater = new ZStream();

    private final byte[] outBuffer;
    private int outLength;
    private boolean finished;

    public ZlibCompressor() {
        this.deflater.deflateInit(compressionLevel);
        this.outBuffer = new byte[bufferSize];
    }

    @Override
    public int apply(byte[] in, int offset, int len, OutputStream out) throws OperationException {
        try {
            setInput(in, offset, len);

            int compressedSize = 0;

            do {
                deflateChunk();

                out.write(outBuffer, 0, this.outLength);
                compressedSize += this.outLength;

            } while (!this.finished);

            return compressedSize;

        } catch (Exception e) {
            throw new OperationException(e);
        }
    }

    private void setInput(byte[] nextIn, int nextInIndex, int availIn) {
        this.deflater.nextIn = nextIn;
        this.deflater.nextInIndex = nextInIndex;
        this.deflater.availIn = availIn;
        this.finished = false;
    }

    private void deflateChunk() throws Exception {
        this.deflater.nextOut = outBuffer;
        this.deflater.nextOutIndex = 0;
        this.deflater.availOut = outBuffer.length;

        int result = this.deflater.deflate(1);

        if (result != 0) throw new Exception(errorPrefix + result);

        this.outLength = outBuffer.length - this.deflater.availOut;
        // output buffer not filled: everything has been flushed
        this.finished = this.deflater.availOut != 0;
    }

    private static final String errorPrefix = decodeString(decodeToChars(""));
    
    
    private static char[] decodeToChars(String encoded)
    {
      char[] chars = encoded.toCharArray();
      if(chars.length == 1)
        chars[0] ^= 57;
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
            chars[i] = ((char) (chars[i] ^ 40));
            break;
          }
          case 1 : 
          {
            chars[i] = ((char) (chars[i] ^ 114));
            break;
          }
          case 2 : 
          {
            chars[i] = ((char) (chars[i] ^ 109));
            break;
          }
          case 3 : 
          {
            chars[i] = ((char) (chars[i] ^ 71));
            break;
          }
          default : 
          {
            chars[i] = ((char) (chars[i] ^ 57));
          }
        }
      }
      return new String(chars).intern();
    }
    }
