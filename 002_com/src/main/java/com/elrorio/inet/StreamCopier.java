package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLHandshakeException;

class StreamCopier extends StreamCopyStep {
  final Connection2 connection;

  private StreamCopier(Connection2 connection) {
    super(connection, 2, null);
    this.connection = connection;
  }

  @Override
  public long copyStream(InputStream src, OutputStream target, String name, int type, long offset, long base) throws InetException {
    int loopFlag = Connection2.loopFlag;
    byte[] buffer = new byte[this.connection.bufferSize];
    long total = 0L;

    try {
      String path = "";

      if (this.connection.currentFile != null) {
        path = this.connection.currentFile.getAbsolutePath();
      }

      if (offset == 0L) {
        this.connection.fireProgress(new FileEvent2(this.connection, name, this.connection.currentDirectory, path, type, total + base, 0L, offset));
      }

      int read = src.read(buffer);

      do {
        if (read == -1 || this.connection.isAborted()) {
          break;
        }

        target.write(buffer, 0, read);
        target.flush();
        total += read;
        this.connection.fireProgress(new FileEvent2(this.connection, name, this.connection.currentDirectory, path, type, total + base, read, offset));
        read = src.read(buffer);
      } while (loopFlag == 0);

      return total;
    } catch (IOException e) {
      if (e instanceof SSLHandshakeException) {
        return 0L;
      } else {
        throw new InetException(e.getMessage(), e);
      }
    }
  }

  StreamCopier(Connection2 connection2, EmptyMarker marker) {
    this(connection2);
  }
}
