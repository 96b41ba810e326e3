package com.elrorio;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
* Adapts {@link RandomAccessFile} to {@link OutputStream} interface.
*/
public class RandomAccessFileOutputStream
  extends OutputStream
{
  protected final RandomAccessFile file;

  /**
  * Constructs new instance of {@link RandomAccessFileOutputStream}.
  *
  * @param  s - name of the system-dependent file path name to work with
  * @param  l - position (in bytes) from the beginning of the file to place cursor at
  * @throws IOException if operation fails
  */
  public RandomAccessFileOutputStream(String s,long l)
    throws IOException
  {
    this(new File(s),l);
  }

  /**
  * Constructs new instance of {@link RandomAccessFileOutputStream}.
  *
  * @param  file - the file to work with
  * @param  l - position (in bytes) from the beginning of the file to place cursor at
  * @throws IOException if operation fails
  */
  public RandomAccessFileOutputStream(File file,long l)
    throws IOException
  {
    Preconditions.requireNonNullOnly(file);
    this.file = new RandomAccessFile(file,fileMode);
    try {
      this.file.seek(l);
      this.file.setLength(l);
    } catch (IOException ex) {
      close();
      throw ex;
    }
  }

  public void close()
  {
    IoUtils.closeQuietly( file );
  }

  public void write(int i)
    throws IOException
  {
    file.write(i);
  }

  public void write(byte[] bytes,int i,int i1)
    throws IOException
  {
    file.write(bytes,i,i1);
  }

  private final static String fileMode = decrypt( toChars( "" ) );

    private static char[] toChars(String arg) {
        char[] ret = arg.toCharArray();
        if (ret.length == 1) {
            ret[0] ^= '\u007F';
        }

        return ret;
    }

    private static String decrypt( char[] enc ) {
        int l = enc.length;
        for( int i = 0; i < l; i++ ) {
            int key;
            switch( i % 5 ) {
                case 0:
                    key = 0x04;
                    break;
                case 1:
                    key = 0x58;
                    break;
                case 2:
                    key = 0x17;
                    break;
                case 3:
                    key = 0x3D;
                    break;
                default:
                    key = 0x7F;
            }
            enc[i] = (char) (enc[i] ^ key);
        }

        return new String( enc ).intern();
    }


}
