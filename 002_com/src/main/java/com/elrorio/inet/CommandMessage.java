package com.elrorio.inet;

import com.elrorio.MessageWriter;

/**
 * Command message.
 */
public class CommandMessage extends MessageHandler4<MessageHandler> {

  private static final String label = decode(encode(""));

  @Override
  public void handle(MessageHandler handler, MessageWriter<Message3> writer) {
    handler.handle(this, writer);
  }

  @Override
  public String toString() {
    return label;
  }

  // CHECKSTYLE:OFF

  private static char [] encode(String src) {
    char[] source = src.toCharArray();
    
    if (source.length == 1) {
      source[0] = (char)(source[0] ^ 4);
    }
    
    return source;
  }

  private static String decode(char [] source) {
    for (int i = 0, ii = source.length; i < ii; ++i) {
      source[i] = (char)(source[i] ^ (
        ((i % 5) == 0) ? 80 //P
            : ((i % 5) == 1) ? 75 //K
            : ((i % 5) == 2) ? 74 //J
            : ((i % 5) == 3) ? 35 //#
            : 4
        ));
    }
    
    return new String(source).intern();
  }

  // CHECKSTYLE:ON
}
