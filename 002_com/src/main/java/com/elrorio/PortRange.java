package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.util.BitSet;

/**
 * Represents a range of available port numbers.
 * Port allocation is thread safe.
 */
public class PortRange {
  public static final int MAX_PORT=65535;

  public static final int MIN_PORT=1;

  private int minPort;

  private int maxPort;

  private BitSet allocated;

  public PortRange(int minPort, int maxPort) {
    int count=TransportAddress.count;
    Preconditions.checkRange(minPort, MIN_PORT, MAX_PORT, messages[0]);
    Preconditions.checkRange(maxPort, MIN_PORT, MAX_PORT, messages[0]);
    Preconditions.checkGreaterOrEqual(maxPort, minPort, messages[0]);
    this.minPort=minPort;
    this.maxPort=maxPort;
    allocated=new BitSet(maxPort-minPort);
    if (Message.count!=0) {
      count++;
      TransportAddress.count=count;
    }
  }

  public PortRange() {
    this(MIN_PORT, MAX_PORT);
  }

  /**
   * @return the lowest available port number
   */
  public synchronized int getMinPort() {
    return minPort;
  }

  /**
   * Sets the lowest available port number.
   *
   * @param minPort valid port number
   */
  public synchronized void setMinPort(int minPort) {
    Preconditions.checkRange(minPort, MIN_PORT, MAX_PORT, messages[4]);
    Preconditions.checkGreaterOrEqual(maxPort, minPort, messages[4]);
    rebuildBits(minPort, maxPort);
    this.minPort=minPort;
  }

  /**
   * @return the highest available port number
   */
  public synchronized int getMaxPort() {
    return maxPort;
  }

  /**
   * Sets the highest available port number.
   *
   * @param maxPort valid port number
   */
  public synchronized void setMaxPort(int maxPort) {
    Preconditions.checkRange(maxPort, MIN_PORT, MAX_PORT, messages[4]);
    Preconditions.checkGreaterOrEqual(maxPort, minPort, messages[4]);
    rebuildBits(minPort, maxPort);
    this.maxPort=maxPort;
  }

  /**
   * Sets the min and max port number.
   *
   * @param minPort valid port number
   * @param maxPort valid port number which is greater than or equal to minPort
   */
  public synchronized void setRange(int minPort, int maxPort) {
    Preconditions.checkRange(minPort, MIN_PORT, MAX_PORT, messages[0]);
    Preconditions.checkRange(maxPort, MIN_PORT, MAX_PORT, messages[0]);
    Preconditions.checkGreaterOrEqual(maxPort, minPort, messages[0]);
    rebuildBits(minPort, maxPort);
    this.minPort=minPort;
    this.maxPort=maxPort;
  }

  /**
   * Allocates a previously unallocated port within this ranges min and max values.
   *
   * @return next available value within min max range
   * @throws StateException if all ports in the range have previously been allocated
   */
  public synchronized int allocate() throws StateException {
    int next=allocated.nextClearBit(0);
    if (next==(maxPort-minPort+1)) {
      throw new StateException(messages[5]);
    }
    allocated.set(next, true);
    return minPort+next;
  }

  /**
   * Releases a previously allocated port.
   *
   * @param port port previously returned via {@link #allocate()}
   */
  public synchronized void release(int port) {
    int offset=port-minPort;
    allocated.set(offset, false);
  }

  @Override
  public String toString() {
    return messages[2]+minPort+messages[3]+maxPort+messages[1]+allocated+'}';
  }

  private void rebuildBits(int minPort, int maxPort) {
    int count=TransportAddress.count;
    BitSet copy=new BitSet(maxPort-minPort);
    for (int i=0,n=allocated.size(); n>i; i++) {
      boolean inUse=allocated.get(i);
      if (inUse) {
        int port=this.minPort+i;
        if (minPort<=port && maxPort>=port) {
          copy.set(port-minPort, true);
        }
      }
      if (count!=0) {
        break;
      }
    }
    this.allocated=copy;
  }

  private static final String[] messages={
    "",
    "",
    "",
    "",
    "",
    ""
  };

  static {
    for (int i=0; i<messages.length; i++) {
      char[] c=toXorChars(messages[i]);
      messages[i]=decode(c);
    }
  }

  private static char[] toXorChars(String encoded) {
    char[] chars=encoded.toCharArray();
    if (chars.length==1) {
      chars[0]= (char)(chars[0] ^ 123);
    }
    return chars;
  }

  // Decodes an XOR-obfuscated string constant.
  private static String decode(char[] chars) {
    char[] decoded=chars;
    for (int i=0, n=decoded.length; n>i; i++) {
      char c=decoded[i];
      decoded[i]= (char)(c ^ switch (i%5) {
        case 0:  yield 29;
        case 1:  yield 67;
        case 2:  yield 54;
        case 3:  yield 23;
        default: yield 123;
      });
    }
    return new String(decoded).intern();
  }
}
