package com.elrorio.inet;

import com.elrorio.IoUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;

/**
 * Reads and writes IPv4 addresses on streams.
 */
public class AddressIo {

  /**
   * Writes an address to the specified Output Stream.
   *
   * @param addr   the address to write
   * @param output the output stream
   * @throws IOException for output problems
   */
  public static void writeAddress(Inet4Address addr, OutputStream output)
      throws IOException {
    output.write(addr.getAddress());
  }

  /**
   * Reads an address from the specified Input Stream
   *
   * @param input the input stream
   * @return the address read
   * @throws IOException for input problems
   */
  public static Inet4Address readAddress(InputStream input)
      throws IOException {
    return (Inet4Address)Inet4Address.getByAddress(IoUtils.readFully(new byte[4],
        input));
  }

  private AddressIo() {
    // does nothing
  }
}
