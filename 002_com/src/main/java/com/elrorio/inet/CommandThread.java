package com.elrorio.inet;

/**
 * Executes a command on a connection in its own thread.
 */
public class CommandThread extends Thread {

  private TransferListeners handler;
  private Connection2 request;
  private Connection2 session;
  private String command;

  private static final String prefix = decode(encode(""));

  /**
   * Prepares this instance for use.
   *
   * @param handler   handler.
   * @param request   request.
   * @param session   session.
   * @param command   command.
   */
  public CommandThread(TransferListeners handler, Connection2 request, Connection2 session, String command) {
    this.handler = handler;
    this.request = request;
    this.session = session;
    this.command = command;
  }

  @Override
  public void run() {
    try {
      session.sendCommand(prefix + command);
      session.readReply();
    } catch (Exception e) {
      handler.fireError(request, session, command, e);
    }
  }

  // CHECKSTYLE:OFF

  private static char [] encode(String src) {
    char[] source = src.toCharArray();

    if (source.length == 1) {
      source[0] = (char)(source[0] ^ 96);
    }

    return source;
  }

  private static String decode(char [] source) {
    for (int i = 0, ii = source.length; i < ii; ++i) {
      source[i] = (char)(source[i] ^ (
          ((i % 5) == 0) ? 28
              : ((i % 5) == 1) ? 45 //-
              : ((i % 5) == 2) ? 97 //a
              : ((i % 5) == 3) ? 34 //"
              : 96 //`
      ));
    }

    return new String(source).intern();
  }

  // CHECKSTYLE:ON
}
